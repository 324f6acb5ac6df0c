/*
 * Builds analytics payloads for the product list screen. Each function fills a SensorsBean with
 * string values and takes its jsonObject. Exposure events are attached to a view, while click and
 * page-view events are sent at once through the track proxy at index 0. Numbers and ids are
 * converted to strings before being stored.
 */
package com.heytap.store.product.category.utils

import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.R
import com.heytap.store.product.common.data.CommonConfig
import com.heytap.store.product.common.data.ProductDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

fun reportExposure(
    view: View, module: String, position: Int, infoBean: ProductInfoBean,
    pageName: String
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("module", module)
    sensorsBean.setValue("adPosition", position.toString())
    sensorsBean.setValue("adId", infoBean.skuId.toString())
    sensorsBean.setValue("adName", infoBean.title)
    sensorsBean.setValue("attach", pageName)
    sensorsBean.setValue("experiment_id", StatisticsUtil.getExperimentId())
    // The payload is attached to the view under the event name storeapp_ad_exp rather than sent
    // here; ExposureUtil decides when it is reported.
    ExposureUtil.attachExposure(
        view, Exposure(
            "storeapp_ad_exp", sensorsBean.jsonObject
        )
    )
}

fun reportClick(
    module: String, pagePosition: Int, adPosition: Int,
    detailBean: ProductDetailsBean, infoBean: ProductInfoBean
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("page_position", pagePosition.toString())
    sensorsBean.setValue("page_detail", detailBean.name)
    sensorsBean.setValue("module", module)
    sensorsBean.setValue("product_ID", infoBean.skuId.toString())
    sensorsBean.setValue("toolid", "00000")
    sensorsBean.setValue("adPosition", adPosition.toString())
    sensorsBean.setValue("adName", infoBean.title)
    // Unlike the exposure event, where attach holds the page name, here attach repeats the
    // product's skuId.
    sensorsBean.setValue("attach", infoBean.skuId.toString())
    sensorsBean.setValue("experiment_id", StatisticsUtil.getExperimentId())
    val data = EventData<Any>()
    data.value = sensorsBean.jsonObject
    // If no track proxy is returned, the click event is dropped without error.
    val trackProxy = HTStoreFacade.instance.getTrackProxy(0)
    trackProxy?.trackEvent("storeapp_ad_clk",data)
}

fun reportPageView(position: Int, bean: ProductDetailsBean?) {
    // With no details bean there is no page name to report, so nothing is sent.
    if (bean == null) {
        return
    }
    val sensorsBean = SensorsBean()
    // The position is reported one-based; for example, position 0 is sent as "1".
    sensorsBean.setValue("page_position", (position + 1).toString())
    sensorsBean.setValue("page_detail", bean.name)
    // The title comes from a string resource, resolved through the application context.
    sensorsBean.setValue("page_title",ContextGetterUtils.getContext().getString(R.string.pf_product_product_list_page_title))
    val data = EventData<Any>()
    data.value = sensorsBean.jsonObject
    val trackProxy = HTStoreFacade.instance.getTrackProxy(0)
    trackProxy?.trackEvent("ActivityPageView",data)
}
