/*
 * value is the integer code for each subscribe action subtype.
 */
package com.heytap.store.product_support.dispatcher

/**
 * 预约类按钮的子类型：短信预约、到货通知。
 */
enum class SubscribeActionType(val value: Int) {
    PRE_ORDAIN(0), ARRIVAL_NOTICE(1)
}
