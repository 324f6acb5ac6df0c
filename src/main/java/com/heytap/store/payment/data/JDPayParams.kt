package com.heytap.store.payment.data

import androidx.annotation.Keep

/**
 * 京东白条预支付返回：拉起京东支付所需的订单号、商户号、appKey、签名与附加信息
 */
@Keep
data class JDPayParams(
    val orderId: String = "",
    val merchant: String = "",
    val appKey: String = "",
    val signData: String = "",
    val extraInfo: String = "",
)
