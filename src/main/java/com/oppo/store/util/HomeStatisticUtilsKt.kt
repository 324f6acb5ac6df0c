/*
 * Reports home-page ad exposures, ad clicks and coupon claims to the statistics layer.
 * attachAdExposure fills a HomeExposureJson from its arguments and attaches it to the view under
 * the storeapp_ad_exp event, together with a shared common-properties payload. The click and
 * coupon functions instead build a SensorsBean of key-value pairs and send it at once through
 * sensorsStatistics. formatTwoDigits is a standalone zero-padding helper.
 */
package com.oppo.store.util

import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.oppo.store.util.exposure.HomeExposureJson

/**
 * Key under which the shared sensor properties are attached to a view, next to each ad exposure
 * event.
 */
private const val commonPropertiesKey: String = "common_properties"

/**
 * 首页曝光统计
 */
fun attachAdExposure(
    view: View,
    pageId: String = "",
    module: String,
    moduleCode: String,
    adPosition: String,
    adId: String = "",
    adName: String = ""
) {
    val exposureJson = HomeExposureJson().apply {
        this.pageId = pageId
        this.module = module
        this.module_code = moduleCode
        this.adPosition = adPosition
        this.adId = adId
        this.adName = adName
    }
    ExposureUtil.attachExposure(
        view,
        Exposure(
            "storeapp_ad_exp",
            exposureJson.getHomeExposureJson()
        )
    )
    ExposureUtil.attachCommonProperties(
        view,
        Exposure(
            commonPropertiesKey,
            SensorCommonPropertyJson().sensorCommonProperty
        )
    )
}

/**
 * 首页点击统计
 */
fun trackAdClick(
    pageId: String = "",
    module: String,
    moduleCode: String,
    adPosition: String,
    adId: String = "",
    adName: String = "",
    attach: String = "",
    attach2: String = "",
    couponId: String = ""
) {
    var sensorBean = SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("module", module)
        setValue("module_code", moduleCode)
        setValue("adPosition", adPosition)
        setValue("adId", adId)
        setValue("adName", adName)
        setValue("attach", attach)
        setValue("attach2", attach2)
        // coupon_ID is only sent for a non-blank id, while every other key is always set, even to
        // an empty string.
        if (couponId.isNotBlank()) {
            setValue("coupon_ID", couponId)
        }
    }
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorBean)
}

/**
 * 优惠券领取统计
 */
fun trackCouponGet(couponSource: String,couponId: String){
    var sensorBean = SensorsBean().apply {
        setValue("coupon_source", couponSource)
        setValue("coupon_ID", couponId)
    }
    StatisticsUtil.sensorsStatistics("coupon_get", sensorBean)
}

/**
 * Pads single digits with a leading zero: 5 gives "05", and 12 gives "12".
 */
fun formatTwoDigits(n: Int): String = if (n <= 9) "0$n" else "$n"
