/*
 * Immutable value pairing an optional color with an optional number, kept intact by @Keep.
 */
package com.heytap.store.homeservice.bean

import androidx.annotation.Keep

@Keep
data class ColorConfig(
    val color: Int?,
    val number: Int?
)
