/*
 * Holds one process-wide config service, looked up through the alias router when the object is
 * first used, along with the view model it exposes, and reads typed values from the common_config
 * group. Each getter falls back to the caller's default when no service is present. The two
 * setters each replace only their own reference, so setting a new service leaves the old view
 * model in place.
 */
package com.heytap.store.usercenter.config

import android.content.Context

import androidx.annotation.StringRes

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object AccountGlobalConfigViewModel {

    const val configGroup = "common_config"

    private var configViewModelField: IConfigViewModel? = null

    private var configServiceField: IConfigService? = null

    init {
        configServiceField = HTAliasRouter.getInstance()
                .getService(IConfigService::class.java)
        configViewModelField = configServiceField?.configViewModel
    }

    fun getConfigViewModel() = configViewModelField

    fun getConfigService() = configServiceField

    fun setConfigService(configService: IConfigService?) {
        configServiceField = configService
    }

    fun setConfigViewModel(configViewModel: IConfigViewModel?) {
        configViewModelField = configViewModel
    }

    fun requestConfig(config: String) {
        configViewModelField?.requestConfig(config)
    }

    fun getStringWithRes(
            context: Context?,
            key: String,
            @StringRes default: Int
    ): String {
        // Tries the service's string for the key first, then the resource string itself, then an
        // empty string when context is also null.
        return configServiceField?.getStringConfig(
                configGroup, context, key, default)
                ?: context?.getString(default)
                ?: ""
    }

    fun getStringConfig(key: String, default: String = ""): String {
        return configServiceField?.getStringConfig(
                configGroup, key, default)
                ?: default
    }

    fun getIntConfig(key: String, default: Int): Int {
        val getStr = configServiceField?.getStringConfig(
                configGroup, key, "-1")
                ?: "-1"
        // The string -1 marks a missing value, so a stored -1 also gives default; a stored 42
        // gives 42, and a stored abc fails parsing and gives default.
        return if (getStr != "-1") {
            kotlin.runCatching {
                getStr.toInt()
            }.getOrDefault(default)
        } else {
            default
        }
    }

    fun getBooleanConfig(key: String, default: Boolean = false): Boolean {
        return configServiceField?.getSwitchConfig(
                configGroup, key, default)
                ?: default
    }

    fun getCacheConfig(config: String): Map<String, String>? {
        return configViewModelField?.configsLiveData?.value?.get(config)
    }

}
