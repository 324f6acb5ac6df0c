/*
 * Reads marketing-popup settings from the config service group plugin_marketing_config and turns
 * them into typed values, page lists and router mappings. The private getters fall back to the
 * caller's default whenever the config service is absent. The JSON-backed methods parse the string
 * with Gson, log any exception and fall back to null, an empty string or built-in entries. A page
 * class name goes through getPageRouterPath to a router path, which mapRouterPathToPageType can
 * turn into a DialogPageType. The getters query the service on every call and cache nothing here,
 * while refreshConfig only asks the config view model to request the group again.
 */
package com.heytap.store.business.marketingpopup.impl.viewmodel

import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.service.bean.MarketingUpdateApi
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils

/**
 * 获取营销弹框的配置
 */
internal object MarketingPopupConfigViewModel {
    private val logTag = MarketingPopupConstant.prefix + MarketingPopupConfigViewModel::class.java.simpleName

    const val CONFIG_GROUP = "plugin_marketing_config"

    /**
     * 页面对应路由地址
     */
    const val KEY_APP_MAPPING = "MARKETING_APP_MAPPING"

    /**
     * 未到达触发页面时，可发起策略请求的页面
     */
    @Suppress("SpellCheckingInspection")
    const val KEY_REQUEST_RULE_PAGE = "MARKETING_REQUEST_RULE_PAGE"

    @Suppress("SpellCheckingInspection")
    const val KEY_APP_UPDATE_TIME = "MARKETING_APP_UPDATE_TIME"

    @Suppress("SpellCheckingInspection")
    const val KEY_APP_UPDATE_API = "MARKETING_APP_UPDATE_API"

    @Suppress("SpellCheckingInspection")
    const val KEY_POPUP_H5_URL = "MARKETING_POPUP_H5_URL"

    /**
     * Resolved once, when the object is first used; if the router returns no service, every getter
     * returns its default and refreshConfig does nothing.
     */
    private var configService: IConfigService? = HTAliasRouter.Companion.getInstance().getService(IConfigService::class.java)
    private var configViewModel: IConfigViewModel? = null


    /**
     * Initializers and init blocks run in declaration order, so configService is already set when
     * this runs.
     */
    init {
        configViewModel = configService?.getConfigViewModel()
    }

    private fun getIntConfig(configKey: String, defaultInt: Int): Int {
        // "-1" serves as a not-set marker, so a missing service or a stored "-1" both yield
        // defaultInt. A non-numeric string such as "abc" makes toInt throw, which runCatching also
        // turns into defaultInt.
        val configString = configService?.getStringConfig(CONFIG_GROUP, configKey, "-1") ?: "-1"
        return if (configString != "-1") {
            runCatching {
                configString.toInt()
            }.getOrDefault(defaultInt)
        } else {
            defaultInt
        }

    }

    private fun getStringConfig(configKey: String, defaultString: String): String {
        return configService?.getStringConfig(CONFIG_GROUP, configKey, defaultString) ?: defaultString
    }

    private fun getBooleanConfig(configKey: String, defaultBoolean: Boolean): Boolean {
        return configService?.getSwitchConfig(CONFIG_GROUP, configKey, defaultBoolean) ?: defaultBoolean
    }

    /**
     * Returns 0 when the key is unset, "-1" or not an integer.
     */
    fun getAppUpdateTime(): Int {
        return getIntConfig(KEY_APP_UPDATE_TIME, 0)
    }

    /**
     * 返回插件H5地址
     */
    fun getMarketingPopupH5Url(): String {
        // Release builds get the production page. Otherwise a server API host containing "test5"
        // is checked before pre-release, and every other non-release environment gets the test
        // page, the only choice ending in .html.
        val url = if (UrlConfig.ENV.isRelease()) {
            // 线上地址
            "https://hd.shop.example/act/pluginMarketing"
        } else {
            UrlConfig.ENV.serverApiHost.let { api ->
                if (api.contains("test5")) {
                    "https://store-test5.shop.example/act/pluginMarketing"
                } else {
                    if (UrlConfig.ENV.isPreRelease()) {
                        // 预发地址
                        "https://prehd.shop.example/act/pluginMarketing"
                    } else {
                        // 测试地址
                        "https://hd-test2.shop.example/act/pluginMarketing.html"
                    }
                }
            }
        }
        LogUtils.debug(logTag, "getMarketingPopupH5Url:$url")
        return url
    }

    /**
     * 返回需要请求命中策略的页面
     */
    fun getMarketingRuleTargetRequestPageList(): List<String> {
        // The four built-in paths always come first. Configured paths are appended after them
        // without removing duplicates, so a configured "/bp" would appear twice.
        val requestPageList = mutableListOf<String>()
        requestPageList.add("/app/store/index")
        requestPageList.add("/cn/m/product/index") // 商品详情
        requestPageList.add("/bp")

        requestPageList.add("/app/community/article/detail")
        val config = getStringConfig(KEY_REQUEST_RULE_PAGE, "")
        // If the config is empty or malformed, parsing either throws and is logged, or yields null
        // or an empty list; in every such case only the built-in paths are returned.
        val list = try {
            val listType = object : TypeToken<List<String>>() {}.type
            GsonUtils.fromJson<List<String>>(config, listType)
        } catch (e: Exception) {
            LogUtils.error(logTag, "getMarketingRuleTargetRequestPageList, e:" + e.message)
            null
        }
        if (!list.isNullOrEmpty()) {
            requestPageList.addAll(list)
        }

        LogUtils.debug(logTag, "getMarketingRuleTargetRequestPageList, requestPageList:$requestPageList")
        return requestPageList
    }

    /**
     * Returns null when the config cannot be parsed, so callers must handle null.
     */
    fun getMarketingUpdateApi(): MarketingUpdateApi? {
        var marketingUpdateApi: MarketingUpdateApi? = null
        val config = getStringConfig(KEY_APP_UPDATE_API, "")
        try {
            val mapType = object : TypeToken<MarketingUpdateApi>() {}.type
            marketingUpdateApi = GsonUtils.fromJson<MarketingUpdateApi>(config, mapType)
        } catch (e: Exception) {
            LogUtils.error(logTag, "getMarketingUpdateApi, e:" + e.message)
        }
        return marketingUpdateApi
    }


    /**
     * 根据路由地址，映射位列挙值
     */
    fun mapRouterPathToPageType(realPageRouterPath: String?): DialogPageType {
        // Any other value, including null, an empty string and "/bp", maps to JIMU.
        return when (realPageRouterPath) {
            "/app/store/index" -> DialogPageType.HOME
            "/cn/m/product/index" -> DialogPageType.PRODUCT_DETAIL
            "/app/community/article/detail" -> DialogPageType.ARTICLE_DETAIL
            else -> DialogPageType.JIMU
        }
    }

    /**
     * @param pageClassName 页面类名
     * 根据页面类名，获取路由地址
     */
    fun getPageRouterPath(pageClassName: String): String {
        // The inline JSON is the default handed to the config service. With it,
        // "ProductDetailView" resolves to "/cn/m/product/index", and an unknown name such as
        // "MainActivity" resolves to an empty string.
        val config = getStringConfig(
            KEY_APP_MAPPING,
            "{\"ProductDetailView\":\"/cn/m/product/index\",\"/bp\":\"/bp\",\"PostDetailActivity\":\"/app/community/article/detail\"}"
        )
        var mapping: Map<String, String>? = null
        try {
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            mapping = GsonUtils.fromJson<Map<String, String>>(config, mapType)
        } catch (e: Exception) {
            LogUtils.error(logTag, "getPageRouterPath, e:" + e.message)
        }

        // Checking containsKey first means a name that is not in the map gives "" rather than the
        // text "null".
        val routerPath = if (mapping?.containsKey(pageClassName) == true) {
            mapping!![pageClassName].toString()
        } else {
            ""
        }

        LogUtils.debug(logTag, "getPageRouterPath, pageClassName:$pageClassName,routerPath:$routerPath")
        return routerPath
    }

    /**
     * Only starts a request for the group and does not wait for it; later getter calls are what
     * read the config service.
     */
    fun refreshConfig() {
        configViewModel?.requestConfig(CONFIG_GROUP)
    }

}
