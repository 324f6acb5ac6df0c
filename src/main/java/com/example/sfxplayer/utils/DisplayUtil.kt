/*
 * Context extensions that convert dp to whole pixels and read the screen width from the current
 * display metrics.
 */
package com.example.sfxplayer.utils

import android.content.Context
import android.util.TypedValue

/**
 * dp 转 px（四舍五入）
 */
fun Context.dp2px(dp: Float): Int {
    // Adding 0.5 before truncating rounds the result: 10dp at density 1.75 gives 17.5, then 18.
    return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics) + 0.5f).toInt()
}

/**
 * 屏幕宽度（px）
 */
fun Context.screenWidth(): Int {
    return resources.displayMetrics.widthPixels
}
