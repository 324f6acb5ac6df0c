/*
 * Lets a horizontally scrolling list sit inside a pager by telling the pager, through
 * NestedScrollStateFlow, whether it may intercept a drag. Each touch is measured from its down
 * point. A horizontal drag allows interception only once the list can scroll no further in that
 * direction, and a vertical drag always allows it. The event is then dispatched normally whatever
 * the flag says.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 *@description 解决与ViewPager嵌套时事件冲突
 */
class UnNestedRecyclerView : RecyclerView {

    /**
     * Down coordinates, never updated on moves, so each delta is the total displacement since the
     * finger went down.
     */
    private var lastX = 0
    private var lastY = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val x = ev?.x?.toInt() ?: 0
        val y = ev?.y?.toInt() ?: 0
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记住上次触摸的位置
                lastX = x
                lastY = y
                // 防止父布局拦截事件
                NestedScrollStateFlow.mutableScrollState.value = false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - lastX
                val deltaY = y - lastY

                // Ties count as horizontal. Down at (100,50), move to (130,60): deltaX=30 wins, so
                // state = !canScrollHorizontally(-1).
                if (abs(deltaX) >= abs(deltaY)) {
                    when {
                        deltaX > 0 -> {
                            NestedScrollStateFlow.mutableScrollState.value = !canScrollHorizontally(-1)
                        }
                        // Down at (200,80), move to (150,90): deltaX=-50, so interception is
                        // allowed only when the list cannot scroll any further to the right.
                        deltaX < 0 -> {
                            NestedScrollStateFlow.mutableScrollState.value = !canScrollHorizontally(1)
                        }
                        // Reached only when both deltas are zero.
                        deltaX == 0 -> {
                            NestedScrollStateFlow.mutableScrollState.value = false
                        }
                    }
                } else {
                    //子RecyclerView在垂直方向的处理
                    NestedScrollStateFlow.mutableScrollState.value = true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
