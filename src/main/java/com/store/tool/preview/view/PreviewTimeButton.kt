/*
 * Manages a square TextView that is added to and removed from the activity's android.R.id.content
 * frame. positionX and positionY are the stored position. applyPosition clamps them to the frame
 * and places the view through its x and y. A drag sets the position to where it stood at the down
 * event plus the finger's total movement since then. A position given before the button is shown,
 * or before the frame has a size, is kept unclamped until the next applyPosition.
 */
package com.store.tool.preview.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Round floating "preview time" button laid over an activity's content. It can be dragged
 * anywhere on the screen; a tap (a touch that did not move past the touch slop) goes to the click
 * listener. The position is the left/top of the button in the content frame, in px.
 */
class PreviewTimeButton(private val activity: Activity) {

    interface OnPreviewTimeButtonClickListener {
        fun onClick()
    }

    private var clickListener: OnPreviewTimeButtonClickListener? = null
    /**
     * getPosition returns these values. They are clamped only while the button is attached to a
     * parent that has a size.
     */
    private var positionX = 0
    private var positionY = 0
    /**
     * Used for both width and height, and for the clamping range.
     */
    private val size = dp(48f)
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    private val buttonView: TextView = TextView(activity).apply {
        text = "时间"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#CC2AD181"))
        }
        // This one listener handles both dragging and taps, and a tap reaches clickListener
        // through it.
        setOnTouchListener(DragTouchListener())
    }

    fun setOnPreviewTimeButtonClickListener(listener: OnPreviewTimeButtonClickListener?) {
        clickListener = listener
    }

    /**
     * Being attached means having a parent, which removeFloatingView takes away.
     */
    fun isShowing(): Boolean = buttonView.parent != null

    fun showFloatingView() {
        // Prevents adding the button twice, since addView throws for a view that already has a
        // parent. Also skips an activity that is finishing.
        if (isShowing() || activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(buttonView, FrameLayout.LayoutParams(size, size))
        // Runs right after addView. If the frame has no size yet, the stored position is applied
        // unclamped.
        applyPosition()
    }

    fun removeFloatingView() {
        (buttonView.parent as? ViewGroup)?.removeView(buttonView)
    }

    fun updatePosition(x: Int, y: Int) {
        positionX = x
        positionY = y
        applyPosition()
    }

    /** Index 0 is x, index 1 is y. */
    fun getPosition(): IntArray = intArrayOf(positionX, positionY)

    private fun applyPosition() {
        val parentView = buttonView.parent as? View
        if (parentView != null && parentView.width > 0 && parentView.height > 0) {
            // For example, a frame 1080 px wide and a size of 132 px give x from 0 to 948, so 1000
            // becomes 948. maxOf keeps the range valid when the frame is smaller than the button.
            positionX = positionX.coerceIn(0, maxOf(0, parentView.width - size))
            positionY = positionY.coerceIn(0, maxOf(0, parentView.height - size))
        }
        // Setting x and y changes the translation so that the view's visual position in the frame
        // equals the stored values.
        buttonView.x = positionX.toFloat()
        buttonView.y = positionY.toFloat()
    }

    private inner class DragTouchListener : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    // The drag starts from the stored position, so the button moves relative to
                    // where it was at the down event.
                    startX = positionX
                    startY = positionY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The total movement since the down event, not the last step. Each move
                    // therefore recomputes the position from the start, and clamping does not
                    // build up error. For example, start 100 and dx 30.7 give 130.
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true
                    }
                    if (dragging) {
                        updatePosition(startX + dx.toInt(), startY + dy.toInt())
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        // The view's own click handling runs first, then the listener. A drag
                        // never clicks.
                        v.performClick()
                        clickListener?.onClick()
                    }
                    dragging = false
                }
                // Resets the state so a cancelled gesture gives no click.
                MotionEvent.ACTION_CANCEL -> dragging = false
            }
            // Consuming the down event is what lets this listener receive the later move and up
            // events.
            return true
        }
    }

    /**
     * Truncates, so 48 dp becomes a whole number of pixels, rounded down.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.resources.displayMetrics).toInt()
}
