package com.heytap.store.homemodule.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 首页根 ViewPager: paging by swipe can be switched off (while a child page is immersive), and
 * jumps of more than two pages switch without animation.
 */
class HomeRootViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoInterceptViewPager(context, attrs) {

    companion object {
        private const val SMOOTH_SCROLL_THRESHOLD = 2
    }

    private var scrollEnabled = true

    /**
     * With false, swipes are neither intercepted nor handled; setCurrentItem still works.
     */
    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollEnabled && super.onTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        // 目标页距离过远时取消平滑滚动
        if (Math.abs(item - currentItem) > SMOOTH_SCROLL_THRESHOLD) {
            setCurrentItem(item, false)
        } else {
            super.setCurrentItem(item)
        }
    }
}
