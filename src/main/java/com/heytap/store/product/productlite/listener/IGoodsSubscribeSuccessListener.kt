/*
 * A one-method callback whose implementers receive only the label string.
 */
package com.heytap.store.product.productlite.listener

/**
 * 预约/到货提醒成功后的回调，reserveType 为按钮文字（如「短信预约」「到货通知」）。
 */
interface IGoodsSubscribeSuccessListener {
    fun onSubscribeSuccess(reserveType: String)
}
