/*
 * Shares interpolator instances and supplies small helpers: a density-scaled base size, and linear
 * interpolation between floats or ints.
 */
package com.heytap.nearx.uikit.internal.utils

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

object AnimationUtils {
    private const val BASE_DP_VALUE = 100
    val linearInterpolator: Interpolator = LinearInterpolator()
    val fastOutSlowInInterpolator: Interpolator = FastOutSlowInInterpolator()
    val fastOutLinearInInterpolator: Interpolator = FastOutLinearInInterpolator()
    val linearOutSlowInInterpolator: Interpolator = LinearOutSlowInInterpolator()
    val decelerateInterpolator: Interpolator = DecelerateInterpolator()

    fun getScaledBaseSize(context: Context): Int {
        // 100 dp in pixels, truncated toward zero; for example, density 2.75 gives 275.
        return (BASE_DP_VALUE * context.resources.displayMetrics.density).toInt()
    }

    fun lerp(startValue: Float, endValue: Float, fraction: Float): Float {
        // Fraction 0 gives startValue and 1 gives endValue, while other fractions extrapolate;
        // lerp(10, 20, 0.25) is 12.5.
        return (startValue + fraction * (endValue - startValue))
    }

    fun lerpInt(startValue: Int, endValue: Int, fraction: Float): Int {
        // The difference is scaled and rounded before it is added; lerpInt(0, 10, 0.25) is 0 +
        // round(2.5) = 3.
        return (startValue + Math.round(fraction * (endValue - startValue)))
    }
}
