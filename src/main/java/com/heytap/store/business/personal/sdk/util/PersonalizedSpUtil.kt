/*
 * Stores each user's personalized recommendation config and switch state in SpUtil. Keys are a
 * fixed prefix plus the userId, and an optional "community_" prefix keeps community data apart
 * from the rest for the same user. Labels are saved as JSON of PersonalizedConfigResp, while the
 * switch is saved as an int where -1 means unset.
 */
package com.heytap.store.business.personal.sdk.util

import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedConfigResp

object PersonalizedSpUtil {
    private const val KEY_LABEL_PREFIX = "personalized_label_"
    private const val KEY_SWITCH_PREFIX = "personalized_switch_"

    /**
     * For example, userId "42" with isCommunity true gives "community_personalized_label_42".
     */
    private fun getLabelKey(
        userId: String,
        isCommunity: Boolean = false,
    ): String {
        val prefix = if (isCommunity) "community_" else ""
        return prefix + KEY_LABEL_PREFIX + userId
    }

    private fun getSwitchKey(
        userId: String,
        isCommunity: Boolean = false,
    ): String {
        val prefix = if (isCommunity) "community_" else ""
        return prefix + KEY_SWITCH_PREFIX + userId
    }

    /**
     * 保存请求的标签列表
     */
    fun saveRecommendLabels(userId: String, config: PersonalizedConfigResp, isCommunity: Boolean = false) {
        SpUtil.putString(getLabelKey(userId, isCommunity), GsonUtils.toJsonString(config))
    }

    /**
     * 清理缓存数据
     */
    fun clearRecommendConfig(userId: String,isCommunity: Boolean = false) {
        // Writing -1 makes hasRecommendSwitch return false afterwards.
        saveRecommendSwitch(userId, -1, isCommunity)
        // Storing an empty string makes getRecommendLabels return null.
        SpUtil.putString(getLabelKey(userId, isCommunity), "")


        // This flag is not scoped to the user or the community prefix, and it is written through
        // the background variant of SpUtil.
        SpUtil.putBooleanOnBackground("key_recommend_switch", true)
    }

    /**
     * 获取请求的标签列表，从SP获取，获取不到或解析失败时返回null
     */
    fun getRecommendLabels(userId: String, isCommunity: Boolean = false): PersonalizedConfigResp? {
        val string = SpUtil.getString(getLabelKey(userId, isCommunity), "")
        // An empty value covers both a key that was never saved and one cleared by
        // clearRecommendConfig.
        if (string.isEmpty()) return null
        // If the stored JSON cannot be parsed, the exception is caught and null is returned
        // instead of being passed on.
        return try {
            GsonUtils.jsonToObject(string, PersonalizedConfigResp::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 保存开关状态
     */
    fun saveRecommendSwitch(userId: String, swStatus: Int, isCommunity: Boolean = false) {
        SpUtil.putInt(getSwitchKey(userId, isCommunity), swStatus)
    }

    /**
     * 获取开关状态，未设置时为-1
     */
    fun getRecommendSwitch(userId: String, isCommunity: Boolean = false): Int {
        return SpUtil.getInt(getSwitchKey(userId, isCommunity), -1)
    }

    /**
     * 是否设置过开关
     */
    fun hasRecommendSwitch(userId: String, isCommunity: Boolean = false): Boolean {
        // Any stored value other than -1, including 0, counts as set.
        return getRecommendSwitch(userId, isCommunity) != -1
    }
}
