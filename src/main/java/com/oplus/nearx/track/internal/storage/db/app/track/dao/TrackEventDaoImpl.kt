/*
 * Frees database space for one appId by overriding getDeleteSize from BaseEventDaoImpl. The
 * override runs a TECH deletion pass, then a BIZ pass if space remains, and each pass covers the
 * five event classes in TRACK_EVENT_CLASSES. The two passes share a budget of MAX_DELETE_COUNT,
 * and the method returns the sum of both counts.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.os.SystemClock
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.getLogger
import java.io.File

internal class TrackEventDaoImpl(
        private val appId: Long,
        private val database: TapDatabase,
        private val databaseFile: File
) : BaseEventDaoImpl(appId, database, databaseFile) {

    /**
     * Deletes up to [MAX_DELETE_COUNT] of the oldest events, TECH events first, then BIZ events.
     */
    override fun getDeleteSize(startTable: List<ITrackEvent>): Int {
        // Timestamps are read only to log how long each pass took.
        val startTime = SystemClock.elapsedRealtime()
        var deleteCount =
                deleteEventsForType(MAX_DELETE_COUNT, startTable, DataType.TECH, TRACK_EVENT_CLASSES)
        getLogger().d("TrackRecord", "appId=[$appId], deleted [$deleteCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms")
        // The BIZ pass runs only if the TECH pass fell short. For example, if 30 TECH events were
        // deleted, BIZ is asked for 70; if TECH deleted 100, BIZ events stay untouched.
        if (deleteCount < MAX_DELETE_COUNT) {
            val bizStartTime = SystemClock.elapsedRealtime()
            val bizDeleteCount = deleteEventsForType(MAX_DELETE_COUNT - deleteCount, startTable, DataType.BIZ, TRACK_EVENT_CLASSES)
            deleteCount += bizDeleteCount
            getLogger().d("TrackRecord", "appId=[$appId], deleted [$bizDeleteCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - bizStartTime} ms")
        }
        return deleteCount
    }

    companion object {
        private const val MAX_DELETE_COUNT = 100

        /**
         * Both passes receive this same list, so each pass covers the hashed and plain Wi-Fi and
         * all-network kinds plus the real-time kind.
         */
        private val TRACK_EVENT_CLASSES: List<Class<out ITrackEvent>> = listOf(
                TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java,
                TrackEventAllNet::class.java,
                TrackEventRealTime::class.java
        )
    }
}
