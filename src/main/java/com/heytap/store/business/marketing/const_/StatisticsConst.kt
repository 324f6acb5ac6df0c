package com.heytap.store.business.marketing.const_

//PV
//全埋点埋点：曝光
const val adExposureEvent = "storeapp_ad_exp"
//全埋点埋点：点击
const val adClickEvent = "storeapp_ad_clk"
//活动页面PV
const val activityPageViewEvent = "ActivityPageView"
//活动页面点击
const val campaignClickEvent = "CampaignClick"
//模块点击
const val moduleClickEvent = "storeapp_module_clk"
//new 页面PV
const val pageViewScreenEvent = "PageViewScreen"
//new 页面点击
const val elementClickEvent = "ElementClick"
