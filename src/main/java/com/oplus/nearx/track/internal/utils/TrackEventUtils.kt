/*
 * Maps stored track events between JSON and five ITrackEvent entity classes, and between those
 * classes and their net type and upload type. Upload type picks real-time, timing or hash; for
 * timing and hash, net type then picks the all-net or wifi class, while real-time has a single
 * class. fromJson, getEventClass, getNetType and getUploadType each repeat this table, so a new
 * entity class has to be added to all four. It also copies data without $client_id and unpacks
 * batched H5 events into one callback per event.
 */
package com.oplus.nearx.track.internal.utils

import android.text.TextUtils
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import org.json.JSONObject

object TrackEventUtils {

    /**
     * Convert json string to ITrackEvent
     */
    fun String.fromJson(): ITrackEvent? = try {
        // Malformed JSON throws here, and the outer catch turns that into null, as it does for any
        // Throwable raised while building the entity.
        val json = JSONObject(this)
        val _id = json.optLong("_id")
        val data = json.optString("data")
        val eventTime = json.optLong("eventTime")
        // A missing netType defaults to all-net and a missing uploadType to timing, so a record
        // holding only _id and data becomes a TrackEventAllNet.
        val netType = json.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
        val uploadType = json.optInt("uploadType", UploadType.TIMING.value())
        val encryptType = json.optInt("encryptType")
        val dataType = json.optInt("dataType", DataType.BIZ.value())
        val eventCacheStatus = json.optInt("eventCacheStatus")

        // Only the exact all-net value counts; any other netType, including unknown ones, selects
        // the wifi class for timing and hash.
        val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()

        when {
            // Real-time events ignore netType entirely, and getNetType reports them as all-net on
            // the way back.
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime(
                _id = _id,
                data = data,
                eventTime = eventTime,
                encryptType = encryptType,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            )
            uploadType == UploadType.TIMING.value() -> if (isAllNet) TrackEventAllNet(
                _id = _id, data = data,
                eventTime = eventTime,
                encryptType = encryptType,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            ) else TrackEventWifi(
                _id = _id,
                data = data,
                eventTime = eventTime,
                encryptType = encryptType,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            )
            uploadType == UploadType.HASH.value() -> if (isAllNet) TrackEventHashAllNet(
                _id = _id,
                data = data,
                eventTime = eventTime,
                encryptType = encryptType,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            ) else TrackEventHashWifi(
                _id = _id,
                data = data,
                eventTime = eventTime,
                encryptType = encryptType,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            )
            else -> {
                // An unknown uploadType logs a warning under the shared TAG and yields null,
                // unlike getEventClass, which falls back to a timing class.
                getLogger().w(
                    TAG,
                    "return null uploadType=[$uploadType] is wrong"
                )
                null
            }
        }
    } catch (throwable: Throwable) {
        // Parse errors are swallowed without logging, so callers see only null.
        null
    }

    /**
     * Convert ITrackEvent to json
     */
    fun ITrackEvent.toJson(): JSONObject {
        val json = JSONObject()
        // isRealTime is written here but not read by fromJson, which rebuilds the class from
        // uploadType and netType alone.
        json.put("_id", _id)
        json.put("data", data)
        json.put("eventTime", eventTime)
        json.put("netType", netType)
        json.put("isRealTime", isRealTime)
        json.put("uploadType", uploadType)
        json.put("encryptType", encryptType)
        json.put("dataType", dataType)
        json.put("eventCacheStatus", eventCacheStatus)
        return json
    }

    /**
     * Get ITrackEvent class when upload
     *
     * @param eventNetType netType
     * @param uploadType upload method，eg. hash, real time, timing
     */
    fun getEventClass(eventNetType: Int, uploadType: Int): Class<out ITrackEvent> {
        // Drives the same table as fromJson but returns a class, for example uploadType HASH with
        // a wifi netType gives TrackEventHashWifi.
        val isAllNet = eventNetType == EventNetType.NET_TYPE_ALL_NET.value()

        return when {
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime::class.java
        uploadType == UploadType.TIMING.value() -> {
            if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
        }
            uploadType == UploadType.HASH.value() -> {
            if (isAllNet) TrackEventHashAllNet::class.java else TrackEventHashWifi::class.java
        }
            else -> {
                getLogger().w(
                    TAG,
                    "return TrackEventAllNet or TrackEventWifi " +
                            "when uploadType=[$uploadType] is wrong"
                )
                // Unknown upload types fall back to the timing classes chosen by net type, so this
                // method always returns a class.
                if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
        }
    }

    /**
     * Get netType from ITrackEvent class
     */
    fun getNetType(clazz: Class<out ITrackEvent>): Int {
        // Inverse of getEventClass for net type: hash and timing classes map back to their own net
        // type, real-time maps to all-net, and any other class logs and returns all-net.
        return when {
            clazz == TrackEventRealTime::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            clazz == TrackEventHashWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            clazz == TrackEventHashAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            clazz == TrackEventWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            clazz == TrackEventAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            else -> {
                getLogger().w(
                    TAG,
                    "return all_net when " +
                            "clazz=[$clazz] is wrong"
                )
                EventNetType.NET_TYPE_ALL_NET.value()
            }
        }
    }

    /**
     * Get upload method from ITrackEvent class
     */
    fun getUploadType(clazz: Class<out ITrackEvent>): Int {
        // Inverse for upload type; an unknown class logs and returns timing, the same default
        // fromJson uses for a missing uploadType.
        return when {
            clazz == TrackEventRealTime::class.java -> UploadType.REALTIME.value()
            clazz == TrackEventHashAllNet::class.java -> UploadType.HASH.value()
            clazz == TrackEventHashWifi::class.java -> UploadType.HASH.value()
            clazz == TrackEventAllNet::class.java -> UploadType.TIMING.value()
            clazz == TrackEventWifi::class.java -> UploadType.TIMING.value()
            else -> {
                getLogger().w(
                    TAG,
                    "return TIMING when " +
                            "clazz=[$clazz] is wrong"
                )
                UploadType.TIMING.value()
            }
        }
    }

    /**
     * Strip client_id from tracked data
     *
     * @param dataJson tracking data
     */
    fun stripClientId(dataJson: JSONObject): JSONObject {
        // Deep copy through a string round-trip, so removing $client_id leaves the caller's object
        // untouched; data without a head object comes back as an unchanged copy.
        val result = JSONObject(dataJson.toString())
        val headJson = result.optJSONObject("head")
        headJson?.remove("\$client_id")
        return result
    }

    /**
     * Expects eventInfo to be an object holding a body array of events plus optional head and
     * custom_head objects; each object element of body produces one callback call with its
     * event_group, event_id and a built properties object.
     */
    fun trackH5Events(isAutoEvent: Boolean, eventInfo: String, callBack: ((String, String, JSONObject) -> Unit)) {
        try {
            // Empty input or a missing body array returns silently, and non-object elements are
            // skipped, so a body of [{...}, 5] yields one callback.
            if (TextUtils.isEmpty(eventInfo)) return
            val infoJsonObj = JSONObject(eventInfo)
            val dataArray = infoJsonObj.optJSONArray("body") ?: return

            for (i in 0 until dataArray.length()) {
                val dataJsonObj = dataArray.optJSONObject(i) ?: continue
                val event_group = dataJsonObj.optString("event_group")
                val event_id = dataJsonObj.optString("event_id")
                val tmpInfo = dataJsonObj.optString("event_info")
                // Envelope keys are removed after they are read, so only the remaining fields are
                // merged into the properties; event_time and sequence_id are dropped without being
                // used.
                if (dataJsonObj.has("event_id")) dataJsonObj.remove("event_id")
                if (dataJsonObj.has("event_info")) dataJsonObj.remove("event_info")
                if (dataJsonObj.has("event_time")) dataJsonObj.remove("event_time")
                if (dataJsonObj.has("sequence_id")) dataJsonObj.remove("sequence_id")
                if (dataJsonObj.has("event_group")) dataJsonObj.remove("event_group")

                val eventInfoJsonObj: JSONObject
                eventInfoJsonObj = if (TextUtils.isEmpty(tmpInfo)) JSONObject() else JSONObject(tmpInfo)
                JSONUtils.mergeDistinctProperties(dataJsonObj, eventInfoJsonObj)
                val headerJsonObj: JSONObject
                // This is the batch's single head object, mutated in place; every event in the
                // batch receives this same instance with the listed device-level keys removed.
                val headerTmpJsonObj = infoJsonObj.optJSONObject("head")
                if (headerTmpJsonObj != null) {
                    headerJsonObj = headerTmpJsonObj
                    if (headerJsonObj.has("platform")) headerJsonObj.remove("platform")
                    if (headerJsonObj.has("orientation")) headerJsonObj.remove("orientation")
                    if (headerJsonObj.has("connection_type")) headerJsonObj.remove("connection_type")
                    if (headerJsonObj.has("os")) headerJsonObj.remove("os")
                    if (headerJsonObj.has("session_id")) headerJsonObj.remove("session_id")
                    if (headerJsonObj.has("region")) headerJsonObj.remove("region")
                    if (headerJsonObj.has("device_id")) headerJsonObj.remove("device_id")
                } else {
                    headerJsonObj = JSONObject()
                }
                val customHeadJsonObj = infoJsonObj.optJSONObject("custom_head")
                if (customHeadJsonObj != null) {
                    JSONUtils.mergeDistinctProperties(customHeadJsonObj, headerJsonObj)
                }
                // Marks the properties as hybrid H5 and records isAutoEvent before handing them to
                // the callback.
                eventInfoJsonObj.put("\$_custom_head", headerJsonObj)
                eventInfoJsonObj.put("_hybrid_h5", true)
                eventInfoJsonObj.put("_isAutoEvent", isAutoEvent)
                callBack.invoke(event_group, event_id, eventInfoJsonObj)
                getLogger().d(
                    TAG,
                    "track event from H5: event_group = [$event_group], event_id = [$event_id]" +
                            ",eventInfo = $eventInfoJsonObj",
                    null
                )
            }
        } catch (exception: Exception) {
            // An exception ends the rest of the batch, while events already passed to the callback
            // stay delivered.
            getLogger().e(TAG, "AppWebViewInterface track event exception:%s", exception)
        }
    }
}
