/*
 * Throttles database cleanup of tracking data. Non-core data of one module is cleared at most
 * every two hours by the monotonic clock, and that limit is held only in memory. Overdue data of
 * all modules is cleared at most weekly by wall-clock time, persisted in shared preferences so the
 * limit survives restarts.
 */
package com.heytap.nearx.track.internal.common

import android.os.SystemClock
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.storage.SharePreHelper
import com.heytap.nearx.track.internal.storage.TrackDbManager
import kotlin.math.abs

internal object OverdueDataHelper {
    private const val CLEAR_INTERVAL_MS = 60 * 60 * 2 * 1000L

    private var lastCheckTime = -1L

    private var lastClearTime = 0L

    fun clearNotCoreData(moduleId: Long, callback: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // When throttled the callback still runs at once, so the caller is never left waiting.
        if (now - lastClearTime < CLEAR_INTERVAL_MS) {
            callback()
            return
        }
        lastClearTime = now
        val delTime = SDKConfigService.instance.dataRetentionTime
        TrackDbManager.instance.getTrackDao(moduleId)
            .deleteNotCoreData(delTime, ClearNotCoreDataCallback(moduleId, callback))
    }

    fun checkOverdueData() {
        // -1 means the persisted time has not been loaded yet.
        if (lastCheckTime == -1L) {
            lastCheckTime = SharePreHelper.sharePreIO.getLong("last_check_overdue_time", 0)
        }
        val now = System.currentTimeMillis()
        // check at most once a week
        if (abs(now - lastCheckTime) < 7 * 24 * 60 * 60 * 1000L) {
            return
        }
        lastCheckTime = now
        SharePreHelper.sharePreIO.putLong("last_check_overdue_time", now)
        // toLong comes before multiplying, so for example 30 days gives 2,592,000,000 ms without
        // Int overflow.
        val expirationDate = SDKConfigService.instance.dataExpireDays.toLong() * 24 * 60 * 60 * 1000L
        ContextManager.instance.queryModuleIds {
            it?.forEach { appId ->
                TrackDbManager.instance.getTrackDao(appId)
                    .deleteOverdueData(expirationDate, ClearOverdueItemCallback(appId))
            }
        }
    }
}
