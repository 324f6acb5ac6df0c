package com.heytap.store.product_support.data

/**
 * 多 tab 推荐（MultiRecommendView）的数据：ViewPager 的 id、各 tab、默认选中的 tab、埋点参数
 * 和页面来源标记（传给每个 tab 的 NestedPagerFragment）。
 */
data class MultiRecommendEntity(
    val viewPagerId: Int,
    val tabs: List<RecommendTabEntity>,
    val selectedIndex: Int,
    val reportData: RecommendReportData,
    val source: String = "",
)
