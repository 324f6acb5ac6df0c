/*
 * Describes one popup delivery rule, grouping its content, expiry, trigger, frequency and scene
 * settings as a value; only checkedSceneInfo is a var, so the selected scene can be swapped after
 * construction.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class Rule(
    /**
     * 规则ID
     */
    val ruleId: Int,
    /**
     * 投放名称
     */
    val ruleName: String,
    /**
     * 弹窗关联的内容信息
     */
    val ruleRelateContentInfo: RelateContentInfo,
    /**
     * 投放规则过期时间
     */
    val expiredTime: Long,
    /**
     * 触发逻辑
     */
    val triggerTimeConfig: TriggerTimeConfig,
    /**
     * 是否需要校验
     */
    val needCheck: Boolean,
    /**
     * 频次配置
     */
    val frequencyConfigInfo: FrequencyConfigInfo,

    /**
     * 规则对应投放场景
     */
    val relateSceneInfoList: List<RelateSceneInfo>,

    /**
     * 规则对应投放场景选中的条目
     */
    var checkedSceneInfo: RelateSceneInfo
)
