package com.heytap.nearx.uikit.internal.widget.rebound.ui

import android.content.res.Resources
import android.util.TypedValue

/**
 * Unit conversion for the spring-animated widgets.
 */
object Util {

    /** [dp] in pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Float, res: Resources): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics))
}
