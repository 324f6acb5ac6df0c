/*
 * Shows and moves the floating preview entry. onTouchEvent takes the whole gesture and follows raw
 * screen coordinates. Once the finger passes the touch slop it moves the view by changing its
 * translation, kept inside the parent by moveBy. A release before that point goes to performClick.
 * previewTime is shared state: it is both the label's text and the starting value of the time
 * dialog.
 */
package com.store.tool.preview.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import com.store.tool.preview.PreViewOperateManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Floating preview entry shown over a page in preview mode. It shows the preview time and can be
 * dragged inside its parent. A tap runs the click callback when one is set; otherwise it opens the
 * preview time picker, and a confirmed time is shown and passed to the time select callback.
 */
class PreviewDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val timeText: TextView
    /**
     * Called only after the dialog reports a confirmed time, and only after the label has been
     * updated.
     */
    private var timeSelectCallback: ((Long) -> Unit)? = null
    private var dragViewClickCallBack: (() -> Unit)? = null
    /**
     * Stored for getPreViewType only. The layout and touch handling in this class never read it.
     */
    private var preViewType = 2
    /**
     * Milliseconds since the epoch, set when the view is built. The label shows this value until
     * setPreviewTime is called.
     */
    private var previewTime = System.currentTimeMillis()

    /**
     * In pixels. Moving past it on either axis from the down point turns the gesture into a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The down point is used for the slop test. The last point gives the step applied on each
     * move.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var dragging = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = dp(8f)
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            cornerRadius = dp(12f).toFloat()
            setColor(Color.parseColor("#99000000"))
        }
        timeText = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
        }
        addView(timeText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Needed because timeText is assigned only just above. Before this call the label would be
        // empty.
        updateTimeText()
    }

    fun setTimeSelectCallback(callback: ((Long) -> Unit)?) {
        timeSelectCallback = callback
    }

    fun setMDragViewClickCallBack(callback: (() -> Unit)?) {
        dragViewClickCallBack = callback
    }

    fun setPreViewType(type: Int) {
        preViewType = type
    }

    fun getPreViewType(): Int = preViewType

    fun setPreviewTime(time: Long) {
        previewTime = time
        updateTimeText()
    }

    private fun updateTimeText() {
        // Minute precision in the device's default time zone and locale, so seconds in previewTime
        // are not shown.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(previewTime))
        timeText.text = "预览时间\n$time"
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = downRawX
                lastRawY = downRawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The slop test measures from the down point, not from the last point. For
                // example, with a slop of 8, moves of 5 px and then 5 px reach 10 and start the
                // drag. Only the second 5 px step is applied, so the view lags the finger by the
                // distance travelled before the drag began.
                if (!dragging && (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    moveBy(event.rawX - lastRawX, event.rawY - lastRawY)
                }
                // Updated on every move, even before dragging, so the first drag step uses only
                // the latest delta.
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    // A release with no drag counts as a tap. After a drag the gesture ends with
                    // no click.
                    performClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Every event is consumed, so this view keeps the whole gesture from the down onward.
        return true
    }

    /**
     * Moves by translation and keeps the whole view inside its parent.
     */
    private fun moveBy(dx: Float, dy: Float) {
        // A view not attached to a View parent does not move.
        val parentView = parent as? View ?: return
        // The limits put the left edge at the parent's 0 and the right edge at the parent's width.
        // For example, parent width 1080, left 900 and right 1000 keep translationX within -900 to
        // 80.
        val minX = -left.toFloat()
        val maxX = (parentView.width - right).toFloat()
        val minY = -top.toFloat()
        val maxY = (parentView.height - bottom).toFloat()
        // coerceIn throws when the minimum is above the maximum. maxOf prevents this for a view
        // bigger than its parent, pinning the view at the minimum instead.
        translationX = (translationX + dx).coerceIn(minX, maxOf(minX, maxX))
        translationY = (translationY + dy).coerceIn(minY, maxOf(minY, maxY))
    }

    override fun performClick(): Boolean {
        // Keeps the base click handling, including any OnClickListener and the accessibility
        // event.
        super.performClick()
        // The callback field is read once, so the call uses the same value that was checked.
        val click = dragViewClickCallBack
        if (click != null) {
            click()
        } else {
            // The dialog opens at the current previewTime. When the result is not confirmed,
            // nothing changes.
            PreViewOperateManager.showTimeSelectDialog(context, previewTime) { isSelected, time ->
                if (isSelected) {
                    setPreviewTime(time)
                    timeSelectCallback?.invoke(time)
                }
            }
        }
        return true
    }

    /**
     * Truncates toward zero. For example, 8 dp at a density of 2.75 gives 22 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
