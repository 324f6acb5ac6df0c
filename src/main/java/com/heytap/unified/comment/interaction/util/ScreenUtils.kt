package com.heytap.unified.comment.interaction.util

import android.content.Context
import android.content.res.Resources

object ScreenUtils {

    /** The shorter side of the screen in pixels, whatever the orientation. */
    @JvmStatic
    fun getScreenShortSide(context: Context?): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels)
    }

    /** The longer side of the screen in pixels, whatever the orientation. */
    @JvmStatic
    fun getScreenLongSide(context: Context?): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return maxOf(metrics.widthPixels, metrics.heightPixels)
    }
}
