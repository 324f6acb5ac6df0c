/*
 * Reads common_config values through a config service that the router looks up, and falls back to
 * resources or caller defaults when a value is missing. The service and its view model are
 * resolved once, when the object is first used. If the router finds no service, every getter
 * returns its fallback.
 */
package com.heytap.network.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object NetworkConfigViewModel {
    const val COMMON_CONFIG_NAME = "common_config"

    var configViewModel: IConfigViewModel?


    var configService: IConfigService?

    init {
        val htRouter = HTAliasRouter.getInstance()
        configService = htRouter.getService(IConfigService::class.java)
        configViewModel = configService?.configViewModel
    }


    /**
     * Only a String value that parses as an Int is used. "15" gives 15, while a missing key, a
     * non-String value or "abc" gives defaultTimeout, because the parse error is caught.
     */
    fun getIntConfig(key: String, defaultTimeout: Int): Int {
        return try {
            (configViewModel?.configLiveData?.value?.get(key) as? String)?.toInt()
                ?: defaultTimeout
        } catch (t: Throwable) {
            defaultTimeout
        }
    }

    /**
     * The value comes from the service, then from the string resource, and is an empty string when
     * the context is also null.
     */
    fun getStringConfig(context: Context?, key: String, @StringRes resId: Int): String {
        return configService?.getStringConfig(COMMON_CONFIG_NAME, context, key, resId)
            ?: context?.getString(resId)
            ?: ""
    }

    fun getStringConfigWithDefault(key: String, defaultString : String): String {
        return configService?.getStringConfig(COMMON_CONFIG_NAME, key, defaultString)
            ?: defaultString
    }

    fun getSwitchConfig(key: String, defaultSwitch: Boolean): Boolean {
        return configService?.getSwitchConfig(COMMON_CONFIG_NAME, key, defaultSwitch) ?: defaultSwitch
    }

    /**
     * Follows the same chain as getStringConfig: the service, then the resource color, then 0 when
     * the context is null.
     */
    fun getColor(context: Context?, key: String, @ColorRes resId: Int): Int {
        return configService?.getColorConfig(COMMON_CONFIG_NAME, context, key, resId)
            ?: context?.let { ContextCompat.getColor(it, resId) }
            ?: 0
    }

    /**
     * 业务方法：获取颜色值，如果配置为空，使用自己传入的默认颜色
     *
     * @param context 上下文
     * @param key 配置名称
     * @param defaultColor 默认颜色值
     * @return 颜色值
     */
    fun getColorWithDefault(context: Context?, key: String, defaultColor: Int): Int {
        return configService?.getColorConfigWithDefaultColor(COMMON_CONFIG_NAME, key, defaultColor)
            ?: defaultColor
    }
}
