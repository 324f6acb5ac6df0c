/*
 * A singleton that reads remote configuration through a config service looked up once through the
 * alias router when the object is first used. Every getter falls back to a caller default or an
 * Android resource whenever the service is absent or returns null. All getters read the live-room
 * config group except getIntConfig, which takes the group name from the caller.
 */
package com.heytap.store.business.livevideo.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object GlobalConfigViewModel {
    const val LIVE_ROOM_CONFIG = "live_room_config"
    const val COMMON_CONFIG = "common_config"
    /**
     * Null when the router has no IConfigService; every getter then returns its fallback.
     */
    var configService: IConfigService? = null

    var configViewModel: IConfigViewModel? = null

    init {
        configService = HTAliasRouter.Companion.getInstance().getService(IConfigService::class.java)
        // Stays null whenever configService is null.
        configViewModel = configService?.configViewModel
    }


    /**
     *
     * 获取StringConfig的扩展方法
     * @param key 配置Key
     * @param defaultString 默认值
     * @return 获取的值
     */
    fun getStringConfig(key: String, defaultString: String): String {
        return configService?.getStringConfig(
            LIVE_ROOM_CONFIG,
            key,
            defaultString
        ) ?: defaultString
    }

    /**
     *
     * 获取String的Config的扩展方法，这个方法没有固定key
     *
     */
    fun getString(context: Context?, key: String, @StringRes resId: Int): String {
        // Fallback order: the service's string, then the string resource, then an empty string
        // when context is also null.
        return configService?.getStringConfig(
            LIVE_ROOM_CONFIG,
            context,
            key,
            resId
        ) ?: context?.getString(resId) ?: ""
    }

    /**
     *
     * 获取Int的Config的扩展方法
     *
     * @param config 配置名称
     * @param key 配置key
     * @param defaultInt 默认值
     */
    fun getIntConfig(config: String, key: String, defaultInt: Int): Int {
        // "-1" marks no value, so a configured "-1" also yields defaultInt. For example, "12"
        // returns 12, while "abc" fails toInt and returns defaultInt.
        val stringConfig = configService?.getStringConfig(
            config,
            key,
            "-1"
        ) ?: "-1"
        return if (stringConfig != "-1") {
            runCatching {
                stringConfig.toInt()
            }.getOrElse {
                defaultInt
            }
        } else {
            defaultInt
        }
    }

    /**
     *  获取开关配置
     *
     * @param key key
     * @param defaultValue 默认值
     */
    fun getSwitchConfig(key: String, defaultValue: Boolean): Boolean {
        return configService?.getSwitchConfig(
            LIVE_ROOM_CONFIG,
            key,
            defaultValue
        ) ?: defaultValue
    }

    /**
     * 获取颜色的扩展方法
     *
     */
    @SuppressLint("ResourceType")
    fun getColor(context: Context?, key: String, @ColorRes resId: Int): Int {
        // Fallback order: the service's color, then the resolved color resource, then 0 when
        // context is null.
        return configService?.getColorConfig(
            LIVE_ROOM_CONFIG,
            context,
            key,
            resId
        ) ?: context?.let {
            ContextCompat.getColor(
                context,
                resId
            )
        } ?: 0
    }

}
