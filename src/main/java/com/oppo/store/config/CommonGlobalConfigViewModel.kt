/*
 * Wraps one config service, looked up through the router when this object is first used, in static
 * helpers. Request methods hand config names to the service's view model, and getters read switch,
 * string, color and int values by config name and key. When the service or view model is null,
 * requests do nothing and getters return the caller's default.
 */
package com.oppo.store.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object CommonGlobalConfigViewModel {

    /**
     * Resolved once when the object initializes; if the router finds no service, every getter here
     * returns its fallback.
     */
    var configService: IConfigService? = HTAliasRouter.Companion.getInstance().getService(IConfigService::class.java)
    /**
     * Taken from configService only at init, so assigning a new configService later leaves this
     * pointing at the old view model.
     */
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    const val WEB_CONFIG_NAME = "web_config"
    const val COMMON_CONFIG_NAME = "common_config"

    fun requestConfig(config: String) {
        configViewModel?.requestConfig(config)
    }


    /**
     * With a null view model the callback is never invoked, so callers waiting on it get no
     * signal.
     */
    fun requestMultiConfig(configNames: List<String>, checkInterval: Boolean = true, callback: ((Boolean?, Throwable?) -> Unit?)? = null) {
        configViewModel?.requestMultiConfig(configNames, checkInterval, callback)
    }


    fun requestLocalMultiConfig(configNames: List<String>, callback: ((Boolean?, Throwable?) -> Unit?)? = null) {
        configViewModel?.requestLocalMultiConfig(configNames, callback)
    }

    /**
     * 不需要查本地
     * @param needFastCallBack: 查远端配置后是否需要快速回调给业务
     */
    fun requestRemoteMultiConfig(configNames: List<String>, checkInterval: Boolean = true, needFastCallBack: Boolean = false, callback: ((Boolean?, Throwable?) -> Unit?)? = null) {
        configViewModel?.requestRemoteMultiConfig(configNames, checkInterval, needFastCallBack, callback)
    }

    fun getSwitchConfig(config: String, key: String, defalutValue: Boolean): Boolean =
        configService?.getSwitchConfig(config, key, defalutValue) ?: defalutValue

    fun getStringConfig(config: String, key: String, defaultString: String): String =
        configService?.getStringConfig(config, key, defaultString) ?: defaultString

    /**
     * Fallback chain: no service resolves the string resource through context, and no context
     * either gives an empty string.
     */
    fun getStringResConfig(context: Context?, config: String, key: String, @StringRes defaultString: Int): String =
        configService?.getStringConfig(config, context, key, defaultString) ?: context?.getString(defaultString) ?: ""

    /**
     * Same chain as strings: no service and no context yields color 0.
     */
    fun getColor(context: Context?, config: String, key: String, @ColorRes defaultColor: Int): Int =
        configService?.getColorConfig(config, context, key, defaultColor) ?: context?.let {
            ContextCompat.getColor(it, defaultColor)
        } ?: 0

    /**
     * Reads the value as a string and parses it here, so "12" gives 12, while "-1" or an absent
     * key gives the default.
     */
    fun getIntConfig(config: String, key: String, defaultString: Int): Int {
        // "-1" marks a missing value
        val value = configService?.getStringConfig(config, key, "-1") ?: "-1"
        return if (value == "-1") {
            defaultString
        } else {
            try {
                value.toInt()
            } catch (e: Throwable) {
                defaultString
            }
        }
    }


}
