package com.oplus.pay.opensdk.msp.pay

/**
 * 支付响应: what a [PayCallback] receives when a pay request ends, as a result code and its message.
 */
data class PayPerResponse(
    val code: Int,
    val msg: String? = null
)
