/*
 * Serves track-event storage and upload triggers to other processes through the ContentProvider
 * call method; the row-based provider methods are inert stubs. call reads appId from the extras
 * and routes the method name to a handler. Handlers parse events from JSON strings with
 * TrackEventUtils, call the DAO and return either a "count" int or a "queryData" string list.
 * Subclasses supply the DAO, the upload object and flush behaviour for each appId, while
 * flushWithTrackBean goes directly to TrackApi's upload manager. Exceptions from any handler are
 * swallowed into a null result.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.ext.getIntOrElse
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringListSafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.utils.TrackEventUtils

internal abstract class BaseEventDaoProvider : BaseStorageProvider() {

    abstract fun getEventDao(appId: Long): TrackEventDao

    /**
     * May return null, in which case flushCheck does nothing.
     */
    abstract fun getTrackUpload(appId: Long): ITrackUpload?

    abstract fun flushEvents(appId: Long)

    /**
     * Stubs only: every data path runs through call.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Null means missing extras, an appId read as 0, an unknown method or a thrown exception; the
     * three flush handlers also return null when they succeed.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) return null

        val appId: Long = extras.getLongSafely("appId")
        if (appId == 0L) return null

        try {
            return when (method) {
                "insertEvent" -> insertEvent(appId, extras)
                "queryEvent" -> queryEvent(appId, extras)
                "queryEventCount" -> queryEventCount(appId, extras)
                "removeEvent" -> removeEvent(appId, extras)
                "flush" -> flush(appId, extras)
                "flushWithTrackBean" -> flushWithTrackBean(appId, extras)
                "flushCheck" -> flushCheck(appId, extras)
                else -> null
            }
        } catch (e: Throwable) {
            return null
        }
    }

    private fun insertEvent(appId: Long, extras: Bundle): Bundle? {
        // Strings that fail to parse are dropped, so "count" covers only parsed events; with a
        // BaseEventDaoImpl, an all-invalid list arrives empty and gives -1.
        var addList = extras.getStringListSafely("eventList")

        if (addList != null) {
            val insetEventList = ArrayList<ITrackEvent>()
            addList.forEach { jsonString ->
                val trackEvent: ITrackEvent? = TrackEventUtils.parseTrackEvent(jsonString)
                trackEvent?.let { insetEventList.add(it) }
            }
            val insertCount: Int = getEventDao(appId).insertEvent(insetEventList)

            val bundle = Bundle()
            bundle.putInt("count", insertCount)
            return bundle
        }
        // A missing "eventList" gives null rather than a count.
        return null

    }

    private fun queryEvent(appId: Long, extras: Bundle): Bundle? {
        val dataType: Int = extras.getIntSafely("dataType")
        val startIndex: Long = extras.getLongSafely("startIndex")
        val limit: Int = extras.getIntSafely("limit")
        val eventNetType: Int = extras.getIntSafely("eventNetType")
        val uploadType: Int = extras.getIntSafely("uploadType")

        // The event class to query is chosen from the pair of net type and upload type.
        val eventClass: Class<out ITrackEvent> =
            TrackEventUtils.getEventClass(eventNetType, uploadType)

        val data = getEventDao(appId).queryEvent(startIndex, limit, dataType, eventClass)

        // A null DAO result gives a null Bundle, while an empty result still gives a Bundle with
        // an empty "queryData" list.
        if (data != null) {
            val queryData = ArrayList<String>()
            data.forEach {
                queryData.add(TrackEventUtils.trackEventToJson(it).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryData", queryData)
            return bundle
        }
        return null

    }

    private fun queryEventCount(appId: Long, extras: Bundle): Bundle? {
        val dataType: Int = extras.getIntSafely("dataType")
        val eventNetType: Int = extras.getIntSafely("eventNetType")
        val uploadType: Int = extras.getIntSafely("uploadType")
        val eventClass: Class<out ITrackEvent> =
            TrackEventUtils.getEventClass(eventNetType, uploadType)

        // Always returns a Bundle holding "count", even when that count is zero.
        var count = getEventDao(appId).queryEventCount(dataType, eventClass)
        val bundle = Bundle()
        bundle.putInt("count", count)
        return bundle

    }

    private fun removeEvent(appId: Long, extras: Bundle): Bundle? {
        var deleteList = extras.getStringListSafely("eventList")

        if (deleteList != null) {
            val deleteEventList = ArrayList<ITrackEvent>()
            deleteList.forEach { jsonString ->
                val trackEvent: ITrackEvent? = TrackEventUtils.parseTrackEvent(jsonString)
                trackEvent?.let { deleteEventList.add(it) }
            }
            // With a BaseEventDaoImpl, rows are deleted by each parsed event's _id, so the JSON
            // must keep it; "count" is whatever the DAO returns.
            val deleteCount: Int = getEventDao(appId).removeEvent(deleteEventList)
            val bundle = Bundle()
            bundle.putInt("count", deleteCount)
            return bundle
        }
        return null
    }

    private fun flush(appId: Long, extras: Bundle): Bundle? {
        flushEvents(appId)
        return null
    }

    private fun flushWithTrackBean(appId: Long, extras: Bundle): Bundle? {
        var trackBean = extras.getStringSafely("trackBean")
        if (trackBean != null) {
            // A string that TrackBean.fromJson cannot turn into a bean is ignored. The upload
            // manager comes from TrackApi by appId, not from getTrackUpload.
            TrackBean.fromJson(trackBean)?.let {
                TrackApi.getInstance(appId).getUploadManager().flushWithTrackBean(it)
            }
        }
        return null
    }

    private fun flushCheck(appId: Long, extras: Bundle): Bundle? {
        val num: Int = extras.getIntSafely("num")
        // uploadType is the only value read with an explicit fallback, UploadType.TIMING.value().
        val uploadType: Int = extras.getIntOrElse("uploadType", UploadType.TIMING.value())
        val dataType: Int = extras.getIntSafely("dataType")
        // If the subclass has no upload object for this appId, the check is skipped and null is
        // still returned.
        getTrackUpload(appId)?.flushCheck(num, uploadType, dataType)
        return null
    }
}
