package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * Carries a description text and a page link, both nullable and defaulting to null.
 */
@Keep
data class PromotionBottomTips(
    val desc: String? = null,  //闪购文案
    val link: String? = null,  //页面链接
)
