/*
 * Carries reservation report fields as snake_case strings; only first_category has no default, so
 * every caller must supply it.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class RNReserveReportData(
    /** 预约位置 */
    val reserve_place: String = "",
    /** 预约类型 */
    val reserve_type: String = "",
    /** 一级分类 */
    val first_category: String,
    /** 二级分类 */
    val second_category: String = "",
    /** 活动标题 */
    val activity_name: String = "",
    val module: String = ""
)
