/*
 * Holds the settings for the OBus reporting SDK, which can be made only through the nested Builder
 * because the constructor is private. The Builder starts from mutable defaults. Each setter
 * overwrites one of them and returns the same Builder for chaining, and build() copies the current
 * values into a new config.
 */
package com.heytap.store.platform.track

import android.content.Context

class OBusStaticsConfig private constructor(
    val context: Context,
    var region: String,
    var enableLog: Boolean = false,
    var reportEnable: Boolean = true,
    var appKey: String,
    var appId: Long,
    var appSecret: String,
    var supportJellyBean: Boolean = false,
    var enableAuto: Boolean = false,
    var enableAutoLog: Boolean = false,
) {
    class Builder {
        /**
         * There is no default here: build() throws UninitializedPropertyAccessException unless
         * setContext ran first.
         */
        private lateinit var context: Context
        private var region = ""

        private var enableLog = false
        /**
         * appId starts at 0 and the strings start empty. build() does not check them, so unset
         * values pass through as they are.
         */
        private var appId: Long = 0
        private var appSecret = ""
        private var appKey = ""
        private var supportJellyBean = false
        private var enableAuto = false
        private var enableAutoLog = false

        /**
         * Reporting starts on, unlike the other switches, which all start off.
         */
        private var reportEnable = true

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setRegion(type: String): Builder {
            region = type
            return this
        }

        fun setEnableLog(enableLog: Boolean): Builder {
            this.enableLog = enableLog
            return this
        }

        fun setReportEnable(reportEnable: Boolean): Builder {
            this.reportEnable = reportEnable
            return this
        }

        fun setAppKey(appKey: String): Builder {
            this.appKey = appKey
            return this
        }

        fun setAppId(appId: Long): Builder {
            this.appId = appId
            return this
        }

        fun setAppSecret(appSecret: String): Builder {
            this.appSecret = appSecret
            return this
        }

        fun setSupportJellyBean(isSupportJellyBean: Boolean): Builder {
            supportJellyBean = isSupportJellyBean
            return this
        }

        fun setEnableAuto(enableAuto: Boolean): Builder {
            this.enableAuto = enableAuto
            return this
        }

        fun setEnableAutoLog(enableAutoLog: Boolean): Builder {
            this.enableAutoLog = enableAutoLog
            return this
        }

        /**
         * Each call makes a new config from the current fields, so one Builder can produce several
         * configs.
         */
        fun build(): OBusStaticsConfig {
            return OBusStaticsConfig(
                context,
                region,
                enableLog,
                reportEnable,
                appKey,
                appId,
                appSecret,
                supportJellyBean,
                enableAuto,
                enableAutoLog
            )
        }
    }
}
