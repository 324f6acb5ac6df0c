/*
 * Times an event from start() to endCommit() using elapsedRealtime and records it as one
 * TrackBean, with the elapsed milliseconds stored as an attribute under the "$duration" key.
 * Attributes added with put or putSerializable go into the same JSON object.
 */
package com.heytap.nearx.track.event

import android.os.SystemClock
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.dao.IDurationTrack
import com.heytap.nearx.track.internal.extension.executeTask
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject

open class DurationTrackEvent<T : IDurationTrack> internal constructor(
    private val eventType: String, private val eventId: String
) : IDurationTrack {
    /**
     * Stays null until start() is called, in which case the recorded duration is 0.
     */
    private var startTime: Long? = null

    companion object {
        internal const val DURATION = "\$duration"
    }

    override fun put(key: String, value: Any?): T {

        jsonData.put(key, value)

        return this as T
    }

    override fun putSerializable(target: TrackSerializable): T {
        TrackParseUtil.parseToJson(target, jsonData)
        return this as T
    }

    private val jsonData = JSONObject()
    /**
     * Worked out on each read, so the value is fixed at the moment endCommit reads it, not when
     * the task later runs.
     */
    private val duration: Long
        get() {
            return startTime?.let {
                return SystemClock.elapsedRealtime() - it

            } ?: 0
        }

    override fun endCommit(context: TrackContext) {
        var data: String? = null
        // Writing the duration and serializing happen together under the JSON object's lock, so
        // the recorded string holds this duration.
        synchronized(jsonData) {
            jsonData.put(DURATION, duration)
            data = jsonData.toJsonString()
        }

        executeTask {
            // The timestamp is taken when the task runs; the count is always 1.
            val trackBean = TrackBean(eventType, eventId, System.currentTimeMillis(), data ?: "", 1L)
            TrackRecordManager.recordTrackBeans(context, listOf(trackBean))
        }
    }

    override fun start(): T {
        startTime = SystemClock.elapsedRealtime()
        return this as T
    }
}
