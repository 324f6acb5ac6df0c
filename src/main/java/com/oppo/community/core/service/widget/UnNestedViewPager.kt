/*
 * Pager that lets a child list veto horizontal interception. On down it resets the shared flag to
 * true. On each move it runs its normal intercept logic only while
 * NestedScrollStateFlow.scrollState is true, and otherwise leaves the gesture to the child.
 * Because a parent's intercept check runs before the child sees the event, each move is judged by
 * the flag the child set on the previous move.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * @Description 解决ViewPager嵌套子RecyclerView时横向滑动冲突
 */
class UnNestedViewPager : ViewPager {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 在手指刚触摸到屏幕时，默认子View支持滑动
                NestedScrollStateFlow.mutableScrollState.value = true
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (NestedScrollStateFlow.scrollState.value) {
                    // 状态为true时，交由ViewPager自行判断是否拦截
                    super.onInterceptTouchEvent(ev)
                } else {
                    // 否则不拦截，事件交给子View处理
                    false
                }
            }
            MotionEvent.ACTION_UP -> {
                // 抬起时重置状态
                NestedScrollStateFlow.mutableScrollState.value = true
                return super.onInterceptTouchEvent(ev)
            }
            else -> {
                return super.onInterceptTouchEvent(ev)
            }
        }

    }
}
