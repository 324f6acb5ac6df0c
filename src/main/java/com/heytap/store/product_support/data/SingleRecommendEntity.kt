package com.heytap.store.product_support.data

/**
 * 单列推荐流（RecommendSingleFlowView）的数据：dataFlag 变化或 tab 的 skuId/linkCode/showArea
 * 变化时重新加载；requestParams 是这一流的埋点参数。
 */
data class SingleRecommendEntity(
    val dataFlag: Boolean,
    val tabEntity: RecommendTabEntity,
    val requestParams: RecommendReportData,
)
