/*
 * Gives a payment-result action and the keys for the result fields sent with it, so the code that
 * sends and the code that reads a scheme payment result use identical names.
 */
package com.oplus.pay.opensdk.scheme

/**
 * 跳转方式支付回调参数
 */
object SchemeResultContract {

    const val ACTION_PAYMENT_RESULT = "com.oplus.pay.opensdk.action.PAYMENT_RESULT"

    /**
     * Each key begins with "pay.", and lookups must use these exact strings.
     */
    const val KEY_CODE = "pay.code"
    const val KEY_MSG = "pay.msg"
    const val KEY_CHANNEL_ID = "pay.channelId"
    const val KEY_PACKAGE_NAME = "pay.packageName"
    const val KEY_PARTNER_ID = "pay.partnerId"
    const val KEY_PRE_PAY_TOKEN = "pay.prePayToken"
    const val KEY_PAY_ORDER = "pay.payOrder"
    const val KEY_PARTNER_ORDER = "pay.partnerOrder"
    const val KEY_TIMESTAMP = "pay.timestamp"
    const val KEY_TRACE_ID = "pay.traceId"
}
