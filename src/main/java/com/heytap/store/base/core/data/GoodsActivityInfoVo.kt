/*
 * Pairs a nullable activity type code with nullable activity info text; neither field has a
 * default, so callers must pass both.
 */
package com.heytap.store.base.core.data

import androidx.annotation.Keep

@Keep
data class GoodsActivityInfoVo(
    /**
     * 活动类型
     */
    var type: Int?,
    /**
     * 活动信息
     */
    var activityInfo: String?
)
