package com.heytap.nearx.uikit.internal.utils

import android.util.TypedValue
import android.widget.TextView

/**
 * 大字体适配：按字体等级限制系统字体缩放对文字大小的放大倍数。
 *
 * A text size given in pixels already carries the system font scale; it is reduced to its unscaled
 * size and scaled again by the font scale capped at the level's maximum ([G1] .. [G5]).
 */
object ChangeTextUtil {
    const val G1 = 1
    const val G2 = 2
    const val G3 = 3
    const val G4 = 4
    const val G5 = 5

    /** Largest font scale allowed at each level G1..G5. */
    private val MAX_SCALES = floatArrayOf(0.9f, 1.0f, 1.15f, 1.35f, 1.6f)

    /** Maximum scale for [level] (1..5; out-of-range values are clamped). */
    @JvmStatic
    fun maxScale(level: Int): Float = MAX_SCALES[level.coerceIn(G1, G5) - 1]

    /**
     * [textSize] in pixels with [fontScale] applied; returns the size with the scale capped for
     * [level]. Level 1 or less keeps the given size.
     */
    @JvmStatic
    fun getSuitableFontSize(textSize: Float, fontScale: Float, level: Int): Float {
        if (level < G2 || fontScale <= 0f) return textSize
        val unscaled = textSize / fontScale
        return unscaled * Math.min(fontScale, maxScale(level))
    }

    @JvmStatic
    fun getScaledTextSize(textSize: Float, fontScale: Float, level: Int): Float =
        getSuitableFontSize(textSize, fontScale, level)

    @JvmStatic
    fun scaleTextSize(textSize: Float, fontScale: Float, level: Int): Float =
        getSuitableFontSize(textSize, fontScale, level)

    @JvmStatic
    fun scaleDimension(size: Float, fontScale: Float, level: Int): Float =
        getSuitableFontSize(size, fontScale, level)

    /** Caps the font scale of [textView]'s current size at [level]. */
    @JvmStatic
    fun adaptFontSize(textView: TextView?, level: Int) {
        if (textView == null) return
        val fontScale = textView.resources.configuration.fontScale
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(textView.textSize, fontScale, level))
    }
}
