package com.heytap.store.product_support.data

import java.io.Serializable

/**
 * 推荐流的埋点参数：模块名、栏位 ID 与曝光/点击上报时附带的字段。随 NestedPagerFragment 的
 * arguments 传递，因此可序列化。fromStrategy 与 exitSource 在推荐流按策略退出后被改写。
 */
data class RecommendReportData(
    /** 上报的 module 字段。 */
    var moduleName: String = "",
    /** 推荐栏位 ID（section_id）。 */
    var sectionId: String = "",
    /** 曝光元素名，为空时不上报。 */
    var exposureElementName: String? = null,
    var attach: String = "",
    var attach2: String = "",
    /** module_code，点击时为空则不上报。 */
    var moduleCode: String = "",
    /** 精准投放栏位的 addetail，为空时不上报。 */
    var adDetail: String = "",
    /** OMS 配置的 code，为空时不上报。 */
    var omsId: String = "",
    /** 上报时取整。 */
    var weight: Double? = null,
    /** 推荐流所在的位置（多 tab 推荐里的 tab 序号）。 */
    var position: Int = 0,
    /** 是否首页的推荐流，决定一级路径。 */
    var isFromHomePage: Boolean = false,
    /** 推荐结果来自策略时为 true，此时上报 exitSource。 */
    var fromStrategy: Boolean = false,
    var exitSource: String = "",
) : Serializable
