/*
 * Sends cart, order and goods-subscription requests through one lazily created repository and
 * publishes the outcomes as LiveData for observers. createOrder and insertOrderCart receive the
 * same OrderCartInsertForm type, but each writes to its own LiveData, so an observer can tell
 * which call answered. Their failures are handled differently: createOrder only shows a toast,
 * while insertOrderCart publishes the error. subscribeGoods reports only failures.
 */
package com.heytap.store.product.productlite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product.common.data.pb.Operation
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import com.heytap.store.product.productlite.data.ProductCreateOrderRespository

class ProductCreateOrderViewModel() : BaseViewModel() {

    /*购物车数据*/
    val orderCartData: MutableLiveData<OrderCartInsertForm> by lazy { MutableLiveData<OrderCartInsertForm>() }

    val orderData: MutableLiveData<OrderCartInsertForm> by lazy { MutableLiveData<OrderCartInsertForm>() }

    /*预约的错误数据*/
    val errorForGoodsSubscribe: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    val errorResponseData: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
    private val respository: ProductCreateOrderRespository by lazy { ProductCreateOrderRespository() }

    fun createOrder(map: Map<String, String>) {

        respository.insertCart(
            map,
            object : HttpResultSubscriber<OrderCartInsertForm>() {
                override fun onSuccess(operation: OrderCartInsertForm) {
                    // Assigning value is only allowed on the main thread, so this assignment
                    // relies on the subscriber calling back on it.
                    orderData.value = operation
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // Nothing is posted to orderData or errorResponseData on this path, so
                    // observers of this ViewModel receive no signal; the toast is the only
                    // feedback.
                    ToastUtils.show("请检查网络后重试")
                }

            })
    }

    fun insertOrderCart(map: Map<String, String>) {

        respository.insertCartItems(
            map,
            object : HttpResultSubscriber<OrderCartInsertForm>() {
                override fun onSuccess(operation: OrderCartInsertForm) {
                    orderCartData.value = operation
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // The error is nullable and is stored as received, so observers must handle a
                    // null value.
                    errorResponseData.value = e
                }

            })
    }

    fun subscribeGoods(skuId: String, type: String) {
        respository.loadOperation(skuId, type, object : HttpResultSubscriber<Operation>() {
            override fun onSuccess(operation: Operation) {

            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // A successful subscription leaves this ViewModel unchanged, so observers only
                // hear about failures, through this LiveData.
                errorForGoodsSubscribe.value = e
            }

        })
    }
}
