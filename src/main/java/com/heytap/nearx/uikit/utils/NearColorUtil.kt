package com.heytap.nearx.uikit.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.max
import kotlin.math.min

object NearColorUtil {
    /**
     * 获取绘制的颜色与指定 alpha 值的公共颜色，新的颜色为原值与 alpha 的相乘计算。
     *
     * @param color The color of the drawable to adapt. 需要绘制的颜色
     * @param alpha The alpha value used to overlap the given color. alpha 值
     * @param override 为 true 时忽略颜色原有的 alpha 值，以 0xFF 计算
     * @return The merged color for drawing.
     */
    @JvmStatic
    @JvmOverloads
    fun withAlpha(@ColorInt color: Int, alpha: Float, override: Boolean = true): Int {
        // With override false the existing alpha is scaled, so a color with alpha 0x80 and alpha
        // 0.5 ends up at 0x40.
        val origAlpha: Int = if (override) {
            0xFF
        } else {
            (color shr 24) and 0xFF
        }
        // The product is truncated, not rounded: alpha 0.5 against 0xFF gives 0x7F. The RGB bits
        // are kept unchanged.
        return ((alpha * origAlpha).toInt() shl 24) or (color and 0x00FFFFFF)
    }

    /**
     * 融合两种颜色
     */
    @JvmStatic
    fun blendColors(@ColorInt from: Int, @ColorInt to: Int, fraction: Float): Int {
        var fraction = fraction
        // Fraction is clamped to 0..1, so each channel always lies between its from and to values.
        fraction = max(min(fraction, 1f), 0f)

        val alpha = ((Color.alpha(to) - Color.alpha(from)) * fraction).toInt() + Color.alpha(from)
        val red = ((Color.red(to) - Color.red(from)) * fraction).toInt() + Color.red(from)
        val green =
            ((Color.green(to) - Color.green(from)) * fraction).toInt() + Color.green(from)
        val blue =
            ((Color.blue(to) - Color.blue(from)) * fraction).toInt() + Color.blue(from)

        return Color.argb(alpha, red, green, blue)
    }

    @JvmStatic
    fun toHexString(@ColorInt color: Int): String {
        // Eight uppercase hex digits with alpha first, so opaque red prints as #FFFF0000.
        return String.format("#%08X", color)
    }

}
