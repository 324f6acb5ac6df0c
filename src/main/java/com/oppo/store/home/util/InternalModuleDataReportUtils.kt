/*
 * Builds analytics data for home-page items. reportAdClick fills a SensorsBean and sends it at
 * once as the storeapp_ad_clk event. The two exposure functions fill a HomeExposureJson and hand
 * it to StoreExposureUtils.bindExposure with the item's view, so nothing is sent here. All three
 * build the module name the same way from the context, tab and module name.
 */
package com.oppo.store.home.util

import android.content.Context
import android.view.View
import com.oppo.store.entity.HomeItemDetail
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import kotlin.Pair

fun reportAdClick(
    context: Context,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    infoBean: HomeItemDetail,
    list: List<Pair<String, String>>?
) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", StoreExposureUtils.buildModuleName(context, tabName, moduleName))
        setValue("adPosition", position.toString())
        setValue("page_id", pageId)
        setValue("module_code", id)
        // Only card type 1 gets adId and adName. A missing goodsForm or skuId sends an empty adId.
        if (infoBean.goodsCardType == 1) {
            setValue("adId", infoBean.goodsForm?.skuId?.toString() ?: "")
            setValue("adName", infoBean.title)
        }
    }
    // Extra pairs are written after the base fields. A null or empty list adds nothing.
    list?.let {
        if (it.isNotEmpty()) {
            list.forEach { pair ->
                sensorsBean.setValue(pair.first, pair.second)
            }
        }
    }
    StatisticsUtil.reportSensorsEvent("storeapp_ad_clk", sensorsBean)
}

fun reportExposure(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = ""
) {
    val exposureJson = HomeExposureJson().apply {
        setModule(StoreExposureUtils.buildModuleName(view.context, tabName, moduleName))
        setToolid("0000")
        setAdPosition(position.toString())
        // A null goodsForm or skuId becomes an empty ad id rather than the string "null".
        setAdId(infoBean.goodsForm?.skuId?.toString() ?: "")
        setAdName(infoBean.title)
        module_code = id
    }
    StoreExposureUtils.bindExposure(view, exposureJson, null)
}

fun reportExposureWithExtras(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>,
) {
    val exposureJson = HomeExposureJson().apply {
        setModule(StoreExposureUtils.buildModuleName(view.context, tabName, moduleName))
        setToolid("0000")
        setAdPosition(position.toString())
        setAdId(infoBean.goodsForm?.skuId?.toString() ?: "")
        setAdName(infoBean.title)
        module_code = id
        // An empty pageId or empty extras leave the HomeExposureJson fields untouched, whereas
        // reportAdClick writes page_id even when it is empty.
        if (pageId.isNotEmpty()) {
            this.pageId = pageId
        }
        if (others.isNotEmpty()) {
            this.others = others
        }
    }
    StoreExposureUtils.bindExposure(view, exposureJson, null)
}
