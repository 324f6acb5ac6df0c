/*
 * Tracks how much of this layout is on screen and sends a single statistics event once more than
 * half of it has stayed visible for over a second. startExposure stores the event name and data,
 * then starts a task that checks visibility every 100 ms and reposts itself. The reporting flag
 * goes back on when the view leaves the screen or the host activity resumes. The context must be
 * an AppCompatActivity, because the view registers itself as that activity's lifecycle observer.
 */
package com.heytap.store.product_support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.DeviceUtils

@SuppressLint("CustomViewStyleable")
class ExposureConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), LifecycleObserver {

    /**
     * Each tick starts the timer when the view first becomes visible, reports while it stays
     * visible, and clears the timer and re-arms reporting when it is not visible. Example: visible
     * at 0 ms, then at 1100 ms the duration is 1100 > 1000, so it reports once and sets mCanReport
     * to false.
     */
    inner class AutoLoopTask : Runnable {
        override fun run() {
            val isVisible: Boolean = isMostlyVisible()
            if (isVisible && !isVisibleTemp) {
                mStartTime = System.currentTimeMillis()
            } else if (isVisible) {
                val duration =
                    System.currentTimeMillis() - mStartTime
                if (duration > 1000 && mData != null && mCanReport) { //大于1s
                    mCanReport = false
                    StatisticsUtil.sensorsStatistics(
                        mEventName,
                        mData
                    )
                }
            } else {
                mStartTime = 0
                mCanReport = true
            }
            isVisibleTemp = isVisible
            postDelayed(this, 100)
        }
    }

    private var mData: SensorsBean? = null
    private var isVisibleTemp = false
    private var mStartTime: Long = 0
    private var mCanReport = true
    private var mEventName: String = ""

    private val loopTask: AutoLoopTask = AutoLoopTask()

    init {
        if (!isInEditMode) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    /**
     * The threshold is strict: exactly 50 percent counts as not visible.
     */
    private fun isMostlyVisible(): Boolean {
        val visibilityPercent = getVisibilityPercent(this) //是否看到50 %以上
        if (visibilityPercent < 0) {
            mCanReport = true
        }
        return visibilityPercent > 50
    }

    /**
     * Returns 0 unless the view is shown and its visible rect and screen position fall within the
     * screen. With height 200, a clipped top of 50 gives (200-50)*100/200 = 75, and a visible
     * bottom of 80 gives 80*100/200 = 40.
     */
    private fun getVisibilityPercent(v: View): Int {
        val rect = Rect()
        val offset = intArrayOf(0, 0)
        v.getLocalVisibleRect(rect)
        v.getLocationOnScreen(offset)
        val height = v.height
        val visibility = v.isShown
        if (rect.bottom > 0 && offset[1] < DeviceUtils.getScreenHeight() && offset[0] <= DeviceUtils.getScreenWidth() && visibility) {
            val top = rect.top
            if (top == 0 && rect.bottom == height) {
                return 100
            }
            if (top > 0) {
                return (height - top) * 100 / height
            }
            val bottom = rect.bottom
            if (bottom in 1 until height) {
                return bottom * 100 / height
            }
            return 100
        }
        return 0
    }



    fun startExposure(eventName: String, data: SensorsBean) {
        this.mEventName = eventName
        this.mData = data
        // Adds the current experiment id to the supplied data before any report.
        mData?.setValue("experiment_id", StatisticsUtil.getExperimentId())

        postDelayed(loopTask, 100)
    }

    override fun onAttachedToWindow() {
        // Re-adds the observer removed in onDetachedFromWindow, so a reattached view gets resume
        // events again.
        super.onAttachedToWindow()
        if (!isInEditMode) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as AppCompatActivity).lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() { //重新激活时开启
        mCanReport = true
    }
}
