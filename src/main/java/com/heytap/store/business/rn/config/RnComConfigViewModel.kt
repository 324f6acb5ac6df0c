/*
 * Wraps the router-provided config service and reads every value from the "common_config" group.
 * It turns a missing service, null results and unparsable numbers into caller-supplied defaults.
 * The service and its view model are captured once at first use and can be replaced with the
 * setters. requestConfig forwards to the view model.
 */
package com.heytap.store.business.rn.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object RnComConfigViewModel {

    /**
     * If this is null, every getter falls back to its default.
     */
    private var configService: IConfigService? =
        HTAliasRouter.getInstance().getService(IConfigService::class.java)
    /**
     * Read from the service only once, so a later setConfigService does not refresh it.
     */
    private var configViewModel: IConfigViewModel? = configService?.configViewModel
    const val CONFIG_GROUP = "common_config"

    /**
     * 获取字符串配置
     * @param  key 字符串配置key
     * @param defaultString 默认值
     * @return 获取到的字符串，异常返回默认值
     */
    fun getStringConfig(key: String, defaultString: String = ""): String {
        var result = defaultString
        configService?.let {
            // A null result keeps the default, while an empty string is returned as it is.
            it.getStringConfig(CONFIG_GROUP, key, defaultString)?.let { value ->
                result = value
            }
        }
        return result
    }


    /**
     * 获取字符串配置
     * @param context 上下文
     * @param key 字符串配置key
     * @param resId 字符串配置default value与strings.xml中字段值一致
     * @return 获取到的字符串，异常返回默认值
     */
    fun getStringResConfig(context: Context?, key: String, @StringRes resId: Int): String {
        configService?.let {
            // A configured string returns at once. Otherwise the resource text is used, or an
            // empty string when context is null.
            it.getStringConfig(CONFIG_GROUP, context, key, resId)?.let { value ->
                return value
            }
        }
        return context?.getString(resId) ?: ""
    }

    /**
     * 获取整型配置
     * @param key 字符串配置key
     * @param defaultInt 默认值
     * @return 获取到的整形，异常返回默认值
     */
    fun getIntConfig(key: String, defaultInt: Int = 0): Int {
        var result = defaultInt
        var temp: String = "-1"
        if (configService != null) {
            // "-1" is passed as the service default so that an unset key can be told apart, which
            // means a real "-1" also counts as unset. For example, "250" gives 250, and "abc"
            // fails toInt and keeps defaultInt.
            temp = configService!!.getStringConfig(CONFIG_GROUP, key, "-1") ?: "-1"
            if (temp != "-1") {
                try {
                    result = temp.toInt()
                } catch (e: Throwable) {
                    // 解析失败时使用默认值
                }
            }
        }
        return result
    }

    /**
     * 解析逗号分隔的整型数字字符串为整型数组
     */
    fun getIntArrayConfig(key: String, defaultArrayList: IntArray): IntArray {
        var dataList = defaultArrayList
        if (configService != null) {
            // An unset key comes back as "" and returns the default array. Every entry must parse
            // whole: "1,2,3" gives [1,2,3], but "1, 2" fails on " 2" and gives an empty array, not
            // the default.
            val config = configService!!.getStringConfig(CONFIG_GROUP, key, "")
            config?.let {
                if (it.isEmpty()) {
                    return defaultArrayList
                } else {
                    val resSplit = it.split(",")
                    dataList = IntArray(resSplit.size)
                    try {
                        for ((index, value) in resSplit.withIndex()) {
                            dataList[index] = value.toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dataList = IntArray(0)
                    }
                }
            }
        }
        return dataList

    }


    /**
     * 获取Switch配置
     *      * @param key 字符串配置key
     * @param defaultValue 默认值
     * @return 获取到的布尔值，异常返回默认值
     */
    fun getSwitchConfig(key: String, defaultValue: Boolean = false): Boolean {
        // With no service, defaultValue is returned.
        return configService?.getSwitchConfig(CONFIG_GROUP, key, defaultValue) ?: defaultValue
    }

    /**
     * 获取颜色配置
     * @param context 上下文
     * @param key 字符串配置key
     * @param colorId 默认句色配置值，必须与 res/colors.xml中的值一致
     * @return 获取到的颜色值，异常返回默认颜色值
     */
    fun getColorConfig(context: Context?, key: String, @ColorRes colorId: Int): Int {
        // The fallback order is the configured colour, then the resource colour, then 0 when
        // context is null.
        return configService?.getColorConfig(CONFIG_GROUP, context, key, colorId)
            ?: context?.let { ContextCompat.getColor(it, colorId) } ?: 0
    }

    /**
     * 获取颜色配置
     * @param key 字符串配置key
     * @param defaultColor 默认句色
     * @return 获取到的颜色值，异常返回默认颜色值
     */
    fun getColorConfigWithDefaultColor(context: Context?, key: String, defaultColor: Int): Int {
        // context is unused here. Without a service, the given colour comes back.
        return configService?.getColorConfigWithDefaultColor(CONFIG_GROUP, key, defaultColor)
            ?: defaultColor
    }

    /**
     * 获取配置服务
     */
    fun getConfigService(): IConfigService? {
        return configService
    }

    /**
     * 获取配置ViewModel
     */
    fun getConfigViewModel(): IConfigViewModel? {
        return configViewModel
    }

    /**
     * 请求配置
     * @param config 要请求的配置组，多个组用","分隔
     */
    fun requestConfig(config: String) {
        // Does nothing when no view model is set.
        configViewModel?.requestConfig(config)
    }

    /**
     * 设置配置服务
     * @param configService 配置服务代理服务
     */
    fun setConfigService(configService: IConfigService?) {
        this.configService = configService
    }

    /**
     * 设置配置ViewModel
     * @param viewModel 配置ViewModel
     */
    fun setConfigViewModel(viewModel: IConfigViewModel?) {
        this.configViewModel = viewModel
    }
}
