/*
 * Builds a 24dp solid oval drawable in the given color string and falls back to the Bubble.NEW
 * color when the string is null or empty.
 */
@file:JvmName("GradientDrawableUtilsKt")

package com.heytap.store.product.common.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.const_.Bubble

fun createOvalDrawable(color: String?): GradientDrawable {
    val realColor = if (color.isNullOrEmpty()) {
        Bubble.NEW.num.color
    } else color
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setSize(
        SizeUtils.dpToPx(24f),
        SizeUtils.dpToPx(24f)
    )
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    drawable.setColor(Color.parseColor(realColor))
    return drawable
}
