/*
 * Carries out the IStatistics contract by sending data to two SDKs: SensorsData (SA) and OBus
 * through TrackApi and OBusStatisticManager. setConfig starts SA when an SA config is present and
 * sets initialized, then hands any OBus config to OBusStatisticManager.initObus. Until initialized
 * is set, every tracking, user and flush method returns early. trackEvent feeds only SA and
 * trackGroupEvent feeds only OBus; both skip work while reportEnabled is false, and when called on
 * the main thread they hand the work to an io thread. The SA event callback and the OBus filter
 * share the start and exit sequence ids.
 */
package com.heytap.store.platform.trackdomestic

import android.os.Looper
import android.util.Log
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics
import com.heytap.store.platform.track.OnCompleteListener
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.track.StatisticsDataUtil
import com.oplus.nearx.track.TrackApi
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.UUID

private const val TAG = "SAStatistics"

class SAStatistics : IStatistics {

    /**
     * Copied from the SA config, changed by setEnabled, and checked only by trackEvent and
     * trackGroupEvent.
     */
    var reportEnabled = false
    var initialized = false

    /**
     * Set by setUserId and cleared by logout; while it is non-empty, distinctId returns it in
     * place of SA's ids.
     */
    var currentUserId = ""

    override fun init() {
        // Nothing to start here: setConfig starts the SDKs from the configs it is given.
    }

    override fun setConfig(configs: StatisticsConfig) {
        // initialized becomes true only in this branch, so with only an OBus config every method
        // that checks it stays inactive.
        configs.saConfig?.let { config ->
            reportEnabled = config.reportEnable
            val saConfig = SAConfigOptions(config.serverUrl).apply {
                setAutoTrackEventType(config.autoTrackEventType)
                enableLog(config.debug)
                enableJavaScriptBridge(config.enableJavascriptInterface)
                setMaxCacheSize(config.maxCacheSize)
                setFlushBulkSize(config.flushBulkSize)
                setFlushInterval(config.flushInterval.toInt())
                enableTrackPush(config.enableTrackPush)
                enableTrackPageLeave(config.enablePageLeave)
                //关闭远程配置接口调用
                setRemoteConfigUrl("")
            }
            SensorsDataAPI.startWithConfigOptions(config.context, saConfig)
            initialized = true
            // SA is still started when reporting is off; only its network requests are turned off,
            // until setEnabled(true).
            if (!reportEnabled) {
                SensorsDataAPI.sharedInstance().enableNetworkRequest(false)
            }
            SensorsDataAPI.sharedInstance()
                .setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
                    override fun onTrackEvent(
                        eventName: String?,
                        properties: JSONObject?
                    ): Boolean {
                        if (eventName == "\$AppStart" && properties != null) {
                            properties.put(
                                "data_sequence_id", OBusStatisticManager.nextStartSequenceId()
                            )
                        }
                        if (eventName == "\$AppEnd" && properties != null) {
                            properties.put(
                                "data_sequence_id", OBusStatisticManager.nextEndSequenceId()
                            )
                        }
                        return true
                    }
                })
        }
        configs.obusConfig?.let { config ->
            OBusStatisticManager.initObus(config)
        }
    }

    /**
     * Logs into SA at once; OBusStatisticManager.login does nothing unless OBus is ready.
     */
    override fun setUserId(userId: String) {
        if (!this.initialized) {
            return
        }
        this.currentUserId = userId
        SensorsDataAPI.sharedInstance().login(userId)
        OBusStatisticManager.login(userId)
    }

    override fun setEnabled(enable: Boolean) {
        if (!this.initialized) {
            return
        }
        this.reportEnabled = enable
        // Passing false makes trackEvent and trackGroupEvent return early and turns off SA network
        // requests and OBus tracking.
        if (enable) {
            SensorsDataAPI.sharedInstance().enableNetworkRequest(true)
            // Flushes SA right after re-enabling requests; setTrackingEnabled(true) likewise
            // flushes OBus.
            SensorsDataAPI.sharedInstance().flush()
            OBusStatisticManager.setTrackingEnabled(true)
        } else {
            SensorsDataAPI.sharedInstance().enableNetworkRequest(false)
            OBusStatisticManager.setTrackingEnabled(false)
        }
    }

    override fun flush() {
        if (!this.initialized) {
            return
        }
        SensorsDataAPI.sharedInstance().flush()
        // Uses whatever appId OBusStatisticManager holds, so OBus is flushed for the instance set
        // up by initObus.
        TrackApi.getInstance(OBusStatisticManager.getAppId()).flush()
    }

    override fun trackJsonData(data: JSONObject) {
        if (!this.initialized) {
            return
        }
        data.put(
            "data_sequence_id", UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        )
        // The copy is made after the sequence id is added, so both SDKs get the same id, yet OBus
        // gets its own object, apart from the one passed to profileSet.
        val centerData = JSONObject(data.toString())
        SensorsDataAPI.sharedInstance().profileSet(data)
        TrackApi.getInstance(OBusStatisticManager.getAppId()).trackProfile(centerData)
    }

    /**
     * Order of choice: currentUserId; otherwise SA's loginId; otherwise SA's anonymousId, e.g.
     * after logout with no SA login, the anonymous id is returned.
     */
    override val distinctId: String
        get() {
        if (!this.initialized) {
            return ""
        }
        if (currentUserId.isEmpty()) {
            SensorsDataAPI.sharedInstance().let { saApi ->
                return if (saApi.loginId.isEmpty()) saApi.anonymousId else saApi.loginId
            }
        }
        return currentUserId
    }

    override fun <T> trackEvent(event: String, data: EventData<T>) {
        if (!this.initialized) {
            return
        }
        if (!this.reportEnabled) {
            Log.e(TAG, "report: 请开启上报权限")
            return
        }
        // On the main thread the conversion and the track call run on an io thread via
        // executeNormalTask; on other threads they run inline on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask {
                val saData = StatisticsDataUtil.convertToJson(data)
                // These fields are left out of SA events, whereas trackGroupEvent keeps them.
                saData?.remove("section_id")
                saData?.remove("scene_id")
                saData?.remove("exp_id")
                saData?.remove("strategy_id")
                saData?.remove("retrieve_id")
                saData?.remove("log_id")
                saData?.put(
                    "data_sequence_id",
                    UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
                )
                JSONObject(saData?.toString() ?: "")
                // Only SA receives this event; each call gets a fresh sequence id that is not
                // shared with OBus.
                SensorsDataAPI.sharedInstance().track(event, saData)
            }
        } else {
            val saData = StatisticsDataUtil.convertToJson(data)
            saData?.remove("section_id")
            saData?.remove("scene_id")
            saData?.remove("exp_id")
            saData?.remove("strategy_id")
            saData?.remove("retrieve_id")
            saData?.remove("log_id")
            saData?.put(
                "data_sequence_id",
                UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            )
            JSONObject(saData?.toString() ?: "")
            SensorsDataAPI.sharedInstance().track(event, saData)
        }
    }

    /**
     * Goes only to OBus, under the given group, with the fields that trackEvent removes left in
     * place.
     */
    override fun <T> trackGroupEvent(eventGroup: String, event: String, data: EventData<T>) {
        if (!this.initialized) {
            return
        }
        if (!this.reportEnabled) {
            Log.e(TAG, "report: 请开启上报权限")
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask {
                val saData = StatisticsDataUtil.convertToJson(data)
                // On the main-thread path OBus gets a copy of the converted data parsed from its
                // string; the other path passes the converted object itself.
                JSONObject(saData?.toString() ?: "").apply {
                    put(
                        "data_sequence_id",
                        UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
                    )
                    TrackApi.getInstance(OBusStatisticManager.getAppId())
                        .track(eventGroup, event, this)
                }
            }
        } else {
            val saData = StatisticsDataUtil.convertToJson(data)
            saData?.put(
                "data_sequence_id",
                UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            )
            TrackApi.getInstance(OBusStatisticManager.getAppId())
                .track(eventGroup, event, saData)
        }
    }

    /**
     * Runs the callback once on Schedulers.io() and returns nothing to the caller. subscribe() has
     * no error handler, so an exception from the callback goes to RxJava's global error handler.
     */
    private fun executeNormalTask(callback: Runnable) {
        Observable.just("")
            .doOnNext {
                callback.run()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Unlike trackEvent, this does not check reportEnabled: the converted data becomes SA super
     * properties and is merged into the OBus custom head.
     */
    override fun <T> trackCustomEvent(event: String, data: EventData<T>) {
        if (!this.initialized) {
            return
        }
        val saData = StatisticsDataUtil.convertToJson(data);
        SensorsDataAPI.sharedInstance().registerSuperProperties(saData)
        val trackUtil: JSONObject? = TrackApi.getInstance(OBusStatisticManager.getAppId()).getCustomHead()
        // OBus is updated only when both the converted data and the object from getCustomHead() are non-null.
        if (saData != null && trackUtil != null) {
            // The head object from getCustomHead() is merged with the new data by
            // TrackUtil.mergeJson, then written back with setCustomHead.
            TrackUtil.mergeJson(saData, trackUtil)
            TrackApi.getInstance(OBusStatisticManager.getAppId()).setCustomHead(trackUtil)
        }
    }

    /**
     * Runs even before init; clearing currentUserId makes distinctId fall back to SA's own ids.
     */
    fun logout() {
        this.currentUserId = ""
        SensorsDataAPI.sharedInstance().logout()
        OBusStatisticManager.logout()
    }


    /**
     * Adds nothing of its own and passes the listener on to the IStatistics default.
     */
    override fun addOnCompleteListener(listener: OnCompleteListener) {
        super.addOnCompleteListener(listener)
    }

}
