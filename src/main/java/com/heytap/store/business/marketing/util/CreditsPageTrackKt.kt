/*
 * Builds analytics payloads for page_id 115 and either attaches them to a view as exposure data or
 * sends them as events. Each function fills a SensorsBean with fixed page fields, module fields
 * and per-element values. The exposure functions wrap bean.jsonObject in an Exposure and pass it
 * to ExposureUtil.attachExposure, while the click and page-view functions go through sendEvent to
 * the facade's track proxy. Product items use module 02, the sort bar uses module 01 and banners
 * use module 03.
 */
@file:JvmName("CreditsPageTrackKt")

package com.heytap.store.business.marketing.util

import android.view.View

import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics

/**
 * 商品区域曝光
 */
fun trackProductExposure(view: View, position_id: Int, element_id: String, title: String, sub_cate: String = "", sku_id: String = "", spu_id: String = "", integral_rate: String = "") {
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")
    bean.setValue("module_id", "02")
    bean.setValue("module", "积分抵现商品")

    // 01 02 03 ......
    val position_id = if (position_id + 1 > 9) (position_id + 1).toString() else "0" + (position_id + 1)
    // The sent element_id is the prefix 11502 followed by the padded position, so index 2 gives
    // "1150203".
    val element_id = "11502" + position_id

    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", "具体商品曝光")
    bean.setValue("title", title)
    bean.setValue("sub_cate", sub_cate)
    bean.setValue("sku_id", sku_id)
    bean.setValue("spu_id", spu_id)
    bean.setValue("integral_rate", integral_rate)
    // Stamped in epoch milliseconds at the moment this function runs.
    bean.setValue("exposure_time", System.currentTimeMillis())

    val exposure = Exposure("ElementExposure",bean.jsonObject)
    ExposureUtil.attachExposure(view,exposure)
}

/**
 * Banner区域曝光
 */
fun trackBannerExposure(view: View, position_id: Int, banner_id: String, banner_name: String = "") {
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")
    bean.setValue("module_id", "03")
    bean.setValue("module", "积分抵现banner")

    // 01 02 03
    val position_id = if (position_id + 1 > 9) (position_id + 1).toString() else "0" + (position_id + 1)
    // Prefix 11503 plus the position, so the first banner gets "1150301".
    val element_id = "11503" + position_id

    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", "顶部banner曝光")
    bean.setValue("banner_id", banner_id)
    bean.setValue("banner_name", banner_name)
    bean.setValue("exposure_time", System.currentTimeMillis())

    val exposure = Exposure("ElementExposure",bean.jsonObject)
    ExposureUtil.attachExposure(view,exposure)
}

/**
 * 商品点击
 */
fun trackProductClick(position_id: Int, element_id: String, title: String, sub_cate: String = "", sku_id: String = "", spu_id: String = "", integral_rate: String = "") {
    // Builds the same payload as trackProductExposure, except that it has no exposure_time; it is
    // sent as an ElementClick event.
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")
    bean.setValue("module_id", "02")
    bean.setValue("module", "积分抵现商品")

    // 01 02 03 ......
    val position_id = if (position_id + 1 > 9) (position_id + 1).toString() else "0" + (position_id + 1)
    val element_id = "11502" + position_id

    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", "点击具体商品")
    bean.setValue("title", title)
    bean.setValue("sub_cate", sub_cate)
    bean.setValue("sku_id", sku_id)
    bean.setValue("spu_id", spu_id)
    bean.setValue("integral_rate", integral_rate)

    sendEvent(bean,"ElementClick")
}

/**
 * 商品列表排序点击
 */
fun trackSortClick(tag: Int, sort: String, title: String) {

    // This stays empty for tag 0 and for the fallback branch, so trackElementClick leaves the
    // button_status field out for them.
    var button_status: String = ""

    var position_id: String
    var element_id: String
    var element_name: String

    // Tag values match FILTER_DEFAULT, FILTER_PRICE and FILTER_INTEGRAL; any other tag is reported
    // as position 04. Note that price takes position 03 and integral takes 02, so positions do not
    // follow tag order.
    when(tag) {
        0 -> {
            position_id = "01"
            element_id = "1150101"
            element_name = "点击综合排序"
        }

        1 -> {
            // Only the exact ascending key gives "up"; any other string, SORT_NORMAL included, is
            // reported as "down".
            button_status = if (sort == SORT_PRICE_ASC) "up" else "down"
            position_id = "03"
            element_id = "1150103"
            element_name = "点击价格排序"
        }

        2 -> {
            button_status = if (sort == SORT_DISCNT_RATIO_ASC) "up" else "down"
            position_id = "02"
            element_id = "1150102"
            element_name = "点击积分比例排序"
        }

        else -> {
            position_id = "04"
            element_id = "1150104"
            element_name = "点击右上角积分"
        }
    }

    trackElementClick(position_id, element_id, element_name, title, button_status)
}

/**
 * 商品列表点击
 */
fun trackElementClick(position_id: String, element_id: String, element_name: String, title: String, button_status: String = "") {
    // This builder sets module_id 01 but, unlike the other builders, writes no module name field.
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")
    bean.setValue("module_id", "01")

    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", element_name)
    bean.setValue("title", title)

    // An empty status means no direction applies, so the field is left out entirely instead of
    // being sent blank.
    if (button_status.isNotEmpty()) {
        bean.setValue("button_status", button_status)
    }

    sendEvent(bean,"ElementClick")
}

/**
 * Banner点击
 */
fun trackBannerClick(position_id: Int, element_id: String, banner_id: String, banner_name: String = "") {
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")
    bean.setValue("module_id", "03")
    bean.setValue("module", "积分抵现banner")

    // 01 02 03
    val position_id = if (position_id + 1 > 9) (position_id + 1).toString() else "0" + (position_id + 1)
    val element_id = "11503" + position_id

    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", "点击顶部banner")
    bean.setValue("banner_id", banner_id)
    bean.setValue("banner_name", banner_name)

    sendEvent(bean,"ElementClick")
}

/**
 * 页面浏览
 */
fun trackPageView() {
    // Carries only the page fields and is sent as a PageViewScreen event.
    val bean = SensorsBean()
    bean.setValue("page_id","115")
    bean.setValue("page_name", "积分抵现页")

    sendEvent(bean, "PageViewScreen")
}

fun sendEvent(bean: SensorsBean, key: String) {
    // The bean's jsonObject becomes the payload value. If the facade returns no track proxy for
    // index 0, the safe call sends nothing and raises no error.
    val eventData = EventData<Any>()
    eventData.value = bean.jsonObject
    val trackProxy: IStatistics? = HTStoreFacade.getInstance().getTrackProxy(0)
    trackProxy?.trackEvent(key, eventData)
}
