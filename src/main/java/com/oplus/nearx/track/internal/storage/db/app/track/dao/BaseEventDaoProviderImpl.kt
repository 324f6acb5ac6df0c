/*
 * Implements the track event DAO by forwarding every operation to a content provider through
 * ContentResolver.call, at the URI a subclass returns from getEventUri. Events cross the boundary
 * as JSON strings made by TrackEventUtils: insert and remove send them in an "eventList" bundle
 * entry, and query parses the "queryData" strings back into events. Each request bundle carries
 * appId. Any Throwable is logged at debug level and turned into 0 or null, so callers cannot tell
 * a failure from an empty result.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.optInt
import com.oplus.nearx.track.internal.ext.optStringArrayList
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.getLogger

internal abstract class BaseEventDaoProviderImpl(
        private val appId: Long,
        private val context: Context
) : TrackEventDao {
    /**
     * Returns the provider's "count"; a null result bundle, like any thrown error, gives 0.
     */
    override fun removeEvent(data: List<ITrackEvent>): Int {
        try {
            val list = arrayListOf<String>()
            for (trackEvent in data) {
                // Each event becomes one JSON string, in the same order as data.
                list.add(with(TrackEventUtils) { trackEvent.toJson() }.toString())
            }

            val result = context.contentResolver.call(getEventUri(), "removeEvent", null, Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", list)
            })
            return result?.optInt("count") ?: 0
        } catch (error: Throwable) {
            getLogger().d(TAG, "removeEvent: error=$error")
        }
        return 0
    }

    /**
     * Takes the event class as a type but sends only its net type and upload type as ints, so the
     * provider picks the data from those two numbers.
     */
    override fun queryEvent(startIndex: Long, limit: Int, dataType: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>? {
        try {
            val result = context.contentResolver.call(getEventUri(), "queryEvent", null, Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", limit)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getNetType(clazz))
                putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            })

            result?.let {
                val list: List<String>? = it.optStringArrayList("queryData")
                // A missing or empty "queryData" falls through to return null, not an empty list.
                if (list != null && !list.isEmpty()) {
                    val arrayList = arrayListOf<ITrackEvent>()
                    for (item in list) {
                        // Strings that fromJson turns into null are dropped, so the list can hold
                        // fewer events than were returned.
                        with(TrackEventUtils) { item.fromJson() }?.also { event ->
                            arrayList.add(event)
                        }
                    }
                    return arrayList
                }
            }
        } catch (error: Throwable) {
            getLogger().d(TAG, "queryEvent: error=$error")
        }
        return null
    }

    override fun insertEvent(data: List<ITrackEvent>): Int {
        try {
            val list = arrayListOf<String>()
            for (trackEvent in data) {
                list.add(with(TrackEventUtils) { trackEvent.toJson() }.toString())
            }

            val result = context.contentResolver.call(getEventUri(), "insertEvent", null, Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", list)
            })
            return result?.optInt("count") ?: 0
        } catch (error: Throwable) {
            getLogger().d(TAG, "insertEvent: error=$error")
        }
        return 0
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        try {
            val result = context.contentResolver.call(getEventUri(), "queryEventCount", null, Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getNetType(clazz))
                putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            })

            return result?.optInt("count") ?: 0
        } catch (error: Throwable) {
            getLogger().d(TAG, "queryEventCount: error=$error")
        }
        return 0
    }

    /**
     * Called again on every operation, so each call is sent to whatever URI this returns at that
     * moment.
     */
    abstract fun getEventUri(): Uri

    companion object {
        private const val TAG = "BaseEventDaoProviderImpl"
    }
}
