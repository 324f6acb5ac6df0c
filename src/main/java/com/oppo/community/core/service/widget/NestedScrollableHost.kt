/*
 * Lets a single scrollable child inside a ViewPager2 keep the drags it can still scroll, and hands
 * the rest to the pager. On every intercept pass the host finds the nearest ViewPager2 ancestor
 * and does nothing unless its first child can scroll along that pager's orientation. ACTION_DOWN
 * records the point and blocks ancestor interception. Later moves measure travel from that point
 * and, past the touch slop, re-allow interception for cross-axis drags or when the child cannot
 * scroll further in the drag direction.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Walks up the view tree on every access and returns the nearest ViewPager2 ancestor, or null
     * when there is none.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is consulted; an empty host counts as unable to scroll.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Orientation 0 is ViewPager2's horizontal and 1 its vertical. The scroll direction is the
     * opposite sign of the finger delta, so a drag of +20 px checks direction -1, toward the start
     * of the content.
     */
    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        val direction = -sign(delta).toInt()

        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun requestParentIntercept(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // 子view在该方向上无法滚动时不处理
        if (!canScrollInOrientation(orientation, -1f) && !canScrollInOrientation(orientation, 1f)) {
            return
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y

                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Deltas run from the down point, not from the previous move, because the last
                // position is stored only on ACTION_DOWN.
                val dX = e.x - lastTouchX
                val dY = e.y - lastTouchY

                val view = orientation == 0
                // The component along the pager axis is halved. For a horizontal pager, dX 20 and
                // dY 10 both scale to 10.
                val dxScale = if (view) 0.5f else 1f
                val dyScale = if (view) 1f else 0.5f

                val scaledDx = abs(dX * dxScale)
                val scaledDy = abs(dY * dyScale)

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // When the cross-axis component dominates, the pager is freed. Along-axis
                    // drags stay with the child only while it can scroll that way; a tie like 10
                    // and 10 on a horizontal pager counts as along-axis.
                    if (view == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        if (canScrollInOrientation(orientation, if (view) dX else dY)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Runs before the default so the disallow flag is updated for every event the host sees;
        // the return value stays FrameLayout's own.
        requestParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
