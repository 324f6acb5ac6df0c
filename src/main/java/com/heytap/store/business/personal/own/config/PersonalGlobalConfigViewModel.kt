/*
 * Reads the personal section's remote settings (colors, integers, strings and on/off switches)
 * from a config service found through the router, under a single group name. Each getter asks that
 * service first. When the service is missing or returns null, the getter falls back to an Android
 * resource or to the caller's default. Integers are read from the view model's live data rather
 * than from the service.
 */
package com.heytap.store.business.personal.own.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object PersonalGlobalConfigViewModel {

    const val configGroupName = "person_config"

    /**
     * Looked up once, when the object is first used. If no service is registered, it stays null
     * and every getter returns its fallback.
     */
    var configService: IConfigService? =
        HTAliasRouter.getInstance().getService(IConfigService::class.java)

    /**
     * Taken from configService at initialization, so assigning configService later does not update
     * it.
     */
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    //颜色
    fun getColorConfig(
        context: Context?,
        key: String,
        @ColorRes resId: Int,
        format: Boolean = true
    ): Int {
        // Fallback order is the service color, then the resource color when a context exists, then
        // 0.
        return configService?.getColorConfig(
            configGroupName,
            context,
            buildKey(key, format),
            resId
        ) ?: context?.let {
            ContextCompat.getColor(
                it,
                resId
            )
        } ?: 0
    }

    fun getColorConfigOrDefault(
        context: Context?,
        key: String,
        defaultColor: Int,
        format: Boolean = true
    ): Int {
        // Unlike getColorConfig, this needs no context, because the caller supplies the fallback
        // color itself.
        return configService?.getColorConfigWithDefaultColor(
            configGroupName,
            buildKey(
                key, format
            ), defaultColor
        ) ?: defaultColor
    }

    //int 类型
    fun getIntConfig(key: String, defaultValue: Int = 0, format: Boolean = true): Int {
        // If the live data is missing at any step, the chain yields null and the elvis returns
        // defaultValue. A toInt that throws is caught by runCatching and also gives defaultValue.
        // For example, if the stored value is text, "12" gives 12 and "abc" gives defaultValue.
        return runCatching {
            configViewModel?.configLiveData?.value?.get(buildKey(key, format))?.toInt()
        }.getOrElse { defaultValue } ?: defaultValue
    }

    fun buildKey(key: String, format: Boolean = true): String {
        return key
    }


    //字符串
    fun getStringResource(
        context: Context?,
        key: String,
        @StringRes resId: Int,
        format: Boolean = true
    ): String {
        // Falls back to the resource string when a context exists, otherwise to an empty string.
        return configService?.getStringConfig(
            configGroupName,
            context,
            buildKey(
                key,
                format
            ),
            resId
        ) ?: context?.getString(resId) ?: ""
    }

    fun getStringConfig(
        key: String,
        defaultString: String = "",
        format: Boolean = true
    ): String {
        return configService?.getStringConfig(configGroupName, buildKey(key, format), defaultString)
            ?: defaultString
    }

    //开关
    fun getSwitchConfig(
        key: String,
        defaultValue: Boolean = false,
        format: Boolean = true
    ): Boolean {
        return configService?.getSwitchConfig(
            configGroupName,
            buildKey(key, format),
            defaultValue
        ) ?: defaultValue
    }

}
