/*
 * Wraps a config service obtained from the router so callers can read int, switch, string and
 * color settings and get a fallback when the service is absent. The service and its view model are
 * resolved once, on first access to the object, and either can be replaced through its setter.
 * Replacing the service does not re-derive the view model, so the old view model stays in place
 * until it is set separately. Every getter null-checks the service and returns the caller's
 * default, a resource value or a literal fallback instead.
 */
package com.oppo.community.core.service.util

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.utils.isDarkMode

object CommunityGlobalConfigUtil {

    private var configService: IConfigService? = HTAliasRouter.getInstance().getService(IConfigService::class.java)
    private var configViewModel: IConfigViewModel? = configService?.configViewModel

    const val defaultConfigName = "common_config"

    fun getConfigService(): IConfigService? {
        return configService
    }

    fun setConfigService(configService: IConfigService?) {
        this.configService = configService
    }

    fun getConfigViewModel(): IConfigViewModel? {
        return configViewModel
    }

    fun setConfigViewModel(configViewModel: IConfigViewModel?) {
        this.configViewModel = configViewModel
    }

    fun getIntConfig(config: String, key: String, defaultInt: Int): Int {
        // The string "-1" doubles as the not-set sentinel, so a stored "-1" also yields
        // defaultInt. For example, "12" returns 12, while "abc" fails toInt and falls back to
        // defaultInt.
        val value = configService?.getStringConfig(config, key, "-1") ?: "-1"
        if (value != "-1") {
            return runCatching { value.toInt() }.getOrDefault(defaultInt)
        }
        return defaultInt
    }

    fun getSwitchConfig(config: String, key: String, default: Boolean): Boolean {
        return configService?.getSwitchConfig(config, key, default) ?: default
    }

    fun getStringConfig(config: String, key: String, defaultString: String): String {
        return configService?.getStringConfig(config, key, defaultString) ?: defaultString
    }

    fun getStringWithResource(config: String, context: Context?, key: String, @StringRes defaultResId: Int): String {
        // The resource string is used only when the service is null, and an empty string is
        // returned when the context is also null.
        return configService?.getStringConfig(config, context, key, defaultResId) ?: context?.getString(defaultResId) ?: ""
    }

    fun getColor(config: String, context: Context?, key: String, @ColorRes defaultResId: Int): Int {
        // With no service and no context, the result is 0.
        return configService?.getColorConfig(config, context, key, defaultResId) ?: context?.let { ContextCompat.getColor(it, defaultResId) } ?: 0
    }

    fun getColorWithDefault(config: String, context: Context?, key: String, defaultColor: Int): Int {
        return configService?.getColorConfigWithDefaultColor(config, key, defaultColor) ?: defaultColor
    }

    fun getDarkModeColor(
        config: String,
        context: Context,
        lightKey: String,
        nightKey: String,
        @ColorRes defaultResId: Int
    ): Int {
        // A null service skips the config lookup and goes straight to the resource color;
        // otherwise dark mode picks nightKey and light mode picks lightKey, both with the same
        // resource fallback.
        return if (configService == null) {
            ContextCompat.getColor(context, defaultResId)
        } else if (isDarkMode(context)) { //是黑夜模式
            configService!!.getColorConfig(config, context, nightKey, defaultResId)
        } else {
            configService!!.getColorConfig(config, context, lightKey, defaultResId)
        }
    }
}
