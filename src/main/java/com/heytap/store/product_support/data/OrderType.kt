/*
 * Ten constants with no data of their own; a new OrderResponseData starts with ORDER_TYPE_ADD_CART
 * as its orderType.
 */
package com.heytap.store.product_support.data

/**
 * 下单按钮触发的动作类型：加购、立即购买、预售付定金、预约、到货提醒、跳转链接、积分相关、合约机。
 */
enum class OrderType {
    ORDER_TYPE_ADD_CART,
    ORDER_TYPE_ADD_BUY,
    ORDER_TYPE_PRE_SELL,
    ORDER_TYPE_PRE_ORDAIN,
    ORDER_TYPE_ARRIVAL_NOTICE,
    GO_LINK,
    ORDER_TYPE_INTEGRAL_LOGIN,
    ORDER_TYPE_INTEGRAL_ORDER,
    ORDER_TYPE_INTEGRAL_GET_INTEGRAL,
    CONTRACT
}
