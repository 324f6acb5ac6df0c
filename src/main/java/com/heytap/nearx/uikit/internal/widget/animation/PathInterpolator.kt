/*
 * Builds a new cubic Bézier interpolator with control points (0.133, 0) and (0.3, 1) on each call.
 */
package com.heytap.nearx.uikit.internal.widget.animation

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

object PathInterpolator {

    fun createInterpolator(): Interpolator {
        return PathInterpolatorCompat.create(0.133f, 0f, 0.3f, 1f)
    }
}
