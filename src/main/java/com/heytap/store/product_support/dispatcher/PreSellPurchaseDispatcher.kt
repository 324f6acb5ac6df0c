/*
 * Places a pre-sell order. prepare adds the SKU id to the caller's order map and immediately posts
 * it through the order API's preSellOrder call. The result arrives asynchronously, is wrapped in
 * an OrderResponseData tagged as pre-sell, and is handed to resultCallback if one is set.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

class PreSellPurchaseDispatcher : BaseDispatcher() {
    private fun startDownPay(orderList: MutableMap<String, String>) {
        val data = OrderResponseData()
        data.orderType = OrderType.ORDER_TYPE_PRE_SELL
        RetrofitManager.createService(ProductOrderApi::class.java).preSellOrder(orderList).request(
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
                    // A missing meta block yields code -1 and an empty message while isSuccess
                    // stays true, because isSuccess only records that the request itself did not
                    // fail.
                    data.code = it.meta?.code ?: -1
                    invoke(data)
                }
            }
        )
    }

    override fun prepare(
        orderList: MutableMap<String, String>,
        orderParams: OrderParamsData
    ) {
        orderList["skuId"] = orderParams.skuId
        startDownPay(orderList)
    }
}
