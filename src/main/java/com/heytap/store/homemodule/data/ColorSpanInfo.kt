/*
 * Describes one colored span: color string, start index and length, defaulting to empty or zero.
 */
package com.heytap.store.homemodule.data

import androidx.annotation.Keep

@Keep
data class ColorSpanInfo(
    val color: String = "",
    val length: Int = 0,
    val start: Int = 0
)
