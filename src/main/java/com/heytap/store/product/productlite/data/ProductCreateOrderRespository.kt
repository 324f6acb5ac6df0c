/*
 * Holds a lazily built ProductDetailApi service beside entry points for cart insertion and
 * operation lookup. The two cart methods take a string map, and loadOperation takes an SKU id and
 * a type. Each also takes an HttpResultSubscriber typed to OrderCartInsertForm or Operation.
 */
package com.heytap.store.product.productlite.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.product.common.data.pb.Operation
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import com.heytap.store.product.productdetail.api.ProductDetailApi

class ProductCreateOrderRespository {

    /**
     * Created on first access through RetrofitManager, then reused for every later read on
     * this instance.
     */
    private val productDetailApi: ProductDetailApi by lazy {
        RetrofitManager.createService(ProductDetailApi::class.java)
    }

    fun insertCart(
        map: Map<String, String>,
        subscriber: HttpResultSubscriber<OrderCartInsertForm>
    ) {
    }

    fun insertCartItems(
        map: Map<String, String>,
        subscriber: HttpResultSubscriber<OrderCartInsertForm>
    ) {
    }

    fun loadOperation(
        skuid: String,
        type: String,
        subscriber: HttpResultSubscriber<Operation>
    ) {
    }

}
