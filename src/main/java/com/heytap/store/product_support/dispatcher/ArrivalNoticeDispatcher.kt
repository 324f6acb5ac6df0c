/*
 * Reuses the SubscribeDispatcher flow unchanged, overriding only the order type it reports and its
 * action flag.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderType

/**
 * 到货通知：走 preOrdain 请求，标记 "2"。
 */
class ArrivalNoticeDispatcher : SubscribeDispatcher() {
    override var orderType: OrderType = OrderType.ORDER_TYPE_ARRIVAL_NOTICE

    override var actionFlag: String = "2"
}
