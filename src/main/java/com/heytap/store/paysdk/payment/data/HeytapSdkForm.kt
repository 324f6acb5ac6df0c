package com.heytap.store.paysdk.payment.data

import androidx.annotation.Keep

/**
 * 支付 SDK 支付参数结构
 */
@Keep
data class HeytapSdkForm(
    /** 应用id */
    val appId: String? = null,
    /** 商户id */
    val mchId: String? = null,
    /** 预支付订单号 */
    val prePayId: String? = null,
    /** 保留字段 */
    val ext: String? = null,
    /** 随机数 */
    val nonce: String? = null,
    /** 时间戳 */
    val timestamp: String? = null,
    /** 签名 */
    val sign: String? = null
)
