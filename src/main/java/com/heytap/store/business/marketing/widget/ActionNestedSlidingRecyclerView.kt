/*
 * RecyclerView that takes a drag away from its parent, for example a ViewPager, when the drag runs
 * along its own scroll axis. ACTION_DOWN records the touch point. On each ACTION_MOVE it reads the
 * list orientation, compares the horizontal and vertical step since the last event, and calls
 * requestDisallowInterceptTouchEvent(true) on the parent when the dominant step matches the
 * orientation. For example, on a horizontal list a step of dx=12 and dy=5 keeps the gesture in the
 * list. Each event is still passed on to super, so the list's own scrolling is unaffected.
 */
package com.heytap.store.business.marketing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import kotlin.math.abs

/**
 *
 * @ClassName ActionNestedSlidingRecyclerView
 * @Description
 * 嵌套在viewpager而且有横向滑动时使用
 */

class ActionNestedSlidingRecyclerView : ChildRecyclerView {

    private var lastX: Int = 0
    private var lastY: Int = 0
    /**
     * 0 is LinearLayoutManager.HORIZONTAL. The value is kept between events, so with any other
     * layout manager it stays at its last value, starting as horizontal.
     */
    private var orientation : Int =0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = ev.x.toInt()
                    lastY = ev.y.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val layoutManager = layoutManager
                    if (layoutManager is  LinearLayoutManager) {
                        orientation  = layoutManager.orientation
                    }
                    val eventX = ev.x.toInt()
                    val eventY = ev.y.toInt()
                    if (orientation ==  0) {// 0表示横向列表
                        // The comparison is strict, so a diagonal step with equal deltas leaves
                        // the parent free to intercept.
                        if (abs(eventX - lastX) > abs(eventY - lastY)) {
                            parent.requestDisallowInterceptTouchEvent(true) // 不让上级viewpager拦截
                        }
                    } else {
                        if (abs(eventX - lastX) < abs(eventY - lastY)) {
                            parent.requestDisallowInterceptTouchEvent(true) // 不让上级viewpager拦截
                        }
                    }
                    // The baseline moves on every event, so each comparison looks only at the
                    // latest step and not at the whole drag since ACTION_DOWN.
                    lastX = eventX
                    lastY = eventY
                }
                else -> {}
            }
        }

        return super.dispatchTouchEvent(ev)
    }

}
