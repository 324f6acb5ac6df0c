/*
 * Replaces any touch listener the text view already had, fading the view while it is pressed.
 */
package com.heytap.nearx.uikit.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView

/**
 * 文字按钮的按压反馈：按下时变淡，抬起或取消时恢复。
 */
object NearTextViewCompatUtil {

    private const val PRESSED_ALPHA = 0.5f

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setPressFeedback(textView: TextView?) {
        textView ?: return
        textView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // Alpha is set to fixed values, so a view that had another alpha goes back to 1 on
                // release.
                MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            // Returning false leaves the event to the view's own handling, so clicks still fire.
            false
        }
    }
}
