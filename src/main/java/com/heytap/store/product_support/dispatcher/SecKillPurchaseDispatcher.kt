/*
 * Runs PurchaseDispatcher's prepare(), adds secKillRoundId only when flashSaleId is non-empty,
 * then sends the map via startBuyOrder().
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData

/**
 * 秒杀商品的立即购买：带上秒杀场次 id。
 */
class SecKillPurchaseDispatcher : PurchaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.prepare(orderList, orderParams)
        orderParams.flashSaleId?.takeIf { it.isNotEmpty() }?.let { orderList["secKillRoundId"] = it }
        startBuyOrder(orderList)
    }
}
