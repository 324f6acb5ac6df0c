/*
 * Parses color strings without throwing, logging failures and falling back to defaults.
 */
package com.oppo.store.util

import android.graphics.Color
import android.text.TextUtils
import com.heytap.store.platform.tools.LogUtils

object StringUtil {
    const val TAG = "StringUtil"

    /**
     * 安全的转换16进制数字颜色值
     */
    fun parseColorOrDefault(colorString: String?, defaultColor: Int = Color.BLACK): Int {
        var defaultColor = defaultColor
        // Any exception, for example from null or malformed text, leaves the default in place.
        try {
            defaultColor = Color.parseColor(colorString)
        } catch (e: Exception) {
            LogUtils.logError("the colorString{" + colorString + "} format is error")
        }
        return defaultColor
    }

    fun parseColors(
        colorString: String?,
        defaultColors: IntArray = intArrayOf(Color.TRANSPARENT)
    ): IntArray {
        if (colorString == null || colorString.isEmpty()) {
            return defaultColors
        }
        // Pieces are not trimmed, so " #00FF00" after a comma and space starts with a space and is
        // skipped.
        val colorStringArray = colorString.split(",".toRegex()).toTypedArray()
        val list: MutableList<Int> = ArrayList<Int>()
        val length = colorStringArray.size
        for (i in 0 until length) {
            if (TextUtils.isEmpty(colorStringArray[i])) {
                continue
            }
            try {
                // Pieces not starting with '#' are skipped silently; for example "#FF0000,red"
                // yields one color.
                if (colorStringArray[i][0] == '#') {
                    list.add(Color.parseColor(colorStringArray[i]))
                }
            } catch (e: Exception) {
                LogUtils.e("StringUtil", "getColors: Unknown color")
                // One malformed '#' piece discards every color parsed so far.
                return defaultColors
            }
        }
        // When nothing parsed, the result is transparent, not defaultColors.
        return if (list.isEmpty()) {
            intArrayOf(Color.TRANSPARENT)
        } else list.toIntArray()
    }
}
