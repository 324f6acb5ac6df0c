/*
 * Builds analytics payloads for home-page items and sends them. The exposure helpers fill a
 * HomeExposureJson from a HomeItemDetail, the caller's tab and module names and tracking codes,
 * then pass it with the view to StoreExposureUtils.exposeView. The click helpers fill a
 * SensorsBean and send it through StatisticsUtil.sensorsStatistics as "storeapp_ad_clk". Every
 * helper takes its module label from StoreExposureUtils.getModuleName. When the item has a
 * goodsForm, its recommendation fields go into the payload, and the click helpers also write them
 * into SensorsBean's class-level values before calling attachCommonValue. The receiver-style
 * wrappers only forward their arguments; their @JvmName annotations give them distinct JVM names,
 * because an extension receiver compiles to a first parameter and would otherwise clash with the
 * top-level function of the same signature.
 */
package com.heytap.store.homemodule.statistics

import android.content.Context
import android.view.View
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.data.HomeItemDetail

/**
 * Records an exposure with a required, non-null list of extra pairs. Unlike reportExposureDetail,
 * it copies no goodsForm recommendation fields and sets no code or weight.
 */
fun reportExposureWithPairs(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>
) {
    val exposureJson = HomeExposureJson()
    exposureJson.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    exposureJson.toolid = "0000"
    exposureJson.adPosition = position.toString()
    // A null goodsForm makes the Elvis yield "", so adId is an empty string. Otherwise the Long
    // skuId becomes text: 12345 gives "12345", and -1 gives "-1" rather than the "9999" used for
    // item_id.
    exposureJson.adId = (infoBean.goodsForm?.skuId ?: "").toString()
    exposureJson.adName = infoBean.title
    exposureJson.module_code = id
    // pageId is assigned only when non-empty, so the default "" leaves HomeExposureJson's own
    // initial value in place.
    if (pageId.isNotEmpty()) {
        exposureJson.pageId = pageId
    }
    // An empty list leaves others unassigned.
    if (others.isNotEmpty()) {
        exposureJson.others = others
    }
    StoreExposureUtils.exposeView(view, exposureJson, null)
}

/**
 * 上报商品详情数据
 * @param others 额外参数，键值对
 * @param omsId OMS埋点编码
 * @param weight 权重，默认-999999
 */
fun reportExposureDetail(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>? = null,
    omsId: String = "",
    weight: Int = -999999
) {
    val exposureJson = HomeExposureJson()
    exposureJson.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    exposureJson.module_code = id
    exposureJson.toolid = "0000"
    exposureJson.adPosition = position.toString()
    exposureJson.adId = (infoBean.goodsForm?.skuId ?: "").toString()
    exposureJson.adName = infoBean.title
    exposureJson.code = omsId
    if (pageId.isNotEmpty()){
        exposureJson.pageId = pageId
    }
    // A null list and an empty list both leave others unassigned.
    if (!others.isNullOrEmpty()){
        exposureJson.others = others
    }
    // weight is always written, including the default -999999 when the caller passes none.
    exposureJson.weight = weight
    // Without a goodsForm, none of the recommendation or stock fields below are set.
    infoBean.goodsForm?.let {
        exposureJson.transParent = it.transparent
        // A skuId of -1 gives item_id "9999" and item_type "others". Any other id, for example 88,
        // gives "88" and "goods".
        exposureJson.item_id = if (it.skuId != -1L) it.skuId.toString() else "9999"
        exposureJson.item_type = if (it.skuId != -1L) "goods" else "others"
        exposureJson.section_id = it.sectionId
        exposureJson.scene_id = it.sceneId
        exposureJson.exp_id = it.expId
        exposureJson.strategy_id = it.strategyId
        exposureJson.retrieve_id = it.retrieveId
        exposureJson.log_id = it.logId
        exposureJson.experiment_id = StatisticsUtil.experimentId
        exposureJson.is_recommendation = it.isRecommendation
        //无货数据上报
        if (it.noStockType == 20 && !it.noStockStr.isNullOrEmpty()) {
            exposureJson.addetail = it.noStockStr
        }
    }
    StoreExposureUtils.exposeView(view, exposureJson, null)
}

/**
 * 投放组件(广告)的曝光
 * @param omsId OMS埋点编码
 */
fun reportExposure(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    omsId: String
) {
    // Sets only module, toolid, position, adId, adName, module_code and code. It adds no pageId,
    // others, weight or goodsForm recommendation fields.
    val exposureJson = HomeExposureJson()
    exposureJson.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    exposureJson.toolid = "0000"
    exposureJson.adPosition = position.toString()
    exposureJson.adId = (infoBean.goodsForm?.skuId ?: "").toString()
    exposureJson.adName = infoBean.title
    exposureJson.module_code = id
    exposureJson.code = omsId
    
    StoreExposureUtils.exposeView(view, exposureJson, null)
}

/**
 * 上报广告点击
 * @param others 额外参数，键值对
 * @param adDetail 额外详情信息
 * @param omsId OMS埋点编码
 * @param weight 权重，默认-999999
 */
fun reportAdClick(
    context: Context,
    position: Int,
    tabName: String,
    moduleName: String,
    infoBean: HomeItemDetail,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>? = null,
    adDetail: String = "",
    omsId: String = "",
    weight: Int = -999999
) {
    val bean = SensorsBean()
    bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, moduleName))
    bean.setValue("adPosition", position.toString())
    bean.setValue("page_id", pageId)
    bean.setValue("module_code", id)
    // adId and adName are added only for goodsCardType 1. Other card types send neither key.
    if (infoBean.goodsCardType == 1) {
        val skuId = infoBean.goodsForm?.skuId
        // A null goodsForm or skuId gives an empty adId.
        val adId = skuId?.toString() ?: ""
        bean.setValue("adId", adId)
        bean.setValue("adName", infoBean.title)
    }
    infoBean.goodsForm?.let {
        // These class-level values are set before attachCommonValue runs below, so the common
        // values attached to this bean come from this item's goodsForm. The values stay set after
        // the call returns.
        SensorsBean.transparent = it.transparent
        SensorsBean.updateRecommendCommonValue(
            it.sectionId, it.sceneId, it.expId, it.strategyId, it.retrieveId, it.logId
        )
        bean.setValue("transparent", it.transparent)
        bean.setValue("item_id", if (it.skuId != -1L) it.skuId.toString() else "9999")
        bean.setValue("item_type", if (it.skuId != -1L) "goods" else "others")
        bean.attachCommonValue()
        bean.setValue("experiment_id", StatisticsUtil.experimentId)
        bean.setValue("is_recommendation", it.isRecommendation)
        // This weight from goodsForm is written before the final weight write, which uses the
        // weight parameter.
        bean.setValue("weight", it.weight)
    }
    // Extra pairs are set after the standard keys and before the final weight, using each pair's
    // first as the key.
    others?.takeIf { it.isNotEmpty() }?.forEach {
        bean.setValue(it.first, it.second)
    }
    // addetail and code are added only when the strings are non-empty.
    if (adDetail.isNotEmpty()) {
        bean.setValue("addetail", adDetail)
    }
    if (omsId.isNotEmpty()) {
        bean.setValue("code", omsId)
    }
    // This is the last write of "weight" in the method, so the parameter, defaulting to -999999,
    // comes after any earlier write of that key.
    bean.setValue("weight", weight)
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
}

/**
 * Sends a click event with nothing when homeItemDetail is null. adPosition comes from the item's
 * own position rather than a parameter, and code and weight are written unconditionally.
 */
fun reportProductClick(
    context: Context,
    homeItemDetail: HomeItemDetail?,
    tabName: String,
    moduleName: String,
    productClassId: String,
    omsId: String,
    weight: Int
) {
    homeItemDetail ?: return
    val bean = SensorsBean()
    bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, moduleName))
    bean.setValue("module_code", productClassId)
    homeItemDetail.goodsForm?.let {
        SensorsBean.transparent = it.transparent
        SensorsBean.updateRecommendCommonValue(
            it.sectionId, it.sceneId, it.expId, it.strategyId, it.retrieveId, it.logId
        )
        bean.setValue("transparent", it.transparent)
        bean.setValue("item_id", if (it.skuId != -1L) it.skuId.toString() else "9999")
        bean.setValue("item_type", if (it.skuId != -1L) "goods" else "others")
        bean.setValue("is_recommendation", it.isRecommendation)
        bean.setValue("weight", it.weight)
        // attachCommonValue is called after updateRecommendCommonValue, so it picks up this item's
        // recommendation ids.
        bean.attachCommonValue()
    }
    bean.setValue("toolid", "0000")
    // Uses the same adId rule as the exposure helpers: "" without a goodsForm, otherwise the skuId
    // as text.
    bean.setValue("adId", (homeItemDetail.goodsForm?.skuId ?: "").toString())
    bean.setValue("adName", homeItemDetail.title)
    bean.setValue("adPosition", homeItemDetail.position.toString())
    bean.setValue("addetail", StoreExposureUtils.getAdDetail(homeItemDetail))
    bean.setValue("attach2", homeItemDetail.link)
    bean.setValue("code", omsId)

    // Written last, after the goodsForm weight.
    bean.setValue("weight", weight)

    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
}

/** [reportExposureDetail] with the item as receiver. */
@JvmName("reportExposureDetailOfItem")
fun HomeItemDetail.reportExposureDetail(
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>? = null,
    omsId: String = "",
    weight: Int = -999999
) = reportExposureDetail(this, view, position, tabName, moduleName, id, pageId, others, omsId, weight)

/** [reportExposure] with the item as receiver. */
@JvmName("reportExposureOfItem")
fun HomeItemDetail.reportExposure(
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    omsId: String
) = reportExposure(this, view, position, tabName, moduleName, id, omsId)

/** [reportAdClick] with the context as receiver. */
@JvmName("reportAdClickOnContext")
fun Context.reportAdClick(
    position: Int,
    tabName: String,
    moduleName: String,
    infoBean: HomeItemDetail,
    id: String = "",
    pageId: String = "",
    others: List<Pair<String, String>>? = null,
    adDetail: String = "",
    omsId: String = "",
    weight: Int = -999999
) = reportAdClick(this, position, tabName, moduleName, infoBean, id, pageId, others, adDetail, omsId, weight)

/** [reportProductClick] with the context as receiver. */
@JvmName("reportProductClickOnContext")
fun Context.reportProductClick(
    homeItemDetail: HomeItemDetail?,
    tabName: String,
    moduleName: String,
    productClassId: String,
    omsId: String,
    weight: Int
) = reportProductClick(this, homeItemDetail, tabName, moduleName, productClassId, omsId, weight)
