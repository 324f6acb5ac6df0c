/*
 * Lets a view inside a CoordinatorLayout be dragged by changing its right and top margins, and
 * treats a touch that barely moves as a click. ACTION_DOWN records the finger position and the
 * margins at the start. ACTION_MOVE turns the finger offset into new margins, clamped so the view
 * stays at least the minimum margins from every parent edge. ACTION_UP calls callOnClick when the
 * finger ends within the slop of where it went down. Every event is consumed, so the view's click
 * listener runs only through that call.
 */
package com.oppo.store.product.ui.live

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.abs

/** 拖动移动View，点击时触发click  */
class LiveLabTouchListener : View.OnTouchListener {
    var parentWidth = 0
    var parentHeight = 0
    var downRawX = 0
    var downRawY = 0
    /**
     * Raw pixels; a movement smaller than this on both axes counts as no drag.
     */
    private var touchSlop = 4
    /**
     * Set from the layout margins on the first ACTION_DOWN and then kept as the gap to hold on
     * both sides.
     */
    var minRightMargin = 0
    var minTopMargin = 0
    var startRightMargin = 0
    var startTopMargin = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            v!!
            if (event.action == MotionEvent.ACTION_DOWN) {
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                val lp = v
                        .layoutParams as CoordinatorLayout.LayoutParams
                // A margin of 0 is read as "not yet captured", so a view whose initial margin is 0
                // is re-read on every down.
                if (minRightMargin == 0) {
                    minRightMargin = lp.rightMargin
                    minTopMargin = lp.topMargin
                }
                startRightMargin = lp.rightMargin
                startTopMargin = lp.topMargin
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val rawX = event.rawX
                val rawY = event.rawY
                val dX = (rawX - downRawX).toInt()
                val dY = (rawY - downRawY).toInt()
                // Small moves are ignored without changing the margins, so a slight tremor does
                // not cancel a click.
                if (abs(dX) < touchSlop && abs(dY) < touchSlop) {
                    return true
                }
                val lp = v
                        .layoutParams as CoordinatorLayout.LayoutParams
                // The parent size is measured at the first real drag and reused for later drags.
                if (parentWidth == 0) {
                    val parent = v.parent as? ViewGroup
                    parentWidth = parent?.width ?: 0
                    parentHeight = parent?.height ?: 0
                }
                var finalTopMargin: Int
                var finalRightMargin: Int
                // The margin is measured from the right edge, so a finger moving right (positive
                // dX) shrinks it.
                val currentRightMargin = startRightMargin - dX
                val currentTopMargin = startTopMargin + dY
                finalRightMargin = currentRightMargin
                // Example with parent 1080, view 200 and min 30: start 50 with dX 100 gives -50,
                // raised to 30. Start 50 with dX -950 gives 1000, and 1080-(1000+200) < 30, so it
                // becomes 850.
                if (currentRightMargin < minRightMargin) {
                    finalRightMargin = minRightMargin
                }
                if (parentWidth - (finalRightMargin + v.width) < minRightMargin) {
                    finalRightMargin = parentWidth - (minRightMargin + v.width)
                }
                finalTopMargin = currentTopMargin
                if (currentTopMargin < minTopMargin) {
                    finalTopMargin = minTopMargin
                }
                if (parentHeight - (finalTopMargin + v.height) < minTopMargin) {
                    finalTopMargin = parentHeight - (minTopMargin + v.height)
                }
                lp.rightMargin = finalRightMargin
                lp.topMargin = finalTopMargin
                // Reassigning the params makes the view request a new layout with the new margins.
                v.layoutParams = lp
            } else if (event.action == MotionEvent.ACTION_UP) {
                val rawX = event.rawX
                val rawY = event.rawY
                val dX = rawX.toInt() - downRawX
                val dY = rawY.toInt() - downRawY
                // Only the end point is compared with the down point, so a drag that returns near
                // its start also counts as a click.
                if (abs(dX) < touchSlop && abs(dY) < touchSlop) {
                    v.callOnClick()
                }
            }
        }
        return true
    }
}
