/*
 * Converts sizes between dp and pixels, scales a size by 480/711, and sorts the screen width,
 * measured in dp, into one of three size classes.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.content.res.Resources
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils

/**
 * Top-level value, so it is computed once when this file's members are first used.
 */
private val padMinWidth = DisplayUtil.dip2px(540f)

internal fun Number.dpToPx(): Int =
    SizeUtils.dp2px(this.toFloat())

/**
 * Linear scale, for example 711 gives 480.0 and 100 gives about 67.5.
 */
val Number.toGalleryPadSize
    get() = (480f).toFloat() * this.toFloat() / 711f

val getPadMinWidth
    get() = padMinWidth

val Number.scaleByDensity: Float
    get() = Resources.getSystem().displayMetrics.density * this.toFloat()


fun Context.getScreenSizeModel(): Int {
    val widthPx = DisplayUtil.getScreenWidth(this)
    // 转换为 dp
    val density = Resources.getSystem().displayMetrics.density
    val widthDp = widthPx / density
    // For example 1080 px at density 3.0 is 360 dp, giving 1; exactly 600 or 840 dp gives 2.
    return when {
        // 小尺寸手机
        widthDp < 600 -> 1
        // 大尺寸平板
        widthDp > 840 -> 3
        // 大尺寸手机/小尺寸平板
        else -> 2
    }

}
