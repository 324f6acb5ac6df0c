/*
 * Holds product and search page settings read from the config service found through HTAliasRouter.
 * The title getters choose a config key and a default text from the user's recommendation switch
 * in the personal service. With the switch on, or with no personal service, they use the plain
 * key; otherwise they use the key with an _OFF suffix. The default text is returned whenever there
 * is no config service or it returns null. isProductH5Enabled combines the local enabled flag, set
 * through setEnabled, with a switch held by ProductGlobalConfigViewModel.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel

object ProductConfigUtil {

    //  global_groups
    const val SEARCH_CONFIG_GROUP = "search_config"
    const val PRODUCT_CONFIG_GROUP = "product_config"

    //  总开关
    private var enabled = true

    //IConfigService

    var configService: IConfigService? = HTAliasRouter.getInstance()
        .getService(IConfigService::class.java)

    /**
     * Read once when the object is initialised, so assigning configService later does not change
     * this value.
     */
    var configViewModel: IConfigViewModel? = configService?.configViewModel

    /**
     * Only isProductH5Enabled and getIsEnabled read this flag; the title getters ignore it.
     */
    fun setEnabled(value:Boolean){
        this.enabled = value
    }


    //  推荐 商品标题
    val recommendTitleText:String
        get() = getConfigText(PRODUCT_CONFIG_GROUP, "RECOMMEND_TITLE_TEXT")

    //  推荐 商品标题 下 标题
    val recommendTitleBottomText: String
        get() = getConfigText(PRODUCT_CONFIG_GROUP, "RECOMMEND_TITLE_BOTTOM_TEXT")

    //  推荐 商品标题 下 第二标题
    val recommendTitleBottom2Text: String
        get() = getConfigText(PRODUCT_CONFIG_GROUP, "RECOMMEND_TITLE_BOTTOM2_TEXT")

    //  搜索页 推荐标题
    val searchRecommendTitleText:String
        get()= getConfigText(SEARCH_CONFIG_GROUP,"SEARCH_RECOMMEND_TITLE_TEXT")

    //  搜索页 更多推荐 标题
    val searchMayLikeTitleText :String
    get() {
        // Same key rule as getConfigText, but with its own pair of default texts.
        val isOn = isPersonalized()
        return fetchConfigString(
            SEARCH_CONFIG_GROUP,
            if (isOn) {
                "SEARCH_MAY_LIKE_TITLE_TEXT"
            } else {
                "SEARCH_MAY_LIKE_TITLE_TEXT_OFF"
            },
            if (isOn) {
                "你可能还喜欢"
            } else {
                "更多推荐"
            }
        )
    }

    //  获取服务入口
    private val personalService by lazy {
        HTAliasRouter.getInstance()
            .getService(IPersonalService::class.java)
    }


    //    -------  获取文本配置 S -------

    private fun getConfigText(configName: String, key: String): String {
        // For example, key "RECOMMEND_TITLE_TEXT" becomes "RECOMMEND_TITLE_TEXT_OFF" with the
        // default "热门推荐" when the switch is not 1.
        val isOn = isPersonalized()
        return fetchConfigString(
            configName,
            if (isOn) {  key}else{"${key}_OFF"},
            if (isOn) { "为你推荐" }else{ "热门推荐" }
        )
    }

    private fun fetchConfigString(
        configName: String,
        key: String,
        defValue: String
    ): String {
        // Both a missing service and a null result from getStringConfig fall back to defValue, so
        // callers always get a non-null string.
        return if (configService == null) {
            defValue
        } else configService!!.getStringConfig(configName, key, defValue) ?: defValue
    }

    private fun isPersonalized(): Boolean {
        // A missing personal service or a null switch counts as 1, so personalized keys are the
        // default.
        val value = personalService?.getRecommendSwitch() ?: 1
        return value == 1
    }

    //    -------  获取文本配置 E -------

    fun isProductH5Enabled(): Boolean {
        // The local switch wins: when it is off, the remote config is not consulted.
        if (!enabled) {
            return false
        }
        val vModel = ProductGlobalConfigViewModel
        return vModel.getSwitchConfigFrom(
            "common_config",
            "COMMON_ENABLE_PRODUCT_H5",
            true
        )

    }

    fun getIsEnabled(): Boolean {
        return enabled
    }
}
