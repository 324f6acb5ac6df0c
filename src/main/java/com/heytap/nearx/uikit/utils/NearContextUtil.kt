/*
 * Resolves a theme attribute to a colour value, following resource references.
 */
package com.heytap.nearx.uikit.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * 主题属性读取。
 */
object NearContextUtil {

    /** Colour that the theme attribute [attr] names; [defaultColor] when the theme lacks it. */
    @JvmStatic
    @JvmOverloads
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attr: Int, @ColorInt defaultColor: Int = 0): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return defaultColor
        // A resolved resource such as a colour or selector is read through ContextCompat. For a
        // literal colour there is no resource id, and the data holds the colour.
        return if (value.resourceId != 0) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }
}
