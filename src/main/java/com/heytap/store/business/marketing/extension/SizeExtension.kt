package com.heytap.store.business.marketing.extension

import com.heytap.store.platform.tools.SizeUtils

/**
 * dp to px with the system display density, rounded to the nearest pixel.
 */
fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp)

/**
 * This value in dp, as whole pixels.
 */
fun Float.dp2px(): Int = SizeUtils.dp2px(this)

/**
 * This value in dp, as pixels for radii and other float sizes.
 */
fun Int.toPixel(): Float = SizeUtils.dp2px(this).toFloat()

/**
 * dp to px, for layout sums such as a dialog width.
 */
fun pxF(dp: Int): Int = SizeUtils.dp2px(dp)
