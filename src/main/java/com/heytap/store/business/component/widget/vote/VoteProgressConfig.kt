/*
 * Holds the settings that VoteProgressView.applyConfig copies: measured height, colors, animation
 * duration in milliseconds, corner radius and the animation flag. Defaults resolve dp sizes and
 * theme colors through the app context at construction.
 */
package com.heytap.store.business.component.widget.vote

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils

data class VoteProgressConfig(
    val height: Float = SizeUtils.dpToPx(29f).toFloat(),
    @ColorInt val backgroundColor: Int = ContextCompat.getColor(ContextGetterUtils.getContext(), R.color.oui_color_container_bar),
    @ColorInt val progressColor: Int = ContextCompat.getColor(ContextGetterUtils.getContext(), R.color.oui_color_container4),
    val duration: Long = 400,
    val radius: Float = SizeUtils.dpToPx(4f).toFloat(),
    val needAnimation: Boolean = true
)
