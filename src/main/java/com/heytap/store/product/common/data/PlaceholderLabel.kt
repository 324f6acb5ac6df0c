/*
 * Label pairing an optional integer type with activity text, both defaulting to null.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class PlaceholderLabel(
    val type: Int? = null,
    val activityInfo: String? = null
)
