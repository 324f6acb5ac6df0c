/*
 * Holds the SDK's cloud-delivered settings in one lazily created instance that registers itself
 * with BaseControlService and subscribes to ISDKConfigService results on construction. Each
 * result's key/value list is merged into configMap and mapped into an SDKConfig. When that config
 * differs from the current one, it is stored after local upload-trigger overrides, and its
 * troubleMsg and uploadHost are parsed into troubleConfigs and uploadHost. The getters read
 * sdkConfig and fall back to fixed defaults while it is null or a field is not positive. The fetch
 * methods answer from cached parsed state, or request the config once more and answer from the
 * fresh result.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.util.SparseArray
import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.TrackAreaCode
import com.heytap.nearx.track.internal.cloudctrl.dao.GlobalConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.SDKConfig
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel
import com.heytap.nearx.track.internal.extension.errorMessage
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.BeanUtils
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.track.uploadTriggerStrategy
import org.json.JSONException
import java.util.concurrent.ConcurrentHashMap

/**
 * SDK配置服务
 */
class SDKConfigService private constructor() : BaseControlService("50351",-1), ISDKConfig {


    /**
     * Per-level throttling settings, built from a Class object by TrackParseUtil.parseObject and
     * kept from code shrinking. Defaults are a 300,000 ms (5 min) retry interval, 5 requests and
     * 100 uploads per 5 minutes, and expiry after 1,200,000 ms (20 min).
     */
    @Keep
    data class TroubleConfig(var retryTimeInterval: Long = 5L * 60 * 1000,
                             var allowRequestCountEach5Minute: Long = 5,
                             var allowUploadCountEach5Minute: Long = 100,
                             var expireTime: Long = 5L * 4 * 60 * 1000)

    /**
     * Returned for any health level that has no valid parsed entry.
     */
    private val defaultTroubleConfig: TroubleConfig
    private val globalConfigs: MutableList<GlobalConfig>

    /**
     * Accumulates pairs across all results: a key missing from a newer result keeps its older
     * value, so each mapped SDKConfig reflects everything received so far.
     */
    private val configMap = ConcurrentHashMap<String, String>()

    /**
     * Null until the first subscription result arrives; every getter and fetch method checks it
     * first.
     */
    private var sdkConfig: SDKConfig? = null

    /**
     * Keyed by health level 1..3; stays null until a non-empty troubleMsg has been parsed.
     */
    private var troubleConfigs: SparseArray<TroubleConfig>? = null
    private var uploadHost: String? = null

    companion object {
        private const val TAG2 = "SDKConfigService"

        /**
         * lazy is synchronized by default, so construction, registration and the initial request
         * happen once.
         */
        val instance: SDKConfigService by lazy {
            SDKConfigService()
        }
    }

    init {
        defaultTroubleConfig = TroubleConfig()
        globalConfigs = ArrayList<GlobalConfig>()
        logger.debug(TAG2,
                "init SDKConfigService")
        BaseControlService.register(this)
        // Long-lived subscription (isSubscribeOnce false), so later config updates also reach this
        // block.
        requestSDKConfig(false) {
            logger.debug(TAG2,
                    "init sdkConfig is =[$it]")
            // Only a config not equal to the current one is applied, which avoids reparsing
            // troubleMsg and uploadHost for repeated identical results.
            if (sdkConfig != it) {
                sdkConfig = it
                //对条数与时间极端值作一次处理
                val sdk: uploadTriggerStrategy? = GlobalConfigHelper.getUploadTriggerStrategy()
                // A local strategy overrides the cloud values only above the floors: a local count
                // of 20 keeps the cloud count and logs a warning, while 50 replaces it; an
                // interval below 180,000 ms is likewise ignored. Edits go to it, the object just
                // stored in sdkConfig.
                if (sdk != null) {
                    if (sdk.getUploadIntervalCount() >= 30) it.uploadIntervalCount = sdk.getUploadIntervalCount() else {
                        logger.warn(TAG2,
                                "默认条数最小值为30条")
                    }
                    if (sdk.getUploadIntervalTime() >= 180000) it.uploadIntervalTime = sdk.getUploadIntervalTime() else {
                        logger.warn(TAG2,
                                "默认时间最小值为180000ms")
                    }
                }

                //将troubleMsg以及host取出，单独进行解析
                applyTroubleMsg(it.troubleMsg)
                applyUploadHost(it.uploadHost)
            }
        }
    }

    /**
     * 请求配置
     *
     * @param isSubscribeOnce 是否只订阅一次
     */
    private fun requestSDKConfig(isSubscribeOnce: Boolean = true, callback: (SDKConfig) -> Unit) {

        // If no ISDKConfigService is obtained, result is null, nothing is subscribed and callback
        // never runs, so a waiting fetch caller gets no answer from here.
        val sdkConfigService =
                obtainService(ISDKConfigService::class.java)
        val result = sdkConfigService?.querySDKConfig(globalConfigs)?.o(Scheduler.f.b())
        logger.debug(TAG2, "requestSDKConfig start, isSubscribeOnce=[$isSubscribeOnce]")

        // isSubscribeOnce only selects which of the two subscription calls is used; both route
        // results through dispatchSDKConfig.
        if (isSubscribeOnce) {
            result?.p {
                dispatchSDKConfig(it, isSubscribeOnce, callback)
            }
        } else {
            result?.k {
                dispatchSDKConfig(it, isSubscribeOnce, callback)
            }
        }
    }


    private fun dispatchSDKConfig(globalConfig: List<GlobalConfig>, isSubscribeOnce: Boolean, callback: (SDKConfig) -> Unit) {
        logger.debug(TAG2, "isSubscribeOnce=[$isSubscribeOnce], requestSDKConfig result=[$globalConfig]")
        for (g in globalConfig) {
            configMap[g.key] = g.value
        }
        // Maps the whole merged map, not just this result, into a fresh SDKConfig.
        val config = BeanUtils.mapToBean(configMap, SDKConfig::class.java)
        logger.debug(TAG2, "dealSDKConfig is =[$config],")
        callback.invoke(config)
    }


    override fun getCloudCtrlVersion(): Long {
        // Each getter below returns a fixed fallback while no config has arrived, and
        // valueOrDefault applies the same fallback to zero or negative fields; here a missing or
        // non-positive uploadIntervalTime yields 300,000 ms.
        if (sdkConfig == null) {
            return 300000L
        }
        val config = sdkConfig

        return valueOrDefault(config!!.uploadIntervalTime, 300000L)
    }


    override fun getEnvironment(): String {
        if (sdkConfig == null) {
            return ""
        }
        val config = sdkConfig
        // A null secretKey becomes the empty string.
        return config!!.secretKey ?: ""
    }

    override fun getSampleRate(): Int {
        if (sdkConfig == null) {
            return 100
        }

        val config = sdkConfig

        return valueOrDefault(config!!.uploadIntervalCount, 100)
    }

    override fun getReportDelay(): Long {
        if (sdkConfig == null) {
            return 300000L
        }
        val config = sdkConfig

        return valueOrDefault(config!!.accumulateIntervalTime, 300000L)
    }

    override fun getRetryInterval(): Long {
        if (sdkConfig == null) {
            return 7200000L
        }
        val config = sdkConfig

        return valueOrDefault(config!!.accountIntervalTime, 7200000L)
    }

    override fun getTimeoutMillis(): Long {
        if (sdkConfig == null) {
            return -1L
        }
        val config = sdkConfig

        // secretKeyID is returned as is, with no fallback for non-positive values.
        return config!!.secretKeyID
    }

    override fun getDataRetentionTime(): Long {
        if (sdkConfig == null) {
            return 7L * 24 * 60 * 60 * 1000
        }
        val config = sdkConfig
        // The field counts days and is converted to milliseconds: 7 gives 7 × 86,400,000 =
        // 604,800,000 ms, and 0 also falls back to 7 days.
        return valueOrDefault(config!!.clearNotCoreTimeout, 7) * 24L * 60 * 60 * 1000
    }

    override fun getDataExpireDays(): Int {
        if (sdkConfig == null) {
            return 30
        }
        val config = sdkConfig
        return valueOrDefault(config!!.expirationDate, 30)
    }

    override fun getLastUpdateTime(): Long {
        if (sdkConfig == null) {
            return 10000L
        }
        val config = sdkConfig

        return valueOrDefault(config!!.cwrTimeout, 10000L)
    }

    override fun getMaxRetryCount(): Int {
        if (sdkConfig == null) {
            return 10
        }
        val config = sdkConfig

        return valueOrDefault(config!!.accumulateIntervalCount, 10)
    }

    override fun fetchTroubleConfig(level: HealthLevel, callback: TimeoutObserver<TroubleConfig>) {
        update()
        // SparseArray.get with a default returns defaultTroubleConfig for a level that had no
        // valid entry.
        if (troubleConfigs != null)
            callback.onResult(troubleConfigs!!.get(level.value(), defaultTroubleConfig))
        else {
            // With nothing parsed yet, the config is requested once and troubleMsg parsed from
            // that result; if troubleMsg is empty, troubleConfigs stays null and the default is
            // returned.
            requestSDKConfig(callback = {
                applyTroubleMsg(it.troubleMsg)
                callback.onResult(troubleConfigs?.get(level.value())
                        ?: defaultTroubleConfig)
            })
        }
    }

    override fun fetchRemoteConfig(callback: TimeoutObserver<String?>) {
        update()
        // Reparses uploadHost from the stored config on each call, so the answer follows the
        // latest applied config.
        if (sdkConfig != null) {
            applyUploadHost(sdkConfig?.uploadHost)
            callback.onResult(uploadHost)
        } else {
            requestSDKConfig {
                applyUploadHost(it.uploadHost)
                callback.onResult(uploadHost)
            }
        }
    }


    private fun applyUploadHost(uploadHost: String?) {

        // Empty-looking input leaves any previously parsed uploadHost in place.
        if (uploadHost == null || isEmptyValue(uploadHost)) {
            return
        }

        try {
            val container = JsonContainer.parse(uploadHost)
            // The device region is tried first as the JSON key; if it yields no host, the current
            // TrackAreaCode value is tried, and with neither the stored host becomes null.
            var host = container.getString(PhoneMsgUtil.getRegion())
            if (host == null || host.isEmpty()) {
                val areaCode = TrackAreaCode.current()?.value
                host = if (areaCode != null) {
                    container.getString(areaCode)
                } else {
                    null
                }
            }
            logger.debug(TAG2, "parseUploadHost success = [$host]")
            this.uploadHost = host
        } catch (e: JSONException) {
            logger.error(TAG2, "parseUploadHost error: ${e.errorMessage()}")
        }
    }

    private fun applyTroubleMsg(troubleMsg: String?) {
        // Returns before touching troubleConfigs, so an empty message keeps the earlier parsed
        // levels, or null.
        if (troubleMsg == null || isEmptyValue(troubleMsg)) {
            return
        }
        val configs = SparseArray<TroubleConfig>(3)

        try {
            val container = JsonContainer.parse(troubleMsg)
            // Each level 1..3 is looked up by its HealthLevel name and stored under its numeric
            // value.
            for (level in 1..3) {
                val innerJsonObj = container.getString(HealthLevel.fromValue(level).healthName())
                if (innerJsonObj != null) {
                    val config = TrackParseUtil.parseObject(innerJsonObj, TroubleConfig::class.java)
                    // An entry that fails to parse counts as 0 for every field, and any field at
                    // or below 0 drops that level, which then falls back to defaultTroubleConfig.
                    if (config?.retryTimeInterval ?: 0L <= 0 || config?.allowRequestCountEach5Minute ?: 0L <= 0 || config?.allowUploadCountEach5Minute ?: 0L <= 0 || config?.expireTime ?: 0L <= 0) {
                        continue
                    }
                    configs.put(level, config)
                }
            }
        } catch (e: JSONException) {
            logger.error(TAG2,
                    "parseTroubleConfig error=[${e.errorMessage()}]")
        }
        // Assigned after the try, so if parsing throws midway, the levels parsed before the error
        // still replace the old array.
        this.troubleConfigs = configs
    }

    /**
     * Treats 0 and negatives as unset: valueOrDefault(0, 30) is 30, valueOrDefault(45, 30) is 45.
     */
    private fun valueOrDefault(value: Int, def: Int): Int {
        return if (value <= 0) def else value
    }

    private fun valueOrDefault(value: Long, def: Long): Long {
        return if (value <= 0L) def else value
    }

    private fun stringOrDefault(value: String, def: String): String {
        return if (isEmptyValue(value)) def else value
    }

    private fun isEmptyValue(value: String): Boolean {
        // Counts the empty string, a string of just two double quotes, and the text null as
        // missing.
        return "" == value || "\"\"" == value || "null" == value
    }
}
