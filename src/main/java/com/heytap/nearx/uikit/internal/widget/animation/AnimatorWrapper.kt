package com.heytap.nearx.uikit.internal.widget.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Pairs an animator with an optional callback that supplies pivots and values. Without a callback,
 * applyValues does nothing.
 */
class AnimatorWrapper(
    /**
     * Get the animator associated with the wrapper
     */
    val animation: Animator, private val mCallback: OnSetValuesCallback?
) {
    /**
     * The controller of animation value set
     */
    interface OnSetValuesCallback {
        /**
         * Be called when set values for animator.
         * @param target  used to define the animation.
         */
        fun onPreSetValues(target: View)

        /**
         * Get the pivotY of the view.
         * @param target The view.
         */
        fun getPivotY(target: View): Float

        /**
         * Get the pivotX of the view.
         * @param target The view.
         */
        fun getPivotX(target: View): Float

        /**
         * Get the start value of the animator.
         * @param target The view.
         */
        fun getStartValue(target: View): Float

        /**
         * Get the end value of the animator.
         * @param target The view.
         */
        fun getEndValue(target: View): Float
    }

    /**
     * Adapter class with default callback values
     */
    class OnSetValuesCallbackAdapter : OnSetValuesCallback {
        override fun onPreSetValues(target: View) {}
        override fun getPivotY(target: View): Float {
            return target.pivotY
        }

        override fun getPivotX(target: View): Float {
            return target.pivotX
        }

        override fun getStartValue(target: View): Float {
            return 0f
        }

        override fun getEndValue(target: View): Float {
            return 0f
        }
    }

    private val targetView: View?
        private get() {
            // Only an ObjectAnimator whose target is a View gives a view. Every other case gives
            // null.
            if (animation is ObjectAnimator) {
                val target = animation.target
                return if (target is View) {
                    target
                } else {
                    null
                }
            }
            return null
        }

    /**
     * Set the values to the animation.
     */
    fun applyValues() {
        // Only a ValueAnimator accepts setFloatValues, and a null callback has nothing to supply.
        if (mCallback == null || animation !is ValueAnimator) {
            return
        }
        val view = targetView ?: return
        // The view is made visible before the values are set, so an animation of a hidden view can
        // be seen.
        view.visibility = View.VISIBLE
        // Runs before the pivot and value getters, so they can read any state it prepares.
        mCallback.onPreSetValues(view)
        view.pivotX = mCallback.getPivotX(view)
        view.pivotY = mCallback.getPivotY(view)
        val end = mCallback.getEndValue(view)
        val start = mCallback.getStartValue(view)
        // The values go in as start then end, so the animator runs from getStartValue to
        // getEndValue.
        animation.setFloatValues(start, end)
    }

    companion object {
        private const val TAG = "ActionBarTab:ColorAnimatorWrapper"
        private val sDebug = false
    }

}
