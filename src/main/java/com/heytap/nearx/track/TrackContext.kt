/*
 * Holds per-module tracking state keyed by moduleId: a cached configuration, an event counter with
 * a last flush time, an exception collector, and rule and health services that are created lazily.
 * Instances come from the companion, which delegates to ContextManager. Configuration arrives
 * through updateConfig, which persists it, or through getConfig, which falls back to a database
 * query and caches the result via saveConfig. Callers pass event counts to flushIfNeeded, which
 * reports when a count or time rule is met and then restarts both counters. ContextConfig and its
 * Builder assemble the URL, channel and property sets that become a ModuleConfig.
 */
package com.heytap.nearx.track

import com.heytap.nearx.track.internal.cloudctrl.BlackEventRuleService
import com.heytap.nearx.track.internal.cloudctrl.EventRuleService
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.VisualWhiteEventRuleService
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthChecker
import com.heytap.nearx.track.internal.db.ExceptionEntity
import com.heytap.nearx.track.internal.extension.trackLog
import com.heytap.nearx.track.internal.extension.toStorageString
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

class TrackContext(private val moduleId: Long) {

    /**
     * Running number of events since the last reset; flushIfNeeded adds to it and resetCounters
     * sets it to zero.
     */
    private val eventCount = AtomicInteger()
    /**
     * Starts at construction time, so until the first reset the time rule in flushIfNeeded is
     * measured from when this context was created.
     */
    private val lastFlushTime = AtomicLong(System.currentTimeMillis())
    private val exceptionCollector = TrackExceptionCollector.getInstance(GlobalConfigHelper.application, moduleId)

    /**
     * A Kotlin lazy block runs once, on the first access to value, so each service is built only
     * when first requested and is then reused for this module.
     */
    private val eventRuleService : Lazy<EventRuleService> = lazy {
        EventRuleService(getModuleId())
    }

    private val blackEventRuleService: Lazy<BlackEventRuleService> = lazy {
        BlackEventRuleService(getModuleId())
    }

    private val visualWhiteEventRuleService: Lazy<VisualWhiteEventRuleService> = lazy {
        VisualWhiteEventRuleService(getModuleId())
    }

    private val healthChecker: Lazy<HealthChecker> = lazy { HealthChecker(getModuleId()) }

    /**
     * In-memory cache of the module's configuration; it stays null until updateConfig, a
     * successful getConfig query or saveConfig fills it.
     */
    private var moduleConfig: ModuleConfig? = null

    internal fun getEventRuleService(): EventRuleService {
        return eventRuleService.value
    }

    internal fun getBlackEventRuleService(): BlackEventRuleService {
        return blackEventRuleService.value
    }

    internal fun getVisualWhiteEventRuleService(): VisualWhiteEventRuleService {
        return visualWhiteEventRuleService.value
    }

    internal fun getHealthChecker(): HealthChecker {
        return healthChecker.value
    }


    /**
     * 更新框架配置
     */
    fun updateConfig(config: ContextConfig) {
        saveConfig(config.toModuleConfig(moduleId), true)
    }

    /**
     * Answers from the cache when it is set; otherwise the callback is called from inside the
     * database query's callback.
     */
    fun getConfig(callback: (config: ModuleConfig?) -> Unit) {
        moduleConfig?.let {
            callback(it)
        } ?: run {
            TrackDbManager.getInstance().provideConfigService().queryModuleConfig(moduleId) {
                // A stored row only fills the cache if nothing was stored meanwhile, so a config
                // set by updateConfig is not replaced by an older database row.
                it?.let { config ->
                    saveConfig(config)
                }
                // Passes the cache rather than the query result, so the callback can receive null
                // when there is no stored row and no cached config.
                callback(moduleConfig)
            }
        }
    }

    /**
     * Synchronized on this instance so that checking and setting the cache cannot interleave with
     * concurrent callers.
     */
    @Synchronized
    fun saveConfig(moduleConfig: ModuleConfig, updateDb: Boolean = false) {
        // With updateDb the new config always replaces the cache and is written through to
        // storage; without it, the config only fills an empty cache.
        if (updateDb) {
            this.moduleConfig = moduleConfig
            TrackDbManager.getInstance().provideConfigService().insertOrUpdateModuleConfig(moduleConfig, null)
        } else if (this.moduleConfig == null) {
            this.moduleConfig = moduleConfig
        }
    }


    /**
     * 设置异常收集回调
     */
    fun setExceptionProcess(process: IExceptionProcess) {
        exceptionCollector.setExceptionProcess(process)
    }

    fun getExceptionProcess(): IExceptionProcess? =
        exceptionCollector.getExceptionInterceptor()?.getExceptionProcess()


    /**
     * 设置网络模块
     */
    fun setNetworkAdapter(networkAdapter: INetworkAdapter) {
        // Registers the adapter in a global map under this module's id.
        GlobalConfigHelper.networkAdapterMap.put(moduleId, networkAdapter)
    }

    /**
     * 外部调用，日志上传模块
     * 开始上传
     */
    fun uploadEvents() {
        // Uploads only this module, wrapped in a one-element list.
        TrackUploadManager.uploadTrack(listOf(moduleId))
    }

    /**
     * 累加事件条数，满足条数规则或时间规则时重置计数
     * @param addCounts 新增条数
     * @return 是否满足规则
     */
    @Synchronized
    fun flushIfNeeded(addCounts: Int): Boolean {
        // Example: with 3 events pending, addCounts of 2 gives 5, and the count rule holds if 5
        // reaches the value from getSampleRate. Adding, checking and resetting run under the
        // instance lock as one step.
        val satisfyCount = eventCount.addAndGet(addCounts)
        val currentTime = System.currentTimeMillis()
        val satisfyCountRule = satisfyCount >= SDKConfigService.getInstance().getSampleRate()
        // abs keeps the elapsed time non-negative if the clock has moved back since lastFlushTime.
        val satisfyTimeRule = abs(currentTime - lastFlushTime.get()) > SDKConfigService.getInstance().getCloudCtrlVersion()
        if (satisfyCountRule || satisfyTimeRule) {
            trackLog(
                "moduleId=[${moduleId}]," +
                        " 满条数规则=[${satisfyCountRule}]," +
                        " 满时间规则=[${satisfyTimeRule}]",
                "TrackCount"
            )
            // Either rule resets both the counter and the timestamp, so the next window starts
            // from zero events at the current time.
            resetCounters()
            return true
        }
        return false
    }

    /**
     * 添加异常
     */
    fun addException(entity: ExceptionEntity) {
        exceptionCollector.addException(entity)
    }


    /**
     * 清除异常集合
     */
    fun clearExceptions() {
        exceptionCollector.clearExceptions()
    }

    fun resetCounters() {
        eventCount.set(0)
        lastFlushTime.set(System.currentTimeMillis())
    }

    fun getModuleId(): Long {
        return moduleId
    }

    fun getModuleIdentifier(): Long {
        return moduleId
    }


    override fun hashCode(): Int {
        return moduleId.hashCode()
    }

    /**
     * Equality and hashCode both depend only on moduleId, so two contexts for the same module are
     * interchangeable as map keys or set members.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact class, which also rejects null.
        if (TrackContext::class.java != other?.javaClass) {
            return false
        }
        other as TrackContext
        if (moduleId != other.moduleId) {
            return false
        }
        return true
    }

    /**
     * 框架配置，[TrackContext] 持久化的入口
     */
    class ContextConfig private constructor(builder: Builder) {

        /**
         * These are the builder's own JSONObject instances, not copies, so properties added to the
         * builder after build also appear here.
         */
        private val fixedProperties: JSONObject = builder.getFixedProperties()
        private val extraProperties: JSONObject = builder.getExtraProperties()
        private val url: String = builder.getUrl()
        private val channel: String = builder.getChannel()

        fun getFixedProperties(): JSONObject = fixedProperties

        fun getExtraProperties(): JSONObject = extraProperties

        fun getUrl(): String = url

        fun getChannel(): String = channel


        fun toModuleConfig(moduleId: Long): ModuleConfig {
            // Both property sets are serialized to strings with toStorageString; the first
            // argument is passed as 0.
            return ModuleConfig(0, moduleId, url, channel, fixedProperties.toStorageString(), extraProperties.toStorageString())
        }

        class Builder {
            private val fixedProperties: JSONObject = JSONObject()

            private val extraProperties: JSONObject = JSONObject()

            private var url: String = ""

            private var channel: String = ""

            fun getFixedProperties(): JSONObject = fixedProperties

            fun getExtraProperties(): JSONObject = extraProperties

            fun getUrl(): String = url

            fun setUrl(url: String) {
                this.url = url
            }

            /**
             * Sets the same field as setUrl but returns the builder for chaining, as withChannel
             * does for the channel.
             */
            fun withUrl(url: String): Builder {
                this.url = url
                return this
            }

            fun getChannel(): String = channel

            fun setChannel(channel: String) {
                this.channel = channel
            }

            fun withChannel(channel: String): Builder {
                this.channel = channel
                return this
            }

            fun addFixedProperty(key: String, value: String): Builder {
                fixedProperties.put(key, value)
                return this
            }

            fun addExtraProperty(key: String, value: String): Builder {
                extraProperties.put(key, value)
                return this
            }

            fun build(): ContextConfig {
                return ContextConfig(this)
            }
        }
    }


    companion object {
        @JvmStatic
        fun getInstance(moduleId: Long): TrackContext {
            // Delegates to ContextManager, which supplies the context for this moduleId.
            return ContextManager.getInstance().getTrackContext(moduleId)
        }

        @JvmStatic
        fun getDefaultInstance(): TrackContext? {
            // Returns null when appModuleId is 0; otherwise resolves the context through
            // getInstance.
            val mid = AppModuleIdHelper.appModuleId
            if (mid != 0L) {
                return getInstance(mid)
            }
            return null
        }
    }
}
