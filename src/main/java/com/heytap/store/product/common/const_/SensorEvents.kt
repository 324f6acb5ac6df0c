/*
 * Defines the event name strings used for page-view, click, exposure, search, filter, product-page
 * and ad tracking. adClickEvent and adClickEvent2 hold the same string, so events sent under
 * either one cannot be told apart by name.
 */
package com.heytap.store.product.common.const_

/** 页面访问基础埋点 **/
const val activityPageViewEvent = "ActivityPageView"

/** 端内PV埋点 **/
const val pageViewScreenEvent = "PageViewScreen"

/** 端内点击埋点 **/
const val elementClickEvent = "ElementClick"

const val elementExposureEvent = "ElementExposure"

/** 搜索关键词 **/
const val searchKeywordsEvent = "searchkeywords"

/** 筛选条件埋点 **/
const val filterConditionEvent = "FilterCondition"

/** 商详 **/
const val viewProductPageEvent = "viewProductPage"

/** 广告曝光 **/
const val adExposureEvent = "storeapp_ad_exp"
/** 广告点击 **/
const val adClickEvent = "storeapp_ad_clk"
/** 广告点击 **/
const val adClickEvent2 = "storeapp_ad_clk"
/** 后台通用点击 **/
const val moduleClickEvent = "storeapp_module_clk"
