/*
 * Reports live room analytics events. Each function fills a new SensorsBean with fixed property
 * keys and passes it to StatisticsUtil.sensorsStatistics under a fixed event name. reportAdClick
 * and reportPageAdClick both send storeapp_ad_clk but with different key sets: the first takes
 * nullable fields and the second takes non-null strings with defaults. The calls share no state,
 * so they can run in any order.
 */
package com.heytap.store.business.livevideo.utils

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.livevideo.bean.LiveReportBean

private const val commonProperties  = "common_properties"

/**
 * 功能描述：直播间各埋点公用方法
 *
*/
fun reportAdClick(module: String?, adPosition: String?, adId: String?, adName: String?, adDetail: String?, adStatus: String?, streamId: String?, attach: String?, attach2: String?, module_code: String?) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("module", module)
    // module_code is written only when it is non-null, so a null value leaves that key out of the
    // event. Every other argument is passed to setValue as it is.
    module_code?.run {
        sensorsBean.setValue("module_code", this)
    }
    sensorsBean.setValue("adPosition", adPosition)
    sensorsBean.setValue("adId", adId)
    sensorsBean.setValue("adName", adName)
    // The key here is addetail, all lowercase, and the event carries it under exactly that name.
    sensorsBean.setValue("addetail", adDetail)
    sensorsBean.setValue("adStatus", adStatus)
    sensorsBean.setValue("stream_ID", streamId)
    sensorsBean.setValue("attach", attach)
    sensorsBean.setValue("attach2", attach2)
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
}

/**
 * Copies the title, the stream and live ids, the module and both attach fields straight from the
 * bean into LBModuleClk, with no null filtering.
 */
fun reportLiveModuleClick(liveReportBean: LiveReportBean) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("live_title", liveReportBean.liveTitle)
    sensorsBean.setValue("stream_ID", liveReportBean.streamId)
    sensorsBean.setValue("live_ID", liveReportBean.liveId)
    sensorsBean.setValue("module", liveReportBean.module)
    sensorsBean.setValue("attach", liveReportBean.attach)
    sensorsBean.setValue("attach2", liveReportBean.attach2)
    StatisticsUtil.sensorsStatistics("LBModuleClk", sensorsBean)
}

/**
 * 页面 模块点击埋点
 *
 * @param pageId 页面ID
 * @param module 模块名称
 * @param moduleCode 模块代码
 * @param adPosition 广告位置
 * @param adId 广告id
 * @param adName 操作名称
 */
fun reportPageAdClick(pageId: String = "", module: String, moduleCode: String, adPosition: String,
                      adId: String = "", adName: String = "", attach: String = "",
                      attach2: String = "", couponId: String = "") {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_id", pageId)
    sensorsBean.setValue("module", module)
    sensorsBean.setValue("module_code", moduleCode)
    sensorsBean.setValue("adPosition", adPosition)
    sensorsBean.setValue("adId", adId)
    sensorsBean.setValue("adName", adName)
    sensorsBean.setValue("attach", attach)
    sensorsBean.setValue("attach2", attach2)
    // coupon_ID is added only when couponId has a non-whitespace character, so the default "" or a
    // value like "  " leaves it out. The other defaulted fields are written even when they are
    // empty.
    if (!couponId.isBlank()) {
        sensorsBean.setValue("coupon_ID", couponId)
    }
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
}

/**
 * Both values are always set, with no check for empty strings.
 */
fun reportCouponGet(couponSource: String, couponId: String) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("coupon_source", couponSource)
    sensorsBean.setValue("coupon_ID", couponId)
    StatisticsUtil.sensorsStatistics("coupon_get", sensorsBean)
}
