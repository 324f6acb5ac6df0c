/*
 * Converts between dp, sp and px using the system display metrics, not the metrics of any
 * particular window. Int results round to the nearest pixel by adding 0.5 and truncating. The many
 * aliases below all end in dp2px or dp2pxFloat.
 */
package com.heytap.store.platform.tools

import android.content.res.Resources
import android.util.TypedValue

/**
 * Size conversions (dp/sp to px and back) with the system display metrics.
 */
object SizeUtils {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dpValue: Int): Int = dp2px(dpValue.toFloat())

    @JvmStatic
    fun dp2px(dpValue: Double): Int = dp2px(dpValue.toFloat())

    /**
     * The inverse of dp2px, also rounded to an Int. At density 2.75, 27px gives 9.82 + 0.5, which
     * becomes 10.
     */
    @JvmStatic
    fun px2dp(pxValue: Float): Int = (pxValue / density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(pxValue: Int): Int = px2dp(pxValue.toFloat())

    @JvmStatic
    fun sp2px(spValue: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun sp2px(spValue: Int): Int = sp2px(spValue.toFloat())

    /** dp to px, as a float. */
    @JvmStatic
    fun dp2pxFloat(dpValue: Float): Float = dpValue * density

    @JvmStatic
    fun dp2pxF(dpValue: Float): Float = dp2pxFloat(dpValue)

    @JvmStatic
    fun dpFloatToPx(dpValue: Float): Float = dp2pxFloat(dpValue)

    @JvmStatic
    fun dpFloat(dpValue: Float): Float = dp2pxFloat(dpValue)

    @JvmStatic fun dpToPx(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun dpToPx(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun dp(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun dp(dpValue: Int): Int = dp2px(dpValue)
    /**
     * Despite its name, the argument is in dp and the result is in px.
     */
    @JvmStatic fun px(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun px(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun dp2Px(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun dp2Px(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun dip2px(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun dip2px(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun dp2pxInt(dpValue: Float): Int = dp2px(dpValue)
    @JvmStatic fun dp2pxInt(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun intDp2px(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun intDpToPx(dpValue: Int): Int = dp2px(dpValue)
    @JvmStatic fun dpSizeToPxSize(dpValue: Float): Int = dp2px(dpValue)

    /** This object (for callers written against an instance). */
    @get:JvmName("instanceValue")
    val instance: SizeUtils
        get() = this
}
