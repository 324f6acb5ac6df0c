/*
 * Wraps the config service found through HTAliasRouter so settings can be read by key from the
 * setting_config namespace, each with a fallback. Most getters pass CONFIG_NAME and the key to the
 * service and return the caller's default when the service is null. getIntConfig instead reads the
 * view model's current live-data map.
 */
package com.heytap.store.business.personal.sdk.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object SettingGlobalConfigViewModel {
    /**
     * Looked up once, when the object is first used; if no service is registered then, every
     * service-backed getter returns its fallback.
     */
    var configService: IConfigService? =
        HTAliasRouter.get().getService(IConfigService::class.java)
    /**
     * Taken from configService only at initialization, so assigning configService later does not
     * refresh it.
     */
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    const val CONFIG_NAME = "setting_config"

    /**
     * Returns the key unchanged; isSetKey has no effect on the result.
     */
    fun getKey(key: String, isSetKey: Boolean = true): String {
        return key
    }

    fun getSwitchConfig(key: String, value: Boolean = false, isSetKey: Boolean = true): Boolean {
        return configService?.getSwitchConfig(CONFIG_NAME, getKey(key, isSetKey), value) ?: value
    }

    fun getStringConfig(key: String, defaultString: String = "", isSetKey: Boolean = true): String {
        return configService?.getStringConfig(CONFIG_NAME, getKey(key, isSetKey), defaultString) ?: defaultString
    }

    /**
     * Falls back to the string resource when the service is null or returns null, and to an empty
     * string when context is also null.
     */
    fun getStringConfig(context: Context?, key: String, @StringRes id: Int, isSetKey: Boolean = true): String {
        return configService?.getStringConfig(CONFIG_NAME, context, getKey(key, isSetKey), id)
            ?: context?.getString(id) ?: ""
    }

    fun getIntConfig(key: String, value: Int = 0, isSetKey: Boolean = true): Int {
        return try {
            // A missing map, a missing key or a failed toInt conversion all end in the default
            // value.
            configViewModel?.configLiveData?.value?.get(getKey(key, isSetKey))?.toInt()
        } catch (e: Throwable) {
            null
        } ?: value
    }

    /**
     * Falls back to the color resource through ContextCompat, and to 0 when context is null.
     */
    fun getColorConfig(context: Context?, key: String, @ColorRes id: Int, isSetKey: Boolean = true): Int {
        return configService?.getColorConfig(CONFIG_NAME, context, getKey(key, isSetKey), id)
            ?: context?.let { ContextCompat.getColor(it, id) } ?: 0
    }

    fun getColorConfigWithDefaultColor(
        context: Context?,
        key: String,
        defaultColor: Int,
        isSetKey: Boolean = true
    ): Int {
        return configService?.getColorConfigWithDefaultColor(CONFIG_NAME, getKey(key, isSetKey), defaultColor)
            ?: defaultColor
    }

}
