/*
 * Keeps one process-wide link to the OBus (TrackApi) SDK: initObus configures it once from an
 * OBusStaticsConfig, and the other methods read the appId and readiness state it leaves behind. A
 * TrackFilter installed during init adds SA-style fields to every OBus event before it is
 * accepted. Two pairs of queues hand out sequence ids, so that the SA callback in SAStatistics and
 * this filter put the same data_sequence_id on matching app-start and app-exit events. login and
 * logout do nothing until both initObus has run and appId is non-zero.
 */
package com.heytap.store.platform.trackdomestic

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.heytap.store.platform.track.OBusStaticsConfig
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackFilter
import org.json.JSONObject
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

object OBusStatisticManager {

    /**
     * Zero means unset: isReady treats 0 as not configured, and setAppId can change the value
     * after initObus has stored it.
     */
    private var appId: Long = 0

    private var appContext: Context? = null

    /**
     * Set by the first initObus call and never cleared, so every later initObus call returns at
     * once.
     */
    private var initialized = false

    // Each queue pair hands the same sequence id to the SA event and to the OBus event
    private var startQueue = ConcurrentLinkedQueue<String>()
    /**
     * The plain queues are read through nextStartSequenceId/nextEndSequenceId by the SA callback,
     * and the spare ones by this object's OBus filter; whichever side asks first for the Nth id
     * creates it and queues it for the other side.
     */
    private var spareStartQueue = ConcurrentLinkedQueue<String>()
    private var endQueue = ConcurrentLinkedQueue<String>()
    private var spareEndQueue = ConcurrentLinkedQueue<String>()

    private val isReady: Boolean get() = appId != 0L && initialized

    /**
     * Seeds each pair with one shared id, so the first start and first exit events on both sides
     * match without generating anything, e.g. startQueue=[A] and spareStartQueue=[A].
     */
    init {
        val start = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        val end = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        startQueue.add(start)
        spareStartQueue.add(start)
        endQueue.add(end)
        spareEndQueue.add(end)
    }

    /**
     * OBus side of the exit pair: it takes the id the SA side already made; if none is waiting, it
     * makes one (a UUID string, an underscore, then the epoch millis) and leaves it in endQueue
     * for the SA side.
     */
    private fun nextSpareEndSequenceId(): String {
        var sequenceId = spareEndQueue.poll()
        if (sequenceId == null) {
            sequenceId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            endQueue.add(sequenceId)
        }
        return sequenceId
    }

    /**
     * Start-event twin of nextSpareEndSequenceId: for example, with spareStartQueue empty and
     * startQueue=[A], it makes B and leaves startQueue=[A,B], so SA later reads A, then B.
     */
    private fun nextSpareStartSequenceId(): String {
        var sequenceId = spareStartQueue.poll()
        if (sequenceId == null) {
            sequenceId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            startQueue.add(sequenceId)
        }
        return sequenceId
    }

    /**
     * Returns an empty string until isReady, and also when the OBus instance has no user id.
     */
    fun getDistinctId(): String {
        if (!isReady) {
            return ""
        }
        return TrackApi.getInstance(appId).getUserId() ?: ""
    }

    fun getAppId(): Long {
        return appId
    }

    /**
     * SA side of the exit pair: after the seeded id is used up, the first call makes a new id C
     * and queues it in spareEndQueue, so the next OBus $app_exit gets C too.
     */
    fun nextEndSequenceId(): String {
        var sequenceId = endQueue.poll()
        if (sequenceId == null) {
            sequenceId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            spareEndQueue.add(sequenceId)
        }
        return sequenceId
    }

    fun nextStartSequenceId(): String {
        var sequenceId = startQueue.poll()
        if (sequenceId == null) {
            sequenceId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            spareStartQueue.add(sequenceId)
        }
        return sequenceId
    }

    /**
     * Only the first call takes effect. When config.context is not an Application, its application
     * context is used.
     */
    fun initObus(config: OBusStaticsConfig) {
        // The flag is set before any SDK call, so a second call returns even if the first one
        // threw partway through.
        if (initialized) {
            return
        }
        initialized = true
        appId = config.appId
        appContext = (config.context as? Application) ?: config.context.applicationContext as Application
        val staticConfig = TrackApi.StaticConfig.Builder(config.region)
            .enableLog(config.enableLog)
            .build()
        // TrackApi.init runs with the global static config before the getInstance calls below set
        // that appId's keys, default head and filter.
        TrackApi.init(appContext as Application, config.appId, staticConfig)
        TrackApi.enableUpload(config.reportEnable)
        val trackConfig = TrackApi.Config.Builder(config.appKey, config.appSecret)
            .supportJellyBean(config.supportJellyBean)
            .build()
        TrackApi.getInstance(config.appId).setConfig(trackConfig)
        TrackApi.getInstance(config.appId)
            .setDefaultHead(
                TrackUtil.buildDefaultHead(config.context)
            )
        // Runs for each OBus event, adds the SA-style fields below to its properties, and returns
        // true in every case.
        TrackApi.getInstance(config.appId).setTrackFilter(object : TrackFilter {
            override fun filter(eventGroup: String, eventId: String, properties: JSONObject): Boolean {
                try {
                    properties.put("_sa_track_id", SecureRandom().nextInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (eventGroup == "\$preset_event") {
                    properties.put("_sa_lib_method", "autoTrack")
                } else {
                    properties.put("_sa_lib_method", "code")
                }
                // For group $profile, the type is the event id without its first character, e.g.
                // "$profile_set" becomes "profile_set".
                if (eventGroup == "\$profile" && eventId.startsWith("\$profile")) {
                    properties.put("_sa_type", eventId.subSequence(1, eventId.length))
                } else if (eventGroup == "\$preset_event" && eventId == "\$SignUp") {
                    properties.put("_sa_type", "track_signup")
                } else {
                    properties.put("_sa_type", "track")
                }
                // Only preset start and exit events take an id from the spare queues, matching the
                // SA $AppStart and $AppEnd events.
                if (eventGroup == "\$preset_event" && eventId == "\$app_start") {
                    properties.put("data_sequence_id", nextSpareStartSequenceId())
                }
                if (eventGroup == "\$preset_event" && eventId == "\$app_exit") {
                    properties.put("data_sequence_id", nextSpareEndSequenceId())
                }
                properties.put("_sa_lib", "Android")
                properties.put("_sa_is_first_day", TrackUtil.isFirstDay(config.context))
                val distinctId = TrackApi.getInstance(config.appId).getUserId()
                // Falls back to TrackUtil.getDistinctId when getUserId() returns null or an empty string.
                if (!TextUtils.isEmpty(distinctId)) {
                    properties.put("_sa_distinct_id", distinctId)
                } else {
                    properties.put("_sa_distinct_id", TrackUtil.getDistinctId(config.context))
                }
                properties.put("_sa_anonymous_id", TrackUtil.getAnonymousId(config.context))
                // Both device keys are written only when an Android id is available.
                val androidId = TrackUtil.getAndroidId(config.context)
                if (!TextUtils.isEmpty(androidId)) {
                    properties.put("_sa_identity_android_id", androidId)
                    properties.put("_sa_device_id", androidId)
                }
                return true
            }
        })
    }

    fun login(userId: String) {
        if (!isReady) {
            return
        }
        appContext?.let {
            TrackUtil.login(it, appId, userId)
        }
    }

    fun logout() {
        if (!isReady) {
            return
        }
        TrackApi.getInstance(appId).logout()
    }

    /**
     * Works without checking isReady: it switches uploading globally, then flushes the instance
     * for the current appId.
     */
    fun setTrackingEnabled(enable: Boolean) {
        TrackApi.enableUpload(enable)
        TrackApi.getInstance(appId).flush()
    }

    fun setAppId(value: Long) {
        appId = value
    }
}
