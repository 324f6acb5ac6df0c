/*
 * Reports a coupon-claim event from the product detail coupon panel to the Sensors statistics
 * pipeline. trackCouponGet fills one SensorsBean with fixed labels, the caller's coupon name and
 * id, and the app channel from manifest metadata. It also adds the account-coupon flags currently
 * held in ProductDetailDataReport, then sends the bean as the coupon_get event.
 */
package com.heytap.store.product.productdetail.utils.exposure

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 *FileName: GetCouponExposureUtils
 *Description: 领取优惠券埋点
 */
object GetCouponExposureUtils {

    fun trackCouponGet(couponName: String, couponId: String) {
        val attribute = SensorsBean()
        attribute.setValue("coupon_source", "商详优惠面板")
        attribute.setValue("coupon_name", couponName)
        attribute.setValue("coupon_ID", couponId)
        attribute.setValue("coupon_status", "新领取")
        attribute.setValue("coupon_type", "优惠券")
        attribute.setValue("button_name", "优惠券领取")
        attribute.setValue("source_type", "501")
        attribute.setValue("us", "shangxiang")
        attribute.setValue("s_channel",
            DeviceInfoUtil.getAppMetaData(ContextGetterUtils.getContext(), "STORE_CHANNEL"))
        // These three flags are read when the call is made, so the event carries whatever
        // ProductDetailDataReport holds at the moment the coupon is claimed.
        attribute.setValue("is_account_coupon", ProductDetailDataReport.accountCoupon)
        attribute.setValue("is_account_coupon_hit", ProductDetailDataReport.accountCouponHit)
        attribute.setValue("is_coupon", ProductDetailDataReport.coupon)
        attribute.setValue("experiment_id", StatisticsUtil.getExperimentId())

        StatisticsUtil.sensorsStatistics("coupon_get", attribute)
    }
}
