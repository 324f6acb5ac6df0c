package com.heytap.nearx.uikit.internal.utils

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Elevation helpers for bars: shadow outline from the view bounds, and an elevation held through a
 * state list animator (so that state changes do not reset it).
 */
object ViewUtilsLollipop {

    private const val ELEVATION_DURATION = 150L

    @JvmStatic
    fun setOutlineProvider(view: View) {
        view.outlineProvider = ViewOutlineProvider.BOUNDS
    }

    /** Sets the state list animator that android:stateListAnimator names in [attrs] or the style. */
    @JvmStatic
    fun setStateListAnimatorFromAttrs(view: View, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val context = view.context
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.stateListAnimator), defStyleAttr, defStyleRes)
        try {
            if (a.hasValue(0)) {
                val id = a.getResourceId(0, 0)
                if (id != 0) {
                    view.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, id)
                }
            }
        } finally {
            a.recycle()
        }
    }

    /** Gives [view] a constant [elevation] in every state. */
    @JvmStatic
    fun setElevation(view: View, elevation: Float) {
        val animator = StateListAnimator()
        animator.addState(IntArray(0), ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(ELEVATION_DURATION))
        view.stateListAnimator = animator
    }
}
