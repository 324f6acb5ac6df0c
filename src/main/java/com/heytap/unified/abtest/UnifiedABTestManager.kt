/*
 * Process-wide singleton that forwards lookups to the IGlobalConfig given to init. init must run
 * first, because reading the lateinit config earlier throws.
 */
package com.heytap.unified.abtest

import android.content.Context

/**
 * 统一A/B试验开关SDK
 */
class UnifiedABTestManager {

    private lateinit var config: IGlobalConfig
    private lateinit var context: Context

    fun getConfigValue(key: String): String {
        return config.getValue(key)
    }

    fun fetchConfigValue(key: String): String {
        return config.getValue(key)
    }

    fun init(config: IGlobalConfig, context: Context) {
        this.config = config
        this.context = context
    }

    fun isModuleEnabled(module: String): Boolean {
        // Example: module "cart" reads key unified_abtest_cart, and "TRUE" or "true" enables it.
        // Anything else disables it.
        return "true".equals(config.getValue(PREFIX + module), ignoreCase = true)
    }

    companion object {
        private const val PREFIX = "unified_abtest_"
        val instance: UnifiedABTestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UnifiedABTestManager()
        }
    }
}
