/*
 * Reads remote configuration through an IConfigService resolved from HTAliasRouter, and gives
 * every lookup a local fallback for when the service is missing or returns null. The service and
 * its config view model are resolved once, when the object is first accessed. Each getter reads
 * configService at call time. requestConfig hands a fetch for a config name to that view model.
 */
package com.heytap.store.message.viewmodel

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object CommonGlobalConfigViewModel {

    /**
     * Null when the router has no IConfigService registered; every getter then returns its
     * fallback.
     */
    var configService: IConfigService? = null
    var configViewModel: IConfigViewModel? = null

    const val commonConfigName = "common_config"

    /**
     * Runs once on first access of the object, so configService is already set before any getter
     * below runs.
     */
    init {
        configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
        configViewModel = configService?.configViewModel
    }

    /**
     * 获取字符串类型的配置值（如果没有更新或拉取出来的数据为空，则返回默认值）
     * @param configName 配置name，如common_config
     * @param key 配置key，如ColorRAlpha中的key为areaColor；ColorRGBObject中的key为SwitchLanguageBtnColor
     * @param defaultString 默认值
     */
    fun getStringWithDefault(
        configName: String,
        key: String,
        defaultString: String
    ): String {
        return configService?.getStringConfig(configName, key, defaultString) ?: defaultString
    }

    /**
     * 根据key值获取配置信息，例如{ "ColorRAlpha": {"areaColor": "#1a4f8c3c"} }的颜色配置
     * @param context 上下文，可为空
     * @param configName 配置name
     * @param key 配置key
     * @param id 默认color
     */
    fun getColor(
        context: Context?,
        configName: String,
        key: String,
        @ColorRes id: Int
    ): Int {
        // Falls back to the color resource only when a context is given; with no service and no
        // context the result is 0.
        return configService?.getColorConfig(configName, context, key, id)
            ?: if (context != null) ContextCompat.getColor(context, id) else 0
    }

    fun getIntConfig(
        configName: String,
        key: String,
        defaultInt: Int
    ): Int {
        // "-1" marks a missing value. For example, a stored "12" gives 12, "abc" makes toInt throw
        // and gives defaultInt, and a stored "-1" also gives defaultInt.
        val value = configService?.getStringConfig(configName, key, "-1") ?: "-1"
        return if (value != "-1") {
            try {
                value.toInt()
            } catch (e: Throwable) {
                defaultInt
            }
        } else {
            defaultInt
        }
    }

    /**
     * 根据key值获取配置信息， 例如 { "StrCopyConfig": {"requestFailed":"**非常抱歉，请求失败，请重试**"} }的文案配置
     * @param context 上下文，可为空
     * @param configName 配置name
     * @param key 配置key
     * @param strId 默认文案
     */
    fun getStringConfig(
        context: Context?,
        configName: String,
        key: String,
        @StringRes strId: Int
    ): String {
        // Tries the service value first, then the string resource when a context is given, then an
        // empty string.
        return configService?.getStringConfig(configName, context, key, strId)
            ?: context?.getString(strId)
            ?: ""
    }


    fun getSwitchConfig(
        config: String,
        key: String,
        defaultValue: Boolean
    ): Boolean {
        return configService?.getSwitchConfig(config, key, defaultValue) ?: defaultValue
    }


    /**
     * 拉取配置
     * @param configName 配置name
     */
    fun requestConfig(
        configName: String
    ) {
        // Does nothing when the config service could not be resolved.
        configViewModel?.requestConfig(configName)
    }

}
