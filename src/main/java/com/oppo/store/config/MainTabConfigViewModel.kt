/*
 * Same lookup-and-fallback helpers as the global config object, but every call is fixed to the
 * common_config name. The key constants name the bottom navigation colors in light and dark pairs,
 * plus a network request switch. Int values are read differently from the other getters. They come
 * from the current value held in the view model's live data, not from the service.
 */
package com.oppo.store.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object MainTabConfigViewModel {

    var configService: IConfigService? = HTAliasRouter.Companion.getInstance().getService(IConfigService::class.java)
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    const val COMMON_CONFIG_NAME = "common_config"

    /**
     * Each color has a light key and a matching dark key, and the caller picks which pair to read.
     */
    const val SELECT_COLOR_KEY = "BOTTOM_NAVIGATION_SELECT_COLOR"
    const val SELECT_DARK_COLOR_KEY = "BOTTOM_NAVIGATION_SELECT_DARK_COLOR"
    const val UNSELECT_COLOR_KEY = "BOTTOM_NAVIGATION_UNSELECT_COLOR"
    const val UNSELECT_DARK_COLOR_KEY = "BOTTOM_NAVIGATION_UNSELECT_DARK_COLOR"
    const val BG_COLOR_KEY = "BOTTOM_NAVIGATION_BG_COLOR"
    const val BG_DARK_COLOR_KEY = "BOTTOM_NAVIGATION_BG_DARK_COLOR"
    const val NET_REQUEST_SWITCH_KEY = "BOTTOM_NAVIGATION_NET_REQUEST_SWITCH"


    fun requestConfig() {
        configViewModel?.requestConfig(COMMON_CONFIG_NAME)
    }


    fun getSwitchConfig(key: String, defalutValue: Boolean): Boolean =
        configService?.getSwitchConfig(COMMON_CONFIG_NAME, key, defalutValue) ?: defalutValue

    fun getStringResConfig(context: Context?, key: String, @StringRes defaultString: Int): String =
        configService?.getStringConfig(COMMON_CONFIG_NAME, context, key, defaultString) ?: context?.getString(defaultString) ?: ""

    fun getColor(context: Context?, key: String, @ColorRes defaultColor: Int): Int =
        configService?.getColorConfig(COMMON_CONFIG_NAME, context, key, defaultColor) ?: context?.let {
            ContextCompat.getColor(it, defaultColor)
        } ?: 0


    fun getStringConfig(key: String, defaultString: String): String =
        configService?.getStringConfig(COMMON_CONFIG_NAME, key, defaultString) ?: defaultString


    /**
     * The live data value is treated as a key-to-string map. Not a map, missing key or null view
     * model gives the default. Unparseable text or a non-string entry throws, and the catch turns
     * that into the default.
     */
    fun getIntConfig(key: String, defaultString: Int): Int =
        try {
            (configViewModel?.configLiveData?.value as? Map<String, String>?)?.get(key)?.toInt() ?: defaultString
        } catch (e: Throwable) {
            defaultString
        }

    /**
     * Only the service result or the given color is returned.
     */
    fun getColorWithDefault(context: Context?, key: String, color: Int): Int =
        configService?.getColorConfigWithDefaultColor(COMMON_CONFIG_NAME, key, color) ?: color

}
