/*
 * Adds nothing of its own: it runs PurchaseDispatcher's prepare() and then sends the map through
 * startBuyOrder().
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData

/**
 * 普通立即购买。
 */
class NormalPurchaseDispatcher : PurchaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.prepare(orderList, orderParams)
        startBuyOrder(orderList)
    }
}
