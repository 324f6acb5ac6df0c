package com.heytap.store.business.comment.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * Every lookup falls back to the caller's default or resource when no IConfigService is
 * registered.
 */
object CommentGlobalConfigViewModel {

    /**
     * 配置分组名
     */
    const val productConfigGroup = "product_config"

    /**
     * Resolved once, on first use of the object. configViewModel is derived from it at that moment
     * and does not follow later reassignment of configService.
     */
    var configService: IConfigService? = HTAliasRouter.getInstance().getService(IConfigService::class.java)
    var configViewModel: IConfigViewModel? = configService?.getConfigViewModel()

    /**
     * This method is used to get int config from cms config.
     * The default int is returned if the key is missing or its value is not a number.
     */
    fun getIntConfig(key: String, defaultInt: Int): Int {
        // "-1" stands for a missing key, so a stored "-1" also yields defaultInt. So does a
        // non-numeric value such as "abc".
        val stringValue = configService?.getStringConfig(productConfigGroup, key, "-1") ?: "-1"
        if (stringValue != "-1") {
            return runCatching { stringValue.toInt() }.getOrDefault(defaultInt)
        }
        return defaultInt
    }

    /**
     * This method is used to get switch config from cms config.
     * The default value is returned if no config service is available.
     */
    fun getSwitch(key: String, defaultValue: Boolean): Boolean {
        return configService?.getSwitchConfig(
            productConfigGroup,
            key,
            defaultValue
        ) ?: defaultValue
    }

    /**
     * This method is used to get string config from cms config.
     * Falls back to the string resource, or an empty string without a context.
     */
    fun getString(context: Context?, key: String, @StringRes resId: Int): String {
        // When there is no service, or it returns null, the resource is read here instead.
        val str = configService?.getStringConfig(productConfigGroup, context, key, resId)
        if (str != null) return str
        return context?.getString(resId) ?: ""
    }

    /**
     * This method is used to get string config from cms config.
     * With a default string, the default string will be returned only if key or config is not found.
     */
    fun getStringWithDefault(key: String, defaultString: String): String {
        return configService?.getStringConfig(productConfigGroup, key, defaultString)
            ?: defaultString
    }

    /**
     * This method is used to get color config from cms config.
     * Falls back to the color resource, or 0 without a context.
     */
    fun getColor(context: Context?, key: String, @ColorRes resId: Int): Int {
        // With a service its result is returned as is. ContextCompat is used only when there is no
        // service.
        configService?.let {
            return it.getColorConfig(productConfigGroup, context, key, resId)
        }
        return if (context != null) {
            ContextCompat.getColor(context, resId)
        } else {
            0
        }
    }

    /**
     * This method is used to get color config from cms config.
     * With a default color, the default color will be returned only if key or config is not found.
     */
    fun getColorWithDefault(context: Context?, key: String, defaultColor: Int): Int {
        configService?.let {
            return it.getColorConfigWithDefaultColor(productConfigGroup, key, defaultColor)
        }
        return defaultColor
    }

    /**
     * Requests the server config for the given page.
     */
    fun requestConfig(config: String) {
        // Does nothing when no config view model is available.
        configViewModel?.requestConfig(config)
    }
}
