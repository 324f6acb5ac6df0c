/*
 * Lets the user drag a view inside a `CoordinatorLayout` by rewriting its right and top margins.
 * The margins are clamped so the view keeps at least its original margins from every parent edge.
 * A press that ends within a small slop of its start is turned into a click. The listener consumes
 * every event it receives.
 */
package com.heytap.store.product.productdetail.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import kotlin.math.abs

class LiveLabTouchListener : View.OnTouchListener {
    var downRawX: Int = 0
    var downRawY: Int = 0
    var initialRightMargin: Int = 0
    var initialTopMargin: Int = 0
    var minTopMargin: Int = 0
    var minRightMargin: Int = 0
    var parentHeight = 0
    var parentWidth = 0
    /**
     * This is a threshold in raw screen pixels, and it applies both to starting a drag and to
     * deciding that a release is a tap.
     */
    private val touchSlop = 4

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let { motionEvent ->
            v!!
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                downRawX = motionEvent.rawX.toInt()
                downRawY = motionEvent.rawY.toInt()

                val lp = v.layoutParams as CoordinatorLayout.LayoutParams
                // Zero acts as "not captured yet". The first press records the layout's margins as
                // the clamping minimums, and a view whose right margin is zero re-records them on
                // every press.
                if (minRightMargin == 0) {
                    minRightMargin = lp.rightMargin
                    minTopMargin = lp.topMargin
                }

                initialRightMargin = lp.rightMargin
                initialTopMargin = lp.topMargin
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val dx = (motionEvent.rawX - downRawX).toInt()
                val dy = (motionEvent.rawY - downRawY).toInt()
                if (abs(dx) >= touchSlop || abs(dy) >= touchSlop) {
                    val lp = v.layoutParams as CoordinatorLayout.LayoutParams
                    // The parent's size is read once, on the first real move, and reused for all
                    // later drags.
                    if (parentWidth == 0) {
                        parentWidth = (v.parent as? ViewGroup)?.width ?: 0
                        parentHeight = (v.parent as? ViewGroup)?.height ?: 0
                    }

                    // Moving right (positive dx) shrinks the right margin. For example, with
                    // initial 40, dx 30 and minimum 40, the value 10 is raised back to 40. With
                    // parent width 1080, view width 200 and minimum 40, a right margin of 900
                    // leaves -20 on the left, so it becomes 1080 - 240 = 840.
                    var mRightMargin = initialRightMargin - dx
                    var mTopMargin = initialTopMargin + dy
                    if (mRightMargin < minRightMargin) {
                        mRightMargin = minRightMargin
                    }
                    if (parentWidth - (mRightMargin + v.width) < minRightMargin) {
                        mRightMargin = parentWidth - (minRightMargin + v.width)
                    }

                    if (mTopMargin < minTopMargin) {
                        mTopMargin = minTopMargin
                    }
                    if (parentHeight - (mTopMargin + v.height) < minTopMargin) {
                        mTopMargin = parentHeight - (minTopMargin + v.height)
                    }

                    lp.rightMargin = mRightMargin
                    lp.topMargin = mTopMargin
                    // Reassigning the layout params is what makes the parent lay the view out at
                    // the new margins.
                    v.layoutParams = lp
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                val dx = abs(motionEvent.rawX.toInt() - downRawX)
                val dy = abs(motionEvent.rawY.toInt() - downRawY)
                // Only the net displacement between press and release is checked, so a drag that
                // ends back near its start also counts as a click.
                if (dx < touchSlop && dy < touchSlop) {
                    v.callOnClick()
                }
            }
        }
        // Returning true for every event consumes it, so the view's own click handling never runs
        // and clicks arrive only through `callOnClick`.
        return true
    }
}
