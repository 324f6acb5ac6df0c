/*
 * Every property has a default (empty strings, bigIconeMode 1), so Kotlin also generates a
 * no-argument constructor.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class ThemeDetailVO(
    val channelLogo: String = "",
    val channelName: String = "",
    val brightIconJson: String = "",
    val darkIconDarkJson: String = "",
    val switchAnimationJson: String = "",
    val bigIconeMode: Int = 1,
)
