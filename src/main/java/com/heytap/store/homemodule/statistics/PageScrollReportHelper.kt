/*
 * Sends one "pageScroll" event per helper after a scroll gesture has ended and stayed idle for
 * scrollReportDelay milliseconds. The caller passes state 1 or 2 for drag or fling and 0 for idle,
 * along with the current vertical offset. The first non-idle state records the start offset and
 * time, and the next idle state posts a delayed task on the handler. A new gesture, a programmatic
 * scroll or destroy removes that task. The task itself skips reporting when scrolling resumed or
 * the net distance is zero, and after one report the reported flag stops all later reports.
 */
package com.heytap.store.homemodule.statistics

import android.os.Handler
import android.os.Looper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.LogUtils

/**
 * 页面滚动上报处理工具类
 * 用于统一处理页面滚动相关的神策上报逻辑
 *
 * @property pageName 页面名称，用于上报参数
 * @property handler Handler，用于延迟任务调度
 * @property scrollReportDelay 滚动停止后的延迟上报时间(毫秒)
 */
class PageScrollReportHelper(
    private val pageName: String,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val scrollReportDelay: Long = 1000
) {
    /**
     * The start offset and start time are captured when a gesture begins and compared with the
     * offset at stop.
     */
    private var scrollStartY: Int = 0
    private var scrollStartTime: Long = 0
    /**
     * Holds only the latest posted task, so cancelling removes exactly that one.
     */
    private var pendingReport: Runnable? = null
    /**
     * True from the first non-idle state until the next idle state, a programmatic scroll or an
     * exception.
     */
    private var scrolling: Boolean = false
    private var reported: Boolean = false // 单页面仅上报一次
    
    companion object {
        private const val TAG = "PageScrollReportHelper"
    }

    /**
     * 滚动状态变化时调用
     * @param newState 新的滚动状态（0 空闲，1 拖动，2 惯性滑动）
     * @param currentScrollY 当前纵向滚动位移
     */
    fun onScrollStateChanged(newState: Int, currentScrollY: Int) {
        try {
            if (reported) {
                LogUtils.info(TAG, "Already reported, skip")
                return
            }
            
            when (newState) {
                0 -> {
                    // An idle state with no gesture in progress, such as a repeated 0, does
                    // nothing.
                    if (scrolling) {
                        scheduleReport(currentScrollY)
                        scrolling = false
                        LogUtils.info(TAG, "Scroll stopped: currentScrollY=$currentScrollY, schedule report")
                    }
                }
                1, 2 -> {
                    // A fling after a drag (1 then 2) continues the same gesture, so the start
                    // values are not reset.
                    if (!scrolling) {
                        // Re-scrolling within the delay drops the earlier gesture's report, and
                        // the start is re-recorded for the new gesture.
                        cancelPendingReport()
                        scrollStartY = currentScrollY
                        scrollStartTime = System.currentTimeMillis()
                        scrolling = true
                        LogUtils.info(TAG, "Start scrolling: scrollStartY=$scrollStartY, scrollStartTime=$scrollStartTime")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "Scroll state changed exception")
            // After an exception, the state is reset and any pending task is dropped, so a stale
            // report cannot fire.
            scrolling = false
            cancelPendingReport()
        }
    }

    /**
     * 外部程序化滚动时调用，取消待上报任务
     */
    fun onProgrammaticScroll() {
        // With scrolling cleared, a following idle state schedules nothing.
        scrolling = false
        cancelPendingReport()
        LogUtils.info(TAG, "Mark as programmatic scroll, cancel report")
    }

    /**
     * 销毁时清理资源
     */
    fun destroy() {
        cancelPendingReport()
        LogUtils.info(TAG, "Destroy resources")
    }

    private fun scheduleReport(currentScrollY: Int) {
        cancelPendingReport()
        // The task captures the offset at stop time. For example, a start of 200 and a stop at 50
        // give a distance of 150 when the task runs.
        val task = Runnable {
            reportScroll(currentScrollY)
        }
        pendingReport = task
        handler.postDelayed(task, scrollReportDelay)
        LogUtils.info(TAG, "Schedule delayed report task: delay=${scrollReportDelay}ms")
    }

    /**
     * Does nothing when no task is pending.
     */
    fun cancelPendingReport() {
        pendingReport?.let {
            handler.removeCallbacks(it)
            pendingReport = null
            LogUtils.info(TAG, "Cancel delayed report task")
        }
    }

    private fun reportScroll(currentScrollY: Int) {
        try {
            if (reported) {
                LogUtils.info(TAG, "Already reported, skip")
                return
            }
            // Guards against a task that runs after a new gesture started without being cancelled.
            if (scrolling) {
                LogUtils.info(TAG, "Still scrolling after 1s delay, skip report")
                return
            }
            val scrollDistance = kotlin.math.abs(currentScrollY - scrollStartY)
            // Measured up to the report itself, so it includes the delay (1000 ms by default). It
            // is only logged.
            val scrollDuration = System.currentTimeMillis() - scrollStartTime
            // A zero net distance, for example scrolling down and back to the same offset, is not
            // reported, and reported stays false so a later gesture can still send the event.
            if (scrollDistance == 0) {
                LogUtils.info(TAG, "Scroll distance is 0, skip report")
                return
            }
            val properties = SensorsBean().apply {
                setValue("page_name", pageName)
                setValue("spu_id", "")
                setValue("activity_ID", "")
            }
            StatisticsUtil.sensorsStatistics("pageScroll", properties)
            // Set only after sending, so an exception while building or sending leaves reporting
            // possible.
            reported = true
            LogUtils.info(TAG, "Report page scroll success: pageName=$pageName, distance=$scrollDistance, duration=$scrollDuration")
        } catch (e: Exception) {
            LogUtils.e(TAG, "Report page scroll exception")
        }
    }
}
