package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * goodsCount and goodsAmount start at zero, not null; every other field starts null.
 */
@Keep
data class Order (
    var orderNo: String? =null,// 订单号
    var commentBtnText: String?= null,// 评价按钮
    var createTime: Long? =null,
    var deliveredTime: Long? =null,
    var payStatusDesc: String? =null,// 支付
    var statusDesc: String? =null,
    var goodsCount: Int? =0,
    var goodsAmount: Double? =0.00,
    var orderItems: List<OrderItem>? = null,
    var orderUrl: String? = null
)

/**
 * Flattens the orders into their items, copying each order's number, URL and
 * comment button text onto its items.
 */
fun List<Order>?.collectOrderItems(): List<OrderItem> {
    // Null input yields an empty list.
    if (this == null) {
        return listOf()
    }
    val arrayList = ArrayList<OrderItem>()
    for (order in this) {
        // Mutates the given items in place; orders with null item lists add nothing.
        order.orderItems?.forEach {
            it.commentButtonText = order.commentBtnText
            it.orderNo = order.orderNo
            it.orderUrl = order.orderUrl
        }
        order.orderItems?.let { arrayList.addAll(it) }
    }
    return arrayList
}
