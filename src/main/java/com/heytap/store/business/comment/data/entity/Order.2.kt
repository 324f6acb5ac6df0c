package com.heytap.store.business.comment.data.entity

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
