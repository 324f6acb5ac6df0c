/*
 * Maps each OppoFont face to a Typeface that is built once and cached. The context argument is not
 * used.
 */
package com.heytap.store.base.widget.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build

/**
 * Typefaces for [OppoFont] faces, built from the system sans font.
 */
object OppoFontUtils {

    private val cache = HashMap<OppoFont, Typeface>()

    @JvmStatic
    fun getFont(context: Context?, font: OppoFont): Typeface {
        return cache.getOrPut(font) {
            // API 28 and later apply the face's numeric weight. Older versions fall back to a
            // named medium family.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.SANS_SERIF, font.weight, false)
            } else {
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        }
    }
}
