/*
 * Pairs the optional SA and OBus configs in one object. The Builder starts both as null, and
 * calling a setter with no argument resets that config to null.
 */
package com.heytap.store.platform.track

class StatisticsConfig(
    val saConfig: SAStatisticsConfig?,
    var obusConfig: OBusStaticsConfig?
) {

    class Builder {
        private var saConfig: SAStatisticsConfig? = null
        private var obusConfig: OBusStaticsConfig? = null

        fun setSaConfig(saStatisticsConfig: SAStatisticsConfig? = null): Builder {
            saConfig = saStatisticsConfig
            return this
        }

        //设置OBus配置
        fun setObusConfig(obusConfig: OBusStaticsConfig? = null): Builder {
            this.obusConfig = obusConfig
            return this
        }

        fun build(): StatisticsConfig {
            return StatisticsConfig(saConfig, obusConfig)
        }
    }
}
