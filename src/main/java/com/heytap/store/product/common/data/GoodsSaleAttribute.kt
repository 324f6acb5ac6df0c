package com.heytap.store.product.common.data

import androidx.annotation.Keep

/**
 * 购买属性
 */
@Keep
data class GoodsSaleAttribute(
    val color: String? = null,
    val colorImageUrl: String? = null // 颜色图片
)
