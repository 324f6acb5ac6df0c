package com.heytap.store.payment.data

import androidx.annotation.Keep

/**
 * 欢太分期预支付返回：支付页地址与拉起分期 SDK 的参数串
 */
@Keep
data class HeyTapPayParams(
    val jumpUrl: String = "",
    val sdk: String = "",
)
