/*
 * Converts dp to pixels with the context's display metrics and reads the screen size in pixels
 * from the same metrics.
 */
package com.oppo.community.core.service.util

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * 尺寸换算与屏幕尺寸。
 */
object DisplayUtil {

    /** dp 转 px，四舍五入 */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()

    /**
     * Int overload; for example 16 dp at density 2.75 gives 44.0, which rounds to 44 px.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    /** 同 [dp2px] */
    @JvmStatic
    fun dipToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    /** 屏幕宽度（px） */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** 屏幕高度（px） */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
