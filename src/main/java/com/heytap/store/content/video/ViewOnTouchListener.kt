package com.heytap.store.content.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener that recognises a tap (press and release within the touch slop, before the long
 * press timeout) and reports it with its position in the view; moves and flings are left to the
 * view, since the listener never consumes the events.
 */
class ViewOnTouchListener(context: Context, private val listener: OnClickListener) : View.OnTouchListener {

    interface OnClickListener {
        fun onClick()

        fun onTouchPosition(x: Int, y: Int)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var isTap = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
                isTap = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                    isTap = false
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isTap && event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                    listener.onClick()
                    listener.onTouchPosition(event.x.toInt(), event.y.toInt())
                }
                isTap = false
            }
            MotionEvent.ACTION_CANCEL -> isTap = false
        }
        return false
    }
}
