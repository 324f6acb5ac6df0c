/*
 * Reports one sensors statistics event once this layout has stayed more than half visible for over
 * a second. trackExposure stores the event name and bean, then starts AutoLoopTask. That task
 * samples visibility through computeVisiblePercent every 100 ms and sends the event via
 * StatisticsUtil. needExpose gates each report: sending clears it, and it is re-armed when the
 * view leaves view with repeatExp set, or on the activity's ON_RESUME. The layout observes the
 * host activity's lifecycle, so the host must be an AppCompatActivity, and it stops observing on
 * detach.
 */
package com.oppo.community.core.service.widget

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
class CommunityExposureConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Null until trackExposure runs; the loop sends nothing while it is null.
     */
    private var sensorsBean: SensorsBean? = null
    /**
     * Result of the previous sample, used to spot the first visible sample and start timing from
     * it.
     */
    private var wasVisible = false
    private var lastVisibleTime: Long = 0L
    /**
     * True while an event may still be sent; it is cleared right after each report.
     */
    private var needExpose = true
    private var eventName = ""
    private var repeatExp = true

    init {
        // The host context must be an AppCompatActivity, otherwise this cast throws.
        if (!isInEditMode) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    private val loopTask = AutoLoopTask()

    private fun checkVisibility(): Boolean {
        val percent = computeVisiblePercent(this)
        if (percent < 0) {
            needExpose = true
        }
        // Strictly more than half: exactly 50% does not count as visible.
        return percent > 50
    }

    /**
     * 计算View出现在窗体上方线的百分比
     */
    private fun computeVisiblePercent(v: View): Int {
        // Returns false when no part of the view is visible on screen, and the method then yields
        // 0.
        val hasParent = v.getGlobalVisibleRect(Rect())
        if (hasParent) {
            val location = IntArray(2)
            val visiblePercent = Rect()
            v.getLocalVisibleRect(visiblePercent)
            v.getLocationOnScreen(location)
            val height = v.height
            val isShow = v.isShown
            // Requires some visible rows locally, the top edge above the screen bottom, the left
            // edge not past the screen's right side, and the view and its ancestors shown.
            return if ((visiblePercent.bottom > 0
                        && location[1] < DeviceUtils.getScreenHeight()
                        && location[0] <= DeviceUtils.getScreenWidth() && isShow)
            ) {
                // Example: in a 400 px tall view clipped by 100 px at the top, top is 100, giving
                // (400-100)*100/400 = 75; if only its top 120 px show, bottom 120 gives 30.
                if (visiblePercent.top == 0 && visiblePercent.bottom == height) {
                    100
                } else if (visiblePercent.top > 0) {
                    (height - visiblePercent.top) * 100 / height
                } else if (visiblePercent.bottom in 1 until height) {
                    visiblePercent.bottom * 100 / height
                } else {
                    100
                }

            } else {
                0
            }
        }
        return 0
    }

    fun trackExposure(event: String, sensorsBean: SensorsBean, repeatExp: Boolean = true) {
        eventName = event
        this.sensorsBean = sensorsBean
        this.repeatExp = repeatExp
        // Writes experiment_id into the caller's bean itself before any report is sent.
        sensorsBean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        // The first sample runs 100 ms later, and from then on the loop schedules itself.
        postDelayed(loopTask, 100)
    }

    inner class AutoLoopTask : Runnable {

        override fun run() {
            val isVisible = checkVisibility()
            // The first visible sample starts the timer; a report needs a later visible sample
            // taken more than 1000 ms after it.
            if (isVisible && !wasVisible) {
                lastVisibleTime = System.currentTimeMillis()
            } else if (isVisible && wasVisible) {
                val sensorsBean = sensorsBean
                // With exact 100 ms ticks, the earliest report comes 1100 ms after the first
                // visible sample.
                if ((System.currentTimeMillis() - lastVisibleTime) > 1000 && sensorsBean != null) {
                    if (needExpose) {
                        needExpose = false
                        StatisticsUtil.sensorsStatistics(eventName, sensorsBean)
                    }
                }
            } else {
                // Without repeatExp, leaving view does not re-arm the event; only ON_RESUME does.
                if (repeatExp) {
                    lastVisibleTime = 0
                    needExpose = true
                }
            }
            wasVisible = isVisible
            // Reschedules itself on every run, whatever the sample showed.
            postDelayed(this, 100)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // Adding replays ON_RESUME in a resumed activity; reattaching must not re-arm the event.
            val expose = needExpose
            (context as AppCompatActivity).lifecycle.addObserver(this)
            needExpose = expose
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as AppCompatActivity).lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Re-arms the event each time the activity resumes, so the view can report again after the
        // user returns.
        needExpose = true
    }
}
