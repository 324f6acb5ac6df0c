package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * @類概括：拼购活动信息
 */
@Keep
data class PingouActivityForm(
    val pingouType: Int? = null,
    val skuid: Long? = null,
    val price: Double? = null,
    val numbers: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
