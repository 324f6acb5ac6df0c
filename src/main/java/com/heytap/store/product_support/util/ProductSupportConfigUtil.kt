/*
 * Reads recommendation titles and bottom texts from a routed config service, falling back to the
 * given defaults when the service is unavailable. The service is looked up once, lazily, through
 * HTAliasRouter. Bottom-text lookups depend on the personal recommend switch: when it is off they
 * read the key with an "_OFF" suffix and use a fixed default title instead of the caller's.
 */
package com.heytap.store.product_support.util

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object ProductSupportConfigUtil {
    const val COMMON_CONFIG_NAME = "common_config"
    const val PERSON_CONFIG_NAME = "person_config"
    const val HOME_CONFIG_NAME = "home_config"

    private val configService: IConfigService? by lazy {
        HTAliasRouter.get().navigation(IConfigService::class.java)
    }

    private fun getStringConfig(
        configName: String,
        key: String,
        defaultString: String
    ): String {
        return configService?.getStringConfig(configName, key, defaultString) ?: defaultString
    }


    private fun isRecommendSwitchOn(): Boolean {
        // Only the value 1 means on.
        return PersonalSdkUtil.getRecommendSwitch() == 1
    }

    private fun getConfigText(
        configName: String,
        key: String,
        defaultString: String
    ): String {
        val enableRecommend = isRecommendSwitchOn()
        return getStringConfig(
            configName,
            if (!enableRecommend) "${key}_OFF" else key,
            defaultString.takeIf {
                enableRecommend
            } ?: "热门推荐"
        )
    }

    fun isCommonRecommendTitle(value: String?): Boolean {
        val configString = getStringConfig(
            COMMON_CONFIG_NAME,
            "COMMON_RECOMMEND_TITLE_LIST",
            ",为你推荐,猜你喜欢,"
        )
        // Entries are comma-delimited with commas at both ends, so wrapping the value matches
        // whole entries only; e.g. with the default list, "为你推荐" matches, while a null value looks
        // for ",," and finds none.
        val searchKey = ",${value.orEmpty()},"
        return configString.contains(searchKey)
    }

    fun getHomeRecommendBottomText(value: String): String {
        return getConfigText(HOME_CONFIG_NAME, "HOME_RECOMMEND_TITLE_BOTTOM_TEXT", value)
    }

    fun getMineRecommendBottomText(value: String): String {
        return getConfigText(PERSON_CONFIG_NAME, "MINE_RECOMMEND_TITLE_BOTTOM_TEXT", value)
    }

    fun getOthersRecommendBottomText(value: String): String {
        return getConfigText(
            COMMON_CONFIG_NAME,
            "OTHERS_RECOMMEND_TITLE_BOTTOM_TEXT",
            value
        )
    }
}
