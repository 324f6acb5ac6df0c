/*
 * Parses a color string with Color.parseColor and returns the given fallback whenever parsing
 * throws.
 */
package com.heytap.store.business.component.utils

import android.graphics.Color
import androidx.annotation.ColorInt

fun parseColorOrDefault(color: String?, @ColorInt defaultColor: Int): Int {
    return try {
        Color.parseColor(color)
    } catch (e: Exception) {
        defaultColor
    }
}
