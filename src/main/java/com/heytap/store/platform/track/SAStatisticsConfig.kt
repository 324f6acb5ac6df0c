/*
 * Holds the settings for the SA statistics SDK: the server address, reporting and debug switches,
 * the auto-tracked event types, and cache and flush limits. An object can be made directly or
 * through the Builder. The Builder repeats the constructor's defaults and adds its own for the
 * server URL (empty) and the auto-track mask (app start plus app end).
 */
package com.heytap.store.platform.track

import android.content.Context

/**
 * The default maxCacheSize is 32 * 1024 * 1024 = 33,554,432. It is computed as an Int and then
 * widened, and the value fits within Int range. The default flushInterval is 5 * 1000 = 5000.
 */
class SAStatisticsConfig(
    var context: Context,
    var serverUrl: String,
    var reportEnable: Boolean = false,
    var debug: Boolean = false,
    //启用webView
    var enableJavascriptInterface: Boolean = false,
    //自动埋点采集事件
    var autoTrackEventType: Int,
    //最大缓存上限
    var maxCacheSize: Long = (32 * 1024 * 1024).toLong(),
    //单次发送上限
    var flushBulkSize: Int = 50,
    //发送间隔
    var flushInterval: Long = (5 * 1000).toLong(),
    //流量策略 启动推送事件
    var enableTrackPush: Boolean = true,
    var enablePageLeave: Boolean = true,//App 浏览页面时长采集
) {
    /**
     * Each type is a single bit, so several types combine with or. For example, TYPE_APP_START or
     * TYPE_APP_CLICK gives 1 or 4 = 5, and TYPE_NONE (0) selects none.
     */
    companion object {
        const val TYPE_NONE: Int = 0
        const val TYPE_APP_START: Int = 1 shl 0
        const val TYPE_APP_END: Int = 1 shl 1
        const val TYPE_APP_CLICK: Int = 1 shl 2
        const val TYPE_APP_VIEW_SCREEN: Int = 1 shl 3
    }

    class Builder {
        /**
         * The default mask is 1 or 2 = 3, which covers only app start and app end.
         */
        private var autoTrackEventType: Int = TYPE_APP_START or TYPE_APP_END
        /**
         * build() throws UninitializedPropertyAccessException if setContext was never called.
         */
        private lateinit var context: Context
        private var serverUrl = ""
        private var reportEnable = false
        private var debug = false
        private var enableJavascriptInterface = false
        /**
         * This is the same limit as the constructor default, computed in Long: 33,554,432.
         */
        private var maxCacheSize = (32L * 1024L * 1024L)

        private var flushBulkSize = 50
        private var flushInterval = (5 * 1000).toLong()
        private var enableTrackPush = true
        private var enablePageLeave = true

        //region set

        fun setAutoTrackEventType(autoTrackEventType: Int): Builder {
            this.autoTrackEventType = autoTrackEventType
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setServerUrl(url: String): Builder {
            serverUrl = url
            return this
        }

        fun setReportEnable(reportEnable: Boolean): Builder {
            this.reportEnable = reportEnable
            return this
        }

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setEnableJavascriptInterface(enableJavascriptInterface: Boolean): Builder {
            this.enableJavascriptInterface = enableJavascriptInterface
            return this
        }

        fun setMaxCacheSize(maxCacheSize: Long): Builder {
            this.maxCacheSize = maxCacheSize
            return this
        }

        fun setFlushBulkSize(flushBulkSize: Int): Builder {
            this.flushBulkSize = flushBulkSize
            return this
        }

        fun setFlushInterval(flushInterval: Long): Builder {
            this.flushInterval = flushInterval
            return this
        }

        fun setEnableTrackPush(enableTrackPush: Boolean): Builder {
            this.enableTrackPush = enableTrackPush
            return this
        }

        fun setEnablePageLeave(enablePageLeave: Boolean): Builder {
            this.enablePageLeave = enablePageLeave
            return this
        }

        //endregion

        fun build(): SAStatisticsConfig {
            // Named arguments keep each value on its matching parameter, since several
            // neighbouring parameters share a type.
            return SAStatisticsConfig(
                context = context,
                serverUrl = serverUrl,
                reportEnable = reportEnable,
                debug = debug,
                enableJavascriptInterface = enableJavascriptInterface,
                autoTrackEventType = autoTrackEventType,
                maxCacheSize = maxCacheSize,
                flushBulkSize = flushBulkSize,
                flushInterval = flushInterval,
                enableTrackPush = enableTrackPush,
                enablePageLeave = enablePageLeave,
            )
        }
    }
}
