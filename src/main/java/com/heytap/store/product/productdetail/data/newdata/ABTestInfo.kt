package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * @ClassName ABTestInfo
 */
@Keep //防混淆
data class ABTestInfo(
    val themeAbSwitch: Boolean? = false,
    val priceBarAbSwitch: Boolean? = false,
    val naviSwitch: Boolean? = false,
    val sameSeriesSwitch: Boolean? = false
)
