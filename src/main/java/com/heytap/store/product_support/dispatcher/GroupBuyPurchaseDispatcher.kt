/*
 * Runs PurchaseDispatcher's prepare() first, adds pingouId only when groupBuyId is non-empty, then
 * starts the order with startBuyOrder().
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData

/**
 * 拼团商品的立即购买：参团时带上团 id。
 */
class GroupBuyPurchaseDispatcher : PurchaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.prepare(orderList, orderParams)
        orderParams.groupBuyId?.takeIf { it.isNotEmpty() }?.let { orderList["pingouId"] = it }
        startBuyOrder(orderList)
    }
}
