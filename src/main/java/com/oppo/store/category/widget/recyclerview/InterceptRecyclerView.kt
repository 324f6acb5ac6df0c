/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may take over the touch
 * stream. It claims the gesture on down and keeps it for horizontal-dominant moves. For vertical
 * moves it lets the parent intercept only when this list cannot scroll any further in the drag
 * direction. It releases the gesture on up or cancel, and it always passes the event on to the
 * normal dispatch.
 */
package com.oppo.store.category.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class InterceptRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var downY: Int = 0
    private var downX: Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // Blocking the parent on down keeps the gesture here until a move shows which way
                // it is going.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // Distances are measured from the down point and not from the previous move, so
                // the decision uses the whole drag so far.
                val dx = Math.abs(moveX - downX)
                val dy = Math.abs(moveY - downY)
                if (dx > dy || dy == 0) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    // 垂直方向是否可以滑动
                    val canScroll = canScrollVertically(downY - moveY)
                    // Example: a drag from y=500 to y=400 checks canScrollVertically(100); at the
                    // bottom of the list this returns false and the parent may intercept.
                    parent?.requestDisallowInterceptTouchEvent(canScroll)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the flag lets the parent intercept freely in the next gesture.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
