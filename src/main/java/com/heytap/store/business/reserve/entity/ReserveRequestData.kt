package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

/**
 * reserveType takes a ReserveType value, and reserveMaterialsList applies when it is 2. reportData
 * has no default, so every caller must pass it, even as null.
 */
@Keep
data class ReserveRequestData(
    val reserveType: Int,
    val reserveChannel: String? = "", //	预约渠道
    val reserveComp: String? = "", //	组件类型;7-广告图 13-抽屉弹窗  如为空或者其他值，默认取广告图配置
    //reserveType=2 预约取值来源
    val reserveMaterialsList: List<String>? = null,// [1,2]1-视频预约 2-文案预约
    val activityId: String? = null,//	外部传入活动code；区分活动
    val activityName: String? = null,//	外部传入活动name
    val reportData: ReserveReportData?
)
