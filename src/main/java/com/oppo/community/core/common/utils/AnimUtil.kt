/*
 * Attaches a touch listener that scales a view down on press and back to full size on release or
 * cancel, each over 200 ms.
 */
package com.oppo.community.core.common.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * 按压缩放动效：按下时缩小，抬起或取消时复原。不消费触摸事件，点击照常触发。
 */
object AnimUtil {

    private const val PRESS_SCALE = 0.92f
    private const val DURATION = 200L

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setupPressAnimation(view: View, scale: Float = PRESS_SCALE) {
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start()
            }
            // Returning false leaves the event to the view, so clicks and long presses still fire.
            false
        }
    }

    /** 同 [setupPressAnimation]，使用默认缩放比例 */
    @JvmStatic
    fun bindDefaultTouchScale(view: View) = setupPressAnimation(view)
}
