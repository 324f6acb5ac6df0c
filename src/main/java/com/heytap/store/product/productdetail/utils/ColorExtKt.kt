/*
 * Each function passes its receiver as the first argument to the top-level helper of the same
 * name. Nothing else is done here.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context

/**
 * Receiver forms of [pickByDarkMode] and [parseHexColor] in Color.kt.
 */
fun Context.pickByDarkMode(darkRes: Int, lightRes: Int): Int {
    return pickByDarkMode(this, darkRes, lightRes)
}

/**
 * A null receiver is passed on unchanged.
 */
fun String?.parseHexColor(): Int {
    return parseHexColor(this)
}

fun Context.pickHexColorByDarkMode(darkColor: String, normalColor: String): Int {
    return pickHexColorByDarkMode(this, darkColor, normalColor)
}
