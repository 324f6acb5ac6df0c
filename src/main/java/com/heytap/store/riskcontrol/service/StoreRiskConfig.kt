/*
 * Risk-control configuration built only through Builder, because both constructors are private.
 * The builder collects channel, the offline-data flag and an OptionConfig, and build hands all of
 * them with appId to the secondary constructor. channel, needOfflineData and optionConfig stay
 * mutable after building.
 */
package com.heytap.store.riskcontrol.service

/**
 * Desc: 风控的总配置信息，采用builder模式
 * 1、是否需要加载探针信息
 * 1、需要设置网络超时
 * 2、host
 */
class StoreRiskConfig private constructor(
    val appId: String,
    var channel: String? = null,
    var needOfflineData: Boolean = false,
    var optionConfig: OptionConfig? = null
) {

    private constructor(builder: Builder) : this(
        builder.appId,
        builder.channel,
        builder.needOfflineData,
        builder.optionConfig
    )

    class Builder(var appId: String) {

        // The private setters leave the chained methods below as the only way to change these
        // values.
        var needOfflineData: Boolean = false
            private set
        var channel: String? = null
            private set
        var optionConfig: OptionConfig? = null
            private set

        /**
         * 是否需要加载探针信息
         */
        fun needOfflineData(isNeed: Boolean): StoreRiskConfig.Builder {
            this.needOfflineData = isNeed
            return this
        }

        /**
         * 设置渠道字段
         */
        fun channel(inputChannel: String?): StoreRiskConfig.Builder {
            this.channel = inputChannel
            return this
        }

        /**
         * 设置个性化参数
         */
        fun optionConfig(inputOptionConfig: OptionConfig?): StoreRiskConfig.Builder {
            this.optionConfig = inputOptionConfig
            return this
        }

        // Each call creates a new config from the builder's current values, so one builder can
        // produce several.
        fun build(): StoreRiskConfig {
            return StoreRiskConfig(this)
        }
    }
}
