package com.heytap.unified.comment.base.common.utils

import android.content.Context

object DimenUtils {
    /** dp to whole pixels for the context's screen density, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
