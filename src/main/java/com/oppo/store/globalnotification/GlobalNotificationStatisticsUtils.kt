/*
 * Each function builds a new SensorsBean and sends it through StatisticsUtil.sensorsStatistics.
 * Together they cover clicks and exposures for the coupon, customer-service reply and ad popups,
 * plus a coupon-get event. Clicks go out as storeapp_module_clk with toolid 000, exposures as
 * storeapp_module_exp with toolid 00, and the module text tells the popups apart. Null coupon
 * fields are sent as empty strings rather than left out.
 */
package com.oppo.store.globalnotification

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.oppo.store.globalnotification.model.ReplyDropDown
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel

fun trackCouponClick(info: GoodsCouponsInfo) {
    val bean = SensorsBean()
    bean.setValue("module", "定投领券弹窗")
    bean.setValue("toolid", "000")
    bean.setValue("attach", info.couponsName ?: "")
    bean.setValue("attach2", info.link ?: "")
    StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
}

fun trackCouponExposure(info: GoodsCouponsInfo) {
    val bean = SensorsBean()
    bean.setValue("module", "定投领券弹窗")
    bean.setValue("toolid", "00")
    bean.setValue("attach", info.couponsName ?: "")
    StatisticsUtil.sensorsStatistics("storeapp_module_exp", bean)
}

fun trackServiceReplyClick(notification: ReplyDropDown) {
    val bean = SensorsBean()
    bean.setValue("module", "客服消息弹窗")
    bean.setValue("toolid", "000")
    bean.setValue("attach", notification.getTitle())
    bean.setValue("attach2", notification.getLink())
    StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
}

fun trackServiceReplyExposure(notification: ReplyDropDown) {
    val bean = SensorsBean()
    bean.setValue("module", "客服消息弹窗")
    bean.setValue("toolid", "00")
    // Only the reply exposure carries copywriting, which holds the reply's content.
    bean.setValue("copywriting", notification.getContent())
    bean.setValue("attach", notification.getTitle())
    StatisticsUtil.sensorsStatistics("storeapp_module_exp", bean)
}

fun trackCouponGet(info: GoodsCouponsInfo) {
    val bean = SensorsBean()
    bean.setValue("coupon_source", "定投领券")
    bean.setValue("coupon_name", info.couponsName ?: "")
    // A null couponsActivityId is sent as an empty coupon_ID.
    bean.setValue("coupon_ID", info.couponsActivityId?.toString() ?: "")
    StatisticsUtil.sensorsStatistics("coupon_get", bean)
}

fun trackAdClick(planId: String, action: Any) {
    val bean = SensorsBean()
    bean.setValue("module", "定投广告弹窗")
    bean.setValue("toolid", "000")
    bean.setValue("attach", planId)
    // action is untyped, so anything other than a SensorsFocusActionModel, or a null value, sends
    // an empty attach2.
    bean.setValue("attach2", (action as? SensorsFocusActionModel)?.value ?: "")
    StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
}

fun trackAdExposure(planId: String) {
    val bean = SensorsBean()
    bean.setValue("module", "定投广告弹窗")
    bean.setValue("toolid", "00")
    bean.setValue("attach", planId)
    StatisticsUtil.sensorsStatistics("storeapp_module_exp", bean)
}
