/*
 * Holds the APM settings as static state that init fills.
 */
package com.heytap.store.apm

import android.app.Application
import com.heytap.store.apm.config.ApmConfig

/**
 * Entry of the APM module: keeps the configuration given at start-up.
 */
object ApmClient {

    @JvmField
    var debug: Boolean = false

    @JvmField
    var config: ApmConfig? = null

    @JvmField
    var application: Application? = null

    @JvmStatic
    val isDebug: Boolean
        get() = debug

    @JvmStatic
    fun init(application: Application, config: ApmConfig) {
        this.application = application
        this.config = config
        // debug is taken from the config once, at init; after that the field can be set on its
        // own.
        debug = config.isDebug
    }

    /**
     * False before init, because config is still null.
     */
    @JvmStatic
    fun isEnabled(): Boolean = config?.isEnabled == true

    @JvmStatic
    fun isReportEnabled(): Boolean = config?.isReportEnabled == true
}
