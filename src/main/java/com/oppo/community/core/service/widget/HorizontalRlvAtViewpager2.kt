/*
 * Decides on each touch event, before the list handles it, whether the parent may intercept: the
 * list keeps horizontal drags it can still scroll, and hands vertical drags and drags past its
 * edge to the parent.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 横向RecyclerView嵌套在ViewPager2中时的滑动冲突处理：横向滑动且列表还能朝该方向滚动时由自己处理，
 * 滑到头或竖向滑动时交给父布局。
 */
class HorizontalRlvAtViewpager2 : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Integer coordinates of the last down event. Moves are measured from here.
     */
    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // Claims the gesture at once so the parent cannot take it before the first move
                // shows its direction.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x.toInt() - startX
                val dy = ev.y.toInt() - startY
                // Moves are measured from the down point, not the previous move.
                // canScrollHorizontally(-dx) checks the way the content would travel: a finger
                // moving 30 px left (dx = -30) asks whether the list can scroll toward its end.
                if (abs(dx) > abs(dy)) {
                    // 横向滑动：列表还能朝手指方向滚动时不让父布局拦截，滑到头时交给ViewPager2翻页
                    parent?.requestDisallowInterceptTouchEvent(canScrollHorizontally(-dx))
                } else {
                    // 竖向滑动交给父布局
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
