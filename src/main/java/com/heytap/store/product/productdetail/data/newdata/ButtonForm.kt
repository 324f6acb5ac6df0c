package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * 按钮状态
 */
@Keep
data class ButtonForm(
    val mainStatus: Int? = null,
    val mainText: String? = null,

    val subStatus: Int? = null,
    val subText: String? = null,

    val mainOnStatus: String? = null,
    val mainOnText: String? = null,
    val mainEndStatus: String? = null,
    val mainEndText: String? = null,

    val subOnStatus: String? = null,
    val subOnText: String? = null,
    val subEndStatus: String?= null,
    val subEndText: String? = null
)
