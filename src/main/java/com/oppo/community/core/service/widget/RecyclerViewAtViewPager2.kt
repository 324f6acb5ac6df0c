/*
 * A RecyclerView that keeps vertical drags for itself and lets ancestors such as a ViewPager2 take
 * horizontal ones. The decision is made in dispatchTouchEvent, before any interception runs.
 * ACTION_DOWN blocks ancestors, each move compares total horizontal and vertical travel from the
 * down point, and ACTION_CANCEL lifts the block.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 解决RecyclerView与ViewPager2嵌套出现滑动冲突
 */
class RecyclerViewAtViewPager2 : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Down position, truncated to whole pixels and overwritten on every ACTION_DOWN.
     */
    var startX = 0
    var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                //求出滑动后的x，y坐标
                val endX = ev.x.toInt()
                // Example: down at (100,100) and a move to (130,110) give 30 > 10, so ancestors
                // may intercept. A tie counts as vertical.
                val endY = ev.y.toInt()
                //条件成立，则为水平方向滑动
                if (abs(endX - startX) > abs(endY - startY)) {
                    //左右滑动，允许父布局拦截事件。
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    //上下滑动，不允许父布局拦截事件。
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            // Cancel lifts the block so ancestors handle later gestures normally.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Default dispatch still runs for every event, so the list's own scrolling is unchanged.
        return super.dispatchTouchEvent(ev)
    }

}
