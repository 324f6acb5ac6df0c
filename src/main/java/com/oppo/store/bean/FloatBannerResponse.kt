/*
 * Wraps a nullable status code and a non-null list of float banners.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class FloatBannerResponse(
    val code: Int?,
    val data: List<FloatBanner>
)
