/*
 * Reads typed settings from the "common_config" namespace through a config service looked up once
 * via the router when the object initializes. When no service is found or it returns null, each
 * getter falls back to the caller's default or an Android resource. configViewModel is taken from
 * that service only at initialization, so assigning configService later leaves it unchanged.
 */
package com.heytap.store.business.personal.own.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object CommonConfigViewModel {

    const val CONFIG_NAME = "common_config"
    var configService: IConfigService? = HTAliasRouter.Companion.getInstance()
        .getService(IConfigService::class.java)
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    fun getColorConfig(context: Context?, key: String, @ColorRes resId: Int): Int {
        // The local copy lets the null check smart-cast the mutable property and keeps one service
        // for the whole call.
        val configService = configService
        if (configService != null) {
            return configService.getColorConfig(CONFIG_NAME, context, key, resId)
        }
        // With neither a service nor a context, this returns 0, a fully transparent color int.
        return if (context != null) ContextCompat.getColor(context, resId) else 0
    }

    fun getColorConfigWithDefaultColor(context: Context?, key: String, color: Int): Int {
        val configService = configService
        if (configService != null) {
            // The context is not forwarded; the service gets only the key and the fallback color.
            return configService.getColorConfigWithDefaultColor(CONFIG_NAME, key, color)
        }
        return color
    }

    fun getBooleanConfig(key: String, defaultValue: Boolean = false): Boolean {
        return configService?.getSwitchConfig(CONFIG_NAME, key, defaultValue) ?: defaultValue
    }

    fun getStringConfig(key: String, defaultValue: String = ""): String {
        return (configService?.getStringConfig(CONFIG_NAME, key, defaultValue))
            ?: defaultValue
    }

    fun getStringResConfig(context: Context?, key: String, @StringRes resId: Int): String {
        // The fallback order is the service value, then the resource string, then an empty string
        // when there is no context.
        return (configService?.getStringConfig(CONFIG_NAME, context, key, resId))
                ?: (context?.getString(resId))
                ?: ""
    }

    fun getIntConfig(key: String, defaultValue: Int = 0): Int {
        // "-1" marks a missing value
        val tempStr: String = configService?.getStringConfig(CONFIG_NAME, key, "-1") ?: "-1"
        // A stored "-1" cannot be told apart from a missing value, so it also returns
        // defaultValue. "12" gives 12, while "abc" makes toInt throw and gives defaultValue.
        return if (tempStr != "-1") {
            kotlin.runCatching {
                tempStr.toInt()
            }.getOrDefault(defaultValue)
        } else {
            defaultValue
        }
    }

    // Parses a comma-separated list of ints; an unparsable entry yields an empty array
    fun getIntArrayConfig(key: String, defaultArrayList: IntArray): IntArray {
        return configService?.getStringConfig(CONFIG_NAME, key, "")?.let {
            if (it.isEmpty()) {
                defaultArrayList
            } else {
                val pageIdStringList: String = it
                // For example, "1,2,3" gives [1,2,3], but "1, 2" or "1,,2" gives an empty array
                // because toInt does not trim spaces or accept blanks.
                val split = pageIdStringList.split(",")
                var pageIdNum = IntArray(split.size)
                try {
                    for ((index, value) in split.withIndex()) {
                        pageIdNum[index] = value.toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    pageIdNum = IntArray(0)
                }
                pageIdNum
            }
        }
            ?: defaultArrayList
    }

    fun requestConfig(config: String) {
        // Does nothing when no view model was obtained.
        configViewModel?.requestConfig(config)
    }

}
