/*
 * Gives search screens typed access to the search_config namespace of the shared config service,
 * with the same fallbacks as the product getters when no service exists. Colour, string and switch
 * reads use search_config. getIntConfig and getFloatConfig go through ProductGlobalConfigViewModel
 * and read product_config, so calling them also triggers that object's own service lookup.
 */
package com.heytap.store.product.common.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object SearchGlobalConfigViewModel {

    const val searchConfigName = "search_config"

    /** 搜索结果页颜色切换控件 **/
    val colorViewShowPair = Pair("SEARCH_RESULT_PRODUCT_ITEM_COLOR_VIEW_SHOW", true)
    /**
     * Each pair holds a config key and a fallback value whose type matches the getter that would
     * read it: Boolean and Int here, Float below.
     */
    val colorMaxNumberPair = Pair("SEARCH_RESULT_PRODUCT_ITEM_COLOR_VIEW_COLOR_MAX_NUMBER", 5)
    val colorAlphaPair = Pair("SEARCH_RESULT_PRODUCT_ITEM_COLOR_VIEW_COLOR_ALPHA", 0.85f)

    /**
     * Set once in init from the router; when no IConfigService is registered it stays null, so
     * every search_config getter returns its fallback.
     */
    var configViewModel: IConfigViewModel? = null
    var configService: IConfigService? = null

    init {
        configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
        configViewModel = configService?.getConfigViewModel()
    }

    fun getColor(context: Context?, key: String, @ColorRes defaultColorResId: Int): Int {
        // Without a service this falls back to the local resource colour, or to 0 when context is
        // also null.
        configService?.let { config ->
            return config.getColorConfig(
                searchConfigName,
                context,
                key,
                defaultColorResId
            )
        } ?: context?.let { ctx ->
            return ContextCompat.getColor(ctx, defaultColorResId)
        } ?: return 0
    }

    fun getColorWithDefault(context: Context?, key: String, default: Int): Int {
        configService?.let { config ->
            return config.getColorConfigWithDefaultColor(
                searchConfigName,
                key,
                default
            )
        } ?: return default
    }

    fun getStringConfigOrDefault(key: String, defaultString: String): String {
        configService?.let { config ->
            return config.getStringConfig(searchConfigName, key, defaultString) ?: defaultString
        } ?: return defaultString
    }

    fun getStringConfigRes(context: Context?, key: String, @StringRes defaultRes: Int): String {
        // Without a service, or when the service yields null, the local string resource is
        // returned, and an empty string if context is null too.
        configService?.let { config ->
            return config.getStringConfig(
                searchConfigName,
                context,
                key,
                defaultRes
            ) ?: context?.getString(defaultRes) ?: ""
        } ?: return context?.getString(defaultRes) ?: ""
    }

    fun getSwitchConfig(key: String, default: Boolean): Boolean {
        configService?.let { config ->
            return config.getSwitchConfig(
                searchConfigName,
                key, default
            )
        } ?: return default
    }

    // 数值类配置读取自商品配置
    fun getIntConfig(key: String, default: Int): Int {
        // A null result or the text "-1" returns default; "7" returns 7, and unparseable text
        // returns default.
        ProductGlobalConfigViewModel.configService?.let { config ->
            val value = config.getStringConfig(ProductGlobalConfigViewModel.productConfigName, key, "-1") ?: "-1"
            if (value == "-1") return default
            return runCatching { value.toInt() }.getOrDefault(default)
        } ?: return default
    }

    fun getFloatConfig(key: String, default: Float): Float {
        ProductGlobalConfigViewModel.configService?.let { config ->
            val value = config.getStringConfig(ProductGlobalConfigViewModel.productConfigName, key, "-1") ?: "-1"
            if (value == "-1") return default
            // toFloat accepts forms such as "0.85" or "1e2"; other text throws
            // NumberFormatException, which becomes default.
            return runCatching { value.toFloat() }.getOrDefault(default)
        } ?: return default
    }

}
