/*
 * Holds shared living-card constants and one PathInterpolator, which getInterpolator returns to
 * every caller as the same instance.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

private const val STATE_HIDDEN = 2
private const val STATE_SHOWN = 1
private const val DISPLAY_DURATION_MS = 3000L
private const val ANIMATION_DURATION_MS = 250L
private val interpolator = PathInterpolator(0.61f, 1f, 0.88f, 1f)
fun getInterpolator(): Interpolator {
    return interpolator
}

const val MODE_NONE = 0
const val MODE_ONE = 1
const val MODE_TWO = 2
private const val TAG = "HomeLivingCardViewHolde"
