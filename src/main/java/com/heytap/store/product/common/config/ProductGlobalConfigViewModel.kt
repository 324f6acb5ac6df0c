/*
 * Reads product settings from a config service that is looked up once through the alias router
 * when the object is first used, and falls back to local defaults when no service is registered.
 * Each getter checks configService for null before it delegates. Most getters read the
 * product_config namespace, while the *From variants take the namespace from the caller. Integers
 * arrive as strings and are parsed here, with "-1" treated as unset.
 */
package com.heytap.store.product.common.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object ProductGlobalConfigViewModel {

    const val productConfigName = "product_config"
    /**
     * No getter here reads this namespace itself; callers pass it to the *From getters.
     */
    const val commonConfigName = "common_config"

    /**
     * These are public vars, so a later assignment replaces what init set; both stay null when the
     * router has no IConfigService.
     */
    var configViewModel: IConfigViewModel? = null
    var configService: IConfigService? = null

    init {
        configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
        configViewModel = configService?.getConfigViewModel()
    }

    fun getColor(context: Context?, key: String, @ColorRes defaultColorResId: Int): Int {
        // Fallback order: the service result, else the local resource colour when a context
        // exists, else 0.
        configService?.let { config ->
            return config.getColorConfig(
                productConfigName,
                context,
                key,
                defaultColorResId
            )
        } ?: context?.let { ctx ->
            return ContextCompat.getColor(ctx, defaultColorResId)
        } ?: return 0
    }

    /**
     * Here the default is a colour value, not a resource id, so it is returned unchanged when
     * there is no service.
     */
    fun getColorWithDefault(context: Context?, key: String, default: Int): Int {
        configService?.let { config ->
            return config.getColorConfigWithDefaultColor(
                productConfigName,
                key,
                default
            )
        } ?: return default
    }


    fun getColorByMode(
        context: Context,
        lightKey: String,
        nightKey: String,
        @ColorRes defaultColorResId: Int
    ): Int {
        // nightKey is read when COUIDarkModeUtil.b(context) returns true, and lightKey otherwise.
        configService?.let { config ->
            return if (COUIDarkModeUtil.b(context)) config.getColorConfig(
                productConfigName,
                context,
                nightKey,
                defaultColorResId
            ) else config.getColorConfig(
                productConfigName,
                context,
                lightKey,
                defaultColorResId
            )
        } ?: return ContextCompat.getColor(context, defaultColorResId)
    }

    fun getStringConfigOrDefault(key: String, defaultString: String): String {
        configService?.let { config ->
            return config.getStringConfig(productConfigName, key, defaultString) ?: defaultString
        } ?: return defaultString
    }

    fun getStringConfigRes(context: Context?, key: String, @StringRes defaultRes: Int): String {
        // A null from the service and a missing service both fall back to the local string
        // resource, then to an empty string when there is also no context.
        configService?.let { config ->
            return config.getStringConfig(
                productConfigName,
                context,
                key,
                defaultRes
            ) ?: context?.getString(defaultRes) ?: ""
        } ?: return context?.getString(defaultRes) ?: ""
    }

    fun getSwitchConfig(key: String, default: Boolean): Boolean {
        configService?.let { config ->
            return config.getSwitchConfig(
                productConfigName,
                key, default
            )
        } ?: return default
    }

    fun getIntConfig(key: String, default: Int): Int {
        configService?.let { config ->
            // "-1" 表示未配置
            val value = config.getStringConfig(productConfigName, key, "-1") ?: "-1"
            // Example: "12" gives 12, while a null result or a stored "-1" gives default.
            if (value == "-1") return default
            // Text such as "abc" makes toInt throw NumberFormatException, which runCatching turns
            // into default.
            return runCatching { value.toInt() }.getOrDefault(default)
        } ?: return default
    }

    fun getSwitchConfigFrom(config: String, key: String, default: Boolean): Boolean {
        configService?.let { service ->
            return service.getSwitchConfig(config, key, default)
        } ?: return default
    }

    fun getIntConfigFrom(config: String, key: String, default: Int): Int {
        configService?.let { service ->
            val value = service.getStringConfig(config, key, "-1") ?: "-1"
            if (value == "-1") return default
            return runCatching { value.toInt() }.getOrDefault(default)
        } ?: return default
    }

}
