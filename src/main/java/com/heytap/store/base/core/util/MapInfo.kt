/*
 * Kept model of one map app: package, display name and link, all nullable and defaulting to empty.
 */
package com.heytap.store.base.core.util

import androidx.annotation.Keep

@Keep
data class MapInfo(
    val packageName: String? = "",
    val name: String? = "",
    val link: String? = "",
)
