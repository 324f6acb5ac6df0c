/*
 * A floating button that lets a listener claim touch gestures that land on the main button before
 * the parent's own intercept logic runs. onInterceptTouchEvent truncates the touch point to ints
 * and tests it against the main button's bounds. Only on a hit is the listener asked. A true reply
 * intercepts the event; otherwise the parent decides.
 */
package com.heytap.nearx.uikit.widget.floatingbutton

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * @description: 反馈悬浮按钮控件类
 */
class NearFeedbackFloatingButton : NearFloatingButton {
    var mOnInterceptTouchEventListener: OnInterceptTouchEventListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 判断触摸点是否在主按钮区域内
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        if (isTouchInsideMainButton(x, y)) {
            // 触摸点在主按钮区域内，调用拦截事件监听器
            val handled = mOnInterceptTouchEventListener?.onIntercept(ev) == true
            if (handled) {
                // 监听器拦截了事件，不再分发
                return true
            }
        }

        // 触摸点不在主按钮区域内或监听器未拦截事件，调用父类方法处理
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Bounds are half-open: with left 10 and right 50, x 10 hits but x 50 misses. A null main
     * button or an empty or inverted box yields false.
     */
    private fun isTouchInsideMainButton(x: Int, y: Int): Boolean {
        val mainButton = mainFloatingButton
        return mainButton?.let {
            val isLeftLtRight = it.left < it.right
            val isTopLtBottom = it.top < it.bottom
            val isTouchXInRange = x >= it.left && x < it.right
            val isTouchYInRange = y >= it.top && y < it.bottom
            isLeftLtRight && isTopLtBottom && isTouchXInRange && isTouchYInRange
        } ?: false
    }

    interface OnInterceptTouchEventListener {
        fun onIntercept(event: MotionEvent): Boolean
    }
}
