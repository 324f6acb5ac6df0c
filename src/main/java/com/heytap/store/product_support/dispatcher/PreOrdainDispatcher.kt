/*
 * Subscribe dispatcher fixed to the pre-ordain order type and action flag "1", which takes the
 * reserve-manager path.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderType

class PreOrdainDispatcher : SubscribeDispatcher() {
    override var orderType: OrderType = OrderType.ORDER_TYPE_PRE_ORDAIN
    override var actionFlag: String = "1"
}
