/*
 * Holds one float banner's id and its mutable, nullable list of detail entries.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class FloatBanner(
    val id: Long?,
    var details: List<FloatBannerDetail>? = null
)
