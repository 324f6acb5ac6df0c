/*
 * Turns color strings into ARGB ints with Color.parseColor. Parse failures are reported and
 * replaced by a default instead of being thrown.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils

import android.graphics.Color
import android.text.TextUtils
import com.heytap.store.apm.util.reportException

object StringUtil {
    const val TAG: String = "StringUtil"
    /**
     * A null, empty or malformed string makes parseColor throw, so defaultColor is returned.
     */
    fun parseColorOrDefault(colorString: String?, defaultColor: Int = Color.BLACK): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            reportException(e)
            defaultColor
        }
    }

    fun parseColors(colorString: String?, defaultColors: IntArray = intArrayOf(0)): IntArray {
        if (colorString == null || colorString.isEmpty()) {
            return defaultColors
        }
        try {
            val colorArr = colorString.split(",".toRegex()).toTypedArray()
            val colors: MutableList<Int> = ArrayList()
            // For "#FF0000,,red,#00FF00" this yields two colors: the empty entry and "red" are
            // skipped. " #00FF00" with a leading space is skipped too, because its first char is
            // not '#'.
            for (i in colorArr.indices) {
                if (!TextUtils.isEmpty(colorArr[i])) {
                    if (colorArr[i][0] == '#') {
                        colors.add(Color.parseColor(colorArr[i]))
                    }
                }
            }
            // When no entry starts with '#', the result is [0], not defaultColors.
            if (colors.isEmpty()) {
                return intArrayOf(0)
            }
            return colors.toIntArray()
        } catch (e: Exception) {
            reportException(e)
        }
        return defaultColors
    }
}
