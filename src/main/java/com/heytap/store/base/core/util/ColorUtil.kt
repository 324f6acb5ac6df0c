/*
 * Converts a color resource into a hex string.
 */
package com.heytap.store.base.core.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtil {
    fun colorIntToString(context: Context, @ColorRes id: Int): String {
        val color = ContextCompat.getColor(context, id)
        // Opaque colors drop the alpha byte, for example 0xFFFF0000 becomes #FF0000; any other
        // alpha keeps eight digits in ARGB order, such as #80FF0000.
        return if (Color.alpha(color) == 255)
            String.format("#%06X", Color.rgb(Color.red(color), Color.green(color), Color.blue(color)))
        else
            String.format("#%08X", color)
    }
}
