/*
 * Holds nullable style strings plus a ColorConfig for the action button, and actionButtonTextColor
 * has no default, so callers must pass it. getButtonType resolves the button's ConfigType from
 * that config's type, while the title type is always Color.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class StyleConfig(
        var raffleBackground: String? = null,
        var raffleTitleColor: String? = null,
        var cardTextColor: String? = null,
        var cardBackgroundColor: String? = null,
        var tipsTextColor: String? = null,
        var actionButtonTextColor: String?,
        var actionButtonBackground: ColorConfig? = null
) {
    fun getButtonType() = ConfigType.findType(actionButtonBackground?.type)
    fun getTitleType() = ConfigType.Color
}
