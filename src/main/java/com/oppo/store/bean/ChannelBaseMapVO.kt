/*
 * Holds a channel's theme base map, theme type and icon, defaulting to empty or zero.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class ChannelBaseMapVO (
        val themeBaseMap: String? = "",
        val themeType: Int = 0,
        val icon: String? = ""
)
