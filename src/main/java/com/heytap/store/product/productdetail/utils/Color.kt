/*
 * Small color helpers for the product detail screens: scaling alpha, choosing a color by the COUI
 * night-mode check, parsing hex strings with a black fallback, and building ARGB from a 0–1 alpha.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorRes
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import com.garberex.appcompat.darkmode.COUIDarkModeUtil

/**
 * Scales the existing alpha, e.g. alpha 128 with 0.5 gives 64; the fraction is truncated.
 */
fun Int.withAlpha(percentage: Float): Int {
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    val a = (Color.alpha(this) * percentage).toInt()
    return Color.argb(a, r, g, b)
}

fun pickByDarkMode(context: Context, darkColor: Int, normalColor: Int): Int {
    return if (COUIDarkModeUtil.isNightMode(context)) darkColor else normalColor
}

fun pickHexColorByDarkMode(context: Context, darkColor: String, normalColor: String): Int {
    return if (COUIDarkModeUtil.isNightMode(context)) parseHexColor(darkColor) else parseHexColor(normalColor)
}

/**
 * Null, or any string Color.parseColor rejects, yields black instead of an exception.
 */
fun parseHexColor(color: String?): Int {
    if (color == null) return Color.BLACK
    return runCatching { Color.parseColor(color) }.getOrElse { Color.BLACK }
}

fun Context.getColorCompat(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

/**
 * The alpha fraction becomes (255 * alpha) truncated, e.g. 0.1 gives 25.
 */
fun makeArgb(
    @IntRange(from = 0, to = 255) r: Int,
    @IntRange(from = 0, to = 255) g: Int,
    @IntRange(from = 0, to = 255) b: Int,
    alpha: Double
): Int {
    return Color.argb(
        (255 * alpha).toInt(),
        r,
        g,
        b
    )
}
