/*
 * RecyclerView that decides during each gesture whether its parent may intercept touches. On down
 * it claims the gesture. Moves that are mostly horizontal keep the claim, and vertical moves hand
 * the gesture to the parent once this list can no longer scroll that way. Up or cancel releases
 * the claim.
 */
package com.heytap.store.product.category.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class InterceptRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )

    /**
     * Set only on ACTION_DOWN, so each move is measured from where the touch started, not from the
     * previous move.
     */
    private var lastX = 0
    private var lastY = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()

                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()

                val deltaX = abs(x - lastX)
                val deltaY = abs(y - lastY)

                // A move with no vertical change also counts as horizontal, so the list keeps the
                // gesture.
                if (deltaX > deltaY || deltaY == 0) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    // lastY - y is positive when the finger moves up. For example, a down at y=500
                    // and a move to 450 give 50, which asks whether the list can scroll further
                    // toward its end; if it is already at the bottom, the parent may intercept.
                    parent?.requestDisallowInterceptTouchEvent(canScrollVertically(lastY - y))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event always continues through normal RecyclerView dispatch, whatever was requested
        // of the parent.
        return super.dispatchTouchEvent(ev)
    }
}
