package com.heytap.store.paysdk.payment.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 微信 App 支付参数（预支付返回的 json），字段一一对应 PayReq
 */
@Keep
data class WechatPayModel(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    @SerializedName("package")
    val packageX: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null,
)
