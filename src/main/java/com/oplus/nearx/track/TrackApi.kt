package com.oplus.nearx.track

import android.app.Application
import android.util.Log
import com.oplus.nearx.track.internal.common.content.IAutoCustomHeadCallback
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Entry point of the track SDK, one instance per app id. Events pass through the filter set with
 * setTrackFilter, get the default and custom head fields, and wait in a queue until flush. No
 * upload endpoint is configured in this build, so flush hands the pending events to the log while
 * upload is enabled, and keeps them while it is not.
 */
class TrackApi private constructor(val appId: Long) {

    /** Settings shared by every app id: the region and whether the SDK logs. */
    class StaticConfig private constructor(val region: String, val enableLog: Boolean) {
        class Builder(private val region: String) {
            private var enableLog = false

            fun enableLog(enable: Boolean): Builder {
                enableLog = enable
                return this
            }

            fun build(): StaticConfig = StaticConfig(region, enableLog)
        }
    }

    /** Settings of one app id. */
    class Config private constructor(
        val appKey: String,
        val appSecret: String,
        val supportJellyBean: Boolean
    ) {
        class Builder(private val appKey: String, private val appSecret: String) {
            private var supportJellyBean = false

            fun supportJellyBean(support: Boolean): Builder {
                supportJellyBean = support
                return this
            }

            fun build(): Config = Config(appKey, appSecret, supportJellyBean)
        }
    }

    @Volatile
    var config: Config? = null
        private set

    @Volatile
    private var userId: String? = null

    @Volatile
    private var trackFilter: TrackFilter? = null

    private var defaultHead = JSONObject()
    private var customHead = JSONObject()
    private val pending = ConcurrentLinkedQueue<JSONObject>()

    @Volatile
    private var autoCustomHeadCallback: IAutoCustomHeadCallback? = null

    fun setConfig(config: Config) {
        this.config = config
    }

    /** Fields added to every event of this app id, below the custom head. */
    @Synchronized
    fun setDefaultHead(head: JSONObject?) {
        defaultHead = JSONObject(head?.toString() ?: "{}")
    }

    /** A copy of the custom head; change it and give it back through setCustomHead. */
    @Synchronized
    fun getCustomHead(): JSONObject? = JSONObject(customHead.toString())

    @Synchronized
    fun setCustomHead(head: JSONObject?) {
        customHead = JSONObject(head?.toString() ?: "{}")
    }

    /** Head fields asked from the callback at each track call, above the custom head. */
    fun setAutoCustomHeadCallback(callback: IAutoCustomHeadCallback?) {
        autoCustomHeadCallback = callback
    }

    fun setTrackFilter(filter: TrackFilter?) {
        trackFilter = filter
    }

    fun getUserId(): String? = userId

    fun setUserId(id: String?) {
        userId = id
    }

    fun logout() {
        userId = null
    }

    /**
     * Queues one event. An event the filter turns down is dropped; the queue keeps at most
     * MAX_PENDING events, the oldest going first.
     */
    fun track(eventGroup: String, eventId: String, properties: JSONObject?) {
        val props = JSONObject(properties?.toString() ?: "{}")
        val filter = trackFilter
        if (filter != null && !filter.filter(eventGroup, eventId, props)) {
            return
        }
        val event = JSONObject()
        synchronized(this) {
            mergeInto(defaultHead, event)
            mergeInto(customHead, event)
        }
        autoCustomHeadCallback?.getAutoCustomHeadValue()?.let { mergeInto(it, event) }
        mergeInto(props, event)
        event.put("event_group", eventGroup)
        event.put("event_id", eventId)
        event.put("event_time", System.currentTimeMillis())
        userId?.let { event.put("user_id", it) }
        pending.add(event)
        while (pending.size > MAX_PENDING) {
            pending.poll()
        }
        if (logEnabled) {
            Log.d(TAG, "track $appId $eventGroup/$eventId")
        }
    }

    /** Sets profile properties of the current user; they go out as a "\$profile" event. */
    fun trackProfile(properties: JSONObject?) {
        track("\$profile", "\$profile_set", properties)
    }

    /** Hands the pending events over while upload is enabled; otherwise they stay queued. */
    fun flush() {
        if (!uploadEnabled) {
            return
        }
        var count = 0
        while (true) {
            val event = pending.poll() ?: break
            count++
            if (logEnabled) {
                Log.d(TAG, "flush $appId $event")
            }
        }
        if (logEnabled && count > 0) {
            Log.d(TAG, "flushed $count events of $appId")
        }
    }

    fun pendingCount(): Int = pending.size

    companion object {
        private const val TAG = "Track.TrackApi"
        private const val MAX_PENDING = 500

        private val instances = ConcurrentHashMap<Long, TrackApi>()

        @Volatile
        private var application: Application? = null

        @Volatile
        private var staticConfig: StaticConfig? = null

        @Volatile
        private var uploadEnabled = true

        private val logEnabled: Boolean get() = staticConfig?.enableLog == true

        /** Sets up the SDK for one app id; later calls only update the shared settings. */
        /** The app id of the first init, the host app's own. */
        @Volatile
        private var defaultAppId: Long? = null

        @JvmStatic
        fun init(context: Application, appId: Long, config: StaticConfig): Boolean {
            application = context
            staticConfig = config
            if (defaultAppId == null) {
                defaultAppId = appId
            }
            getInstance(appId)
            return true
        }

        @JvmStatic
        fun getInstance(appId: Long): TrackApi =
            instances.getOrPut(appId) { TrackApi(appId) }

        /** The instance of the host app's own app id (the first one initialised; 0 before any init). */
        @JvmStatic
        fun getDefaultInstance(): TrackApi = getInstance(defaultAppId ?: 0L)

        /** Turns uploading on or off for every app id; events are still queued while it is off. */
        @JvmStatic
        fun enableUpload(enable: Boolean) {
            uploadEnabled = enable
        }

        @JvmStatic
        fun isUploadEnabled(): Boolean = uploadEnabled

        private fun mergeInto(from: JSONObject, into: JSONObject) {
            val keys = from.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                into.put(key, from.opt(key))
            }
        }
    }
}
