/*
 * Shared base for purchase dispatchers. prepare marks the order map as a quick buy carrying the
 * product id, and startBuyOrder posts that map through createOrder. The outcome goes to
 * resultCallback as an add-buy OrderResponseData.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

abstract class PurchaseDispatcher : BaseDispatcher() {
    /**
     * Only fills the map: a null id becomes an empty string, and nothing is sent until
     * startBuyOrder is called.
     */
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        orderList["id"] = orderParams.id ?: ""
        orderList["quickbuy"] = "1"
    }

    fun startBuyOrder(orderList: MutableMap<String, String>) {
        val data = OrderResponseData()
        data.orderType = OrderType.ORDER_TYPE_ADD_BUY
        // preCallback sees the finished map before the request and shares the same mutable map, so
        // it can still add or change entries.
        preCallback?.invoke(orderList)
        RetrofitManager.createService(ProductOrderApi::class.java)
            .createOrder(orderList).request(
            error = {
                resultCallback?.apply {
                    data.isSuccess = false
                    data.exception = it
                    invoke(data)
                }
            },
            success = {
                resultCallback?.apply {
                    data.isSuccess = true
                    data.errorMessage = it.meta?.errorMessage ?: ""
                    data.code = it.meta?.code ?: -1
                    data.cartDraftMark = it.cartDraftMark ?: ""
                    invoke(data)
                }
            }
        )
    }
}
