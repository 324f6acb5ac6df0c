package com.heytap.nearx.uikit.utils

import android.widget.TextView
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil

/**
 * 大字体适配的公开入口：按等级（1..5）限制系统字体缩放。
 */
object NearChangeTextUtil {

    /** [textSize] in pixels with [fontScale] applied; the size with the scale capped for [level]. */
    @JvmStatic
    fun getScaledTextSize(textSize: Float, fontScale: Float, level: Int): Float =
        ChangeTextUtil.getSuitableFontSize(textSize, fontScale, level)

    /** Caps the font scale of [textView]'s current text size at [level]. */
    @JvmStatic
    fun changeTextSize(textView: TextView?, level: Int) {
        ChangeTextUtil.adaptFontSize(textView, level)
    }
}
