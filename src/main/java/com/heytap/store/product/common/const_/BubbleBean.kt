/*
 * Holds a bubble's type code, label text and background drawable id.
 */
package com.heytap.store.product.common.const_

import androidx.annotation.Keep

@Keep
data class BubbleBean(
    val type: Int,
    val text: String,
    val background: Int
)
