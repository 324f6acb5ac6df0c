/*
 * Tracks how long the app stays away from the foreground, using activity pause and resume
 * callbacks, and opens a new session when a resume comes at least the session timeout after the
 * last pause. Opening a session refreshes the session id, checks overdue data, reports any
 * recorded process exit, and commits a start event that names the screen left and the screen
 * entered. onActivityPaused stores the pause time and screen that the next onActivityResumed
 * reads, so the two must alternate. All of this state lives in the fields of one singleton object.
 */
package com.heytap.nearx.track.internal.autoevent

import android.app.Activity
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.content.SessionIdHelper
import com.heytap.nearx.track.internal.extension.trackLogger
import com.heytap.nearx.track.internal.utils.screenName
import com.heytap.nearx.track.internal.utils.screenSerializable
import kotlin.math.abs

internal object ClientVisitHelper {

    private const val TAG = "ClientVisitHelper"

    /**
     * Time of the latest resume. It is written on each resume but is only read within that same
     * call.
     */
    private var lastVisitTime: Long = 0
    /**
     * Stays 0 until the first pause. So on the first resume in a process, the interval is the
     * whole epoch time, which opens a session for any timeout below that.
     */
    private var lastPauseTime: Long = 0

    /**
     * Null until the first pause, so the first start event carries a null previous screen.
     */
    private var previousScreen: String? = null

    fun handleAppExit() {
        AppExitReasonHelper.onClientExit()
    }

    fun onActivityPaused(activity: Activity) {
        lastPauseTime = System.currentTimeMillis()
        previousScreen = activity.screenName()
    }

    fun onActivityResumed(activity: Activity) {
        lastVisitTime = System.currentTimeMillis()

        // abs makes a clock moved backwards still count as elapsed time. Example: paused at 1000
        // and resumed at 31000 gives 30000, which opens a session when the timeout is 30000,
        // because the test is >=.
        val interval = abs(lastVisitTime - lastPauseTime)
        if (interval >= GlobalConfigHelper.getSessionTimeout()) {
            // 自动生成sessionId
            SessionIdHelper.refreshSessionId()

            // 处理超期数据
            OverdueDataHelper.checkOverdueData()

            // 上报进程退出的事件
            if (AppExitReasonHelper.hasExitRecord()) {
                // The exit event is only committed when a default TrackContext exists; otherwise
                // the exit record is reported nowhere.
                TrackContext.getDefaultInstance()?.let {
                    trackLogger().log(TAG, "client exit, create a track event")
                    TrackEvent("01_0000", "01_0000_04")
                        .put("\$backgroundSessionId", AppExitReasonHelper.getBackgroundSessionId())
                        .put("\$backgroundSessionTime", AppExitReasonHelper.getBackgroundSessionTime())
                        .put("\$ExitReaSon", AppExitReasonHelper.getExitReason())
                        .commit(it)
                }
            }

            // 上报启动事件
            TrackContext.getDefaultInstance()?.let {
                val currentScreen = activity.screenName()
                val currentScreenSerializable = activity.screenSerializable()
                trackLogger().log(
                    TAG,
                    "client start, start a track event, currentScreen=[$currentScreen]"
                )
                val event = TrackEvent(
                    "01_0000",
                    "01_0000_00"
                )
                    .put("\$previousScreen", previousScreen)
                    .put("\$currentScreen", currentScreen)
                // The current screen's serializable fields are added only when the activity
                // supplies them.
                if (currentScreenSerializable != null) {
                    event.putSerializable(currentScreenSerializable)
                }
                event.commit(it)
            }
        }

        // Runs on every resume, session or not. It runs after the exit record has been read for
        // the report above.
        AppExitReasonHelper.onClientVisit()
    }

}
