/*
 * Reads the recommendation-setting page text from the setting_config store through
 * SettingGlobalConfigViewModel. getRecommendPage parses one JSON entry into a RecommendPageBean.
 * The other getters each pull one field from that bean and fall back to a default or an empty
 * string when the bean or field is null. A caller can therefore parse once and pass the result to
 * every getter.
 */
package com.heytap.store.business.personal.sdk.config

import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.business.personal.sdk.data.entity.RecommendPageBean
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil

object ConfigUtil {
    fun getRecommendItem(defaultString: String = ""): String {
        return SettingGlobalConfigViewModel.getStringConfig(
            "SETTING_RECOMMEND_ITEM",
            defaultString
        )
    }

    fun getRecommendUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig(
            "SETTING_RECOMMEND_URL",
            "oppostore://www.opposhop.cn/app/store/setting/recommend"
        )
    }

    fun getRecommendPage(isCommunity: Boolean): RecommendPageBean? {
        try {
            // Community screens read a separate key, for example COMMUNITY_SETTING_RECOMMEND_PAGE
            // instead of SETTING_RECOMMEND_PAGE.
            val prefix = if (isCommunity) "COMMUNITY_" else ""
            val pageJson = SettingGlobalConfigViewModel.getStringConfig(prefix + "SETTING_RECOMMEND_PAGE")
            // A missing key yields the empty default, which skips parsing and returns null.
            if (pageJson.isNotEmpty()) {
                // The text goes through PersonalSdkUtil.formatString before Gson parses it. Any
                // exception from the lookup, the formatting or the parsing is caught below and
                // ends in null.
                return GsonUtils.jsonToObject(
                    PersonalSdkUtil.formatString(pageJson),
                    RecommendPageBean::class.java
                )
            }
        } catch (e: Exception) {
            // malformed config is treated as absent
        }
        return null
    }

    fun getRecommendContent(pageObj: RecommendPageBean?): MutableList<String>? {
        // toMutableList copies the content, so callers can edit the list without changing the
        // bean. The result is null when either the page or its content is null.
        return pageObj?.content?.toMutableList();
    }

    fun getRecommendDialogContent(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        return pageObj?.dialogContent ?: defaultString;
    }

    fun getRecommendDialogNegative(
        pageObj: RecommendPageBean?,
        defaultString: String = ""
    ): String {
        return pageObj?.dialogNegative ?: defaultString;
    }

    fun getRecommendDialogPositive(
        pageObj: RecommendPageBean?,
        defaultString: String = ""
    ): String {
        return pageObj?.dialogPositive ?: defaultString;
    }

    fun getRecommendDialogTitle(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        return pageObj?.dialogTitle ?: defaultString;
    }

    /**
     * The title and switch getters take no default parameter, so a missing value always becomes an
     * empty string.
     */
    fun getRecommendMainTitle(pageObj: RecommendPageBean?): String {
        return pageObj?.title ?: "";
    }

    fun getRecommendSwitchSummary(pageObj: RecommendPageBean?): String {
        return pageObj?.swSummary ?: "";
    }

    fun getRecommendSwitchSummaryChild(
        pageObj: RecommendPageBean?,
        defaultString: String = ""
    ): String {
        return pageObj?.swChildSummary ?: defaultString;
    }

    fun getRecommendSwitchTitle(pageObj: RecommendPageBean?): String {
        return pageObj?.swTitle ?: ""
    }
}
