/*
 * Wraps one scrollable child that sits inside a ViewPager2, so the child can scroll along the
 * pager's axis before the pager takes the gesture. On each intercept pass it finds the nearest
 * ViewPager2 above it. If the child can scroll on that axis, it stops the ancestors from
 * intercepting on down. On move it weighs the two directions and decides whether to hand the
 * gesture back. The host never intercepts by itself; it only sets the ancestors' disallow flag.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // 1. 向上查找外层的ViewPager2
    private fun getParentViewPager(): ViewPager2? {
        // Starts at the direct parent and climbs until it finds a ViewPager2 or runs out of
        // parents, which gives null.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    // 2. 获取直接子View
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    // 3. 内容自身是否还有下一“屏”可滚
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // delta is finger movement, and content scrolls the other way, e.g. delta +20 checks
        // direction -1.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical orientations; any other value
            // throws.
            0 -> getChild()?.canScrollHorizontally(direction) == true
            1 -> getChild()?.canScrollVertically(direction) == true
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun updateParentIntercept(e: MotionEvent) {
        val pager = getParentViewPager() ?: return
        val orientation = pager.orientation
        // 子view在ViewPager2方向上无法滚动时不做处理
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true) // 按下时禁止父拦截
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                val isVpHorizontal = orientation == 0
                // The pager's own axis is halved, e.g. a horizontal pager with dx 30 and dy 20
                // gives 15 against 20, so the move counts as vertical and the pager is free to
                // intercept.
                val scaledDx = Math.abs(dx) * (if (isVpHorizontal) 0.5f else 1f)
                val scaledDy = Math.abs(dy) * (if (isVpHorizontal) 1f else 0.5f)
                // Below the slop nothing changes, so the block set on down stays in place.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {

                    val touchVertical = scaledDy > scaledDx
                    if (isVpHorizontal == touchVertical) {
                        // 手势方向与ViewPager2垂直，允许父拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 方向一致，子view还能滚就不让父拦截
                        parent.requestDisallowInterceptTouchEvent(
                            canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                        )
                    }
                }
            }
        }
    }
}
