/*
 * Each constant pairs a purchase subtype with its fixed integer code.
 */
package com.heytap.store.product_support.dispatcher

/**
 * 立即购买的子类型，value 传给 ProductDispatcherFactory。
 */
enum class PurchaseType(val value: Int) {
    NORMAL(0), CROWD_FUNDING(1), GROUP_BUY(2), SEC_KILL(3)
}
