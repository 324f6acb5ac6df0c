/*
 * Runs PurchaseDispatcher's prepare() first, adds cfId only when crowdFundingId is non-empty, then
 * sends the map through startBuyOrder().
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData

/**
 * 众筹商品的立即购买：带上众筹 id。
 */
class CrowdFundingPurchaseDispatcher : PurchaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.prepare(orderList, orderParams)
        orderParams.crowdFundingId?.takeIf { it.isNotEmpty() }?.let { orderList["cfId"] = it }
        startBuyOrder(orderList)
    }
}
