/*
 * Turns a comma-separated colour list into an array of colour ints, and falls back to the defaults
 * when the text is null, empty or fails to parse.
 */
package com.heytap.store.homemodule.utils

import android.graphics.Color
import android.text.TextUtils
import com.heytap.store.apm.util.reportException

fun parseColorList(colorString: String?, defaultColors: IntArray = intArrayOf(Color.TRANSPARENT)): IntArray {
    if (colorString == null || colorString.isEmpty()) {
        return defaultColors

    } else {
        val colorValuesString = colorString.split(",".toRegex()).toTypedArray()
        val colors = ArrayList<Int>()
        try {
            for (i in colorValuesString.indices) {
                if (!TextUtils.isEmpty(colorValuesString[i])) {
                    // Pieces that do not start with '#' are skipped, so "#FF0000,red" yields one
                    // colour.
                    if (colorValuesString[i][0] == '#') {
                        colors.add(Color.parseColor(colorValuesString[i]))
                    }
                }
            }
        } catch (e: Exception) {
            e.reportException()
            return defaultColors
        }
        // If no piece was kept, transparent is returned rather than defaultColors.
        return if (colors.isEmpty()) intArrayOf(Color.TRANSPARENT) else colors.toIntArray()
    }
}
