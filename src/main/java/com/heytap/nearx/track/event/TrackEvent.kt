/*
 * Records a one-off event. Attributes collected with put and putSerializable are serialized when
 * the commit task runs and sent as a single TrackBean with count 1.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.dao.ITrack
import com.heytap.nearx.track.internal.extension.executeTask
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject

internal open class TrackEvent<T : ITrack> internal constructor(
    private val eventType: String, private val eventId: String
) : ITrack {

    override fun put(key: String, value: Any?): T {
        // Null values are skipped here, so an attribute passed as null is left out of the recorded
        // JSON.
        if (value != null) {
            jsonData.put(key, value)
        }
        return this as T
    }

    override fun putSerializable(target: TrackSerializable): T {
        TrackParseUtil.parseToJson(target, jsonData)
        return this as T
    }

    private val jsonData = JSONObject()

    override fun commit(context: TrackContext) {
        // jsonData is serialized when this task runs, not when commit is called, so both the
        // attributes and the timestamp reflect that moment.
        executeTask {
            val trackBean = TrackBean(eventType, eventId, System.currentTimeMillis(), jsonData.toJsonString(), 1L)
            TrackRecordManager.recordTrackBeans(context, listOf(trackBean))
        }
    }
}
