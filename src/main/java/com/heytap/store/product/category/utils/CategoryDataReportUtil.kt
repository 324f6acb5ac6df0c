/*
 * Builds and sends analytics events for the product list page (page id 303) and the category page
 * (page id 304): page views, element clicks, ad clicks and ad exposures. The public
 * track/expose/attach functions fill in fixed page, module and position codes and hand them to a
 * few private senders. Those senders copy each field into a new SensorsBean, skip optional fields
 * that are blank, and pass the result to one of three sinks: the facade track proxy,
 * StatisticsUtil.sensorsStatistics, or an exposure bound to a view through
 * ExposureUtil.attachExposure or ExposureConstraintLayout.startExposure. Element ids are the page
 * id, the module id and a two-digit position joined together, so page "303", module "02" and
 * position "05" give "3030205". No state is kept between calls; every call builds its own bean.
 */
package com.heytap.store.product.category.utils

import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.R
import com.heytap.store.product.category.widget.SortState
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product_support.widget.ExposureConstraintLayout

/**
 * Sends a "PageViewScreen" event through track proxy 0. Only page_id and page_name are required,
 * and each category level is added only when it is not blank, so calling with the defaults sends
 * just those two keys. If getTrackProxy(0) returns null, the safe call drops the event without any
 * error.
 */
private fun sendPageView(
    pageId: String,
    pageName: String,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = ""
) {
    SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        if (firstCategoryNavi.isNotBlank()) {
            setValue("first_category_navi", firstCategoryNavi)
        }
        if (secondCategoryNavi.isNotBlank()) {
            setValue("second_category_navi", secondCategoryNavi)
        }
        if (thirdCategoryNavi.isNotBlank()) {
            setValue("third_category_navi", thirdCategoryNavi)
        }
        // The proxy receives the bean's jsonObject wrapped in EventData, not the bean itself. The
        // ad senders below instead pass the bean directly to sensorsStatistics.
        val data = EventData<Any>()
        data.value = this.jsonObject
        HTStoreFacade.getInstance().getTrackProxy(0)
            ?.trackEvent("PageViewScreen", data)
    }
}

/**
 * Sends an "ElementClick" event through track proxy 0. The seven leading fields are always
 * written, even when empty; for example trackSortClick passes "" as module. The trailing optional
 * fields use isNotBlank, so a value that is only whitespace is omitted just like an empty one.
 */
private fun sendElementClick(
    pageId: String,
    pageName: String,
    moduleId: String,
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = "",
    skuId: String = "",
    spuId: String = "",
    styleId: String = "",
    buttonStatus: String = ""
) {
    SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module_id", moduleId)
        setValue("module", module)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)

        if (firstCategoryNavi.isNotBlank()) {
            setValue("first_category_navi", firstCategoryNavi)
        }
        if (secondCategoryNavi.isNotBlank()) {
            setValue("second_category_navi", secondCategoryNavi)
        }
        if (thirdCategoryNavi.isNotBlank()) {
            setValue("third_category_navi", thirdCategoryNavi)
        }
        if (skuId.isNotBlank()) {
            setValue("sku_id", skuId)
        }
        if (spuId.isNotBlank()) {
            setValue("spu_id", spuId)
        }
        if (styleId.isNotBlank()) {
            setValue("style_id", styleId)
        }
        if (buttonStatus.isNotBlank()) {
            setValue("button_status", buttonStatus)
        }
        val data = EventData<Any>()
        data.value = this.jsonObject
        HTStoreFacade.getInstance().getTrackProxy(0)
            ?.trackEvent("ElementClick", data)
    }

}

/**
 * Reports "storeapp_ad_exp" at the moment of the call through sensorsStatistics.
 * sendAttachExposure works differently and binds its event to a view.
 */
private fun sendAdExposure(
    view: View,
    pageId: String,
    pageName: String,
    moduleId: String,
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = "",
    skuId: String = "",
    spuId: String = "",
    buttonName: String = "",
    bannerId : String = ""
) {
    SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module_id", moduleId)
        setValue("module", module)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)
        // experiment_id is read from StatisticsUtil on every call, so each event carries the value
        // current at send time.
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        if (firstCategoryNavi.isNotBlank()) {
            setValue("first_category_navi", firstCategoryNavi)
        }
        if (secondCategoryNavi.isNotBlank()) {
            setValue("second_category_navi", secondCategoryNavi)
        }
        if (thirdCategoryNavi.isNotBlank()) {
            setValue("third_category_navi", thirdCategoryNavi)
        }
        if (skuId.isNotBlank()) {
            setValue("sku_id", skuId)
        }
        if (spuId.isNotBlank()) {
            setValue("spu_id", spuId)
        }
        if (buttonName.isNotBlank()) {
            setValue("button_name", buttonName)
        }
        if (bannerId.isNotBlank()) {
            setValue("banner_id", bannerId)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_exp",this)
    }
}

/**
 * Uses the same field set and blank-skipping rules as sendAdExposure, under the event name
 * "storeapp_ad_clk".
 */
private fun sendAdClick(
    pageId: String,
    pageName: String,
    moduleId: String,
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = "",
    skuId: String = "",
    spuId: String = "",
    buttonName: String = "",
    bannerId : String = ""
) {
    SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module_id", moduleId)
        setValue("module", module)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)
        setValue("experiment_id",StatisticsUtil.getExperimentId())
        if (firstCategoryNavi.isNotBlank()) {
            setValue("first_category_navi", firstCategoryNavi)
        }
        if (secondCategoryNavi.isNotBlank()) {
            setValue("second_category_navi", secondCategoryNavi)
        }
        if (thirdCategoryNavi.isNotBlank()) {
            setValue("third_category_navi", thirdCategoryNavi)
        }
        if (skuId.isNotBlank()) {
            setValue("sku_id", skuId)
        }
        if (spuId.isNotBlank()) {
            setValue("spu_id", spuId)
        }
        if (buttonName.isNotBlank()) {
            setValue("button_name", buttonName)
        }
        if (bannerId.isNotBlank()) {
            setValue("banner_id", bannerId)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk",this)
    }
}

/**
 * Hands the event to ExposureUtil bound to the given view instead of sending it at once. Compared
 * with the ad senders, it has no experiment_id and takes style_id in place of button_name and
 * banner_id.
 */
private fun sendAttachExposure(
    view: View,
    pageId: String,
    pageName: String,
    moduleId: String,
    module: String,
    positionId: String,
    elementId: String,
    elementName: String,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = "",
    skuId: String = "",
    spuId: String = "",
    styleId: String = ""
) {
    SensorsBean().apply {
        setValue("page_id", pageId)
        setValue("page_name", pageName)
        setValue("module_id", moduleId)
        setValue("module", module)
        setValue("position_id", positionId)
        setValue("element_id", elementId)
        setValue("element_name", elementName)
        if (firstCategoryNavi.isNotBlank()) {
            setValue("first_category_navi", firstCategoryNavi)
        }
        if (secondCategoryNavi.isNotBlank()) {
            setValue("second_category_navi", secondCategoryNavi)
        }
        if (thirdCategoryNavi.isNotBlank()) {
            setValue("third_category_navi", thirdCategoryNavi)
        }
        if (skuId.isNotBlank()) {
            setValue("sku_id", skuId)
        }
        if (spuId.isNotBlank()) {
            setValue("spu_id", spuId)
        }
        if (styleId.isNotBlank()) {
            setValue("style_id", styleId)
        }
        ExposureUtil.attachExposure(view, Exposure("storeapp_ad_exp", this.jsonObject))
    }
}

/**
 * 查看更多资源位点击事件
 */
fun trackResourceSlotClick(
    bean: ProductInfoBean,
    firstCategoryNavi: String,
    secondCategoryNavi: String
) {
    // The positional arguments give page 304, module 01 and position 02, and element id "3040102"
    // is those three joined. Only the bean's title is read; the category levels come from the
    // arguments, not from the bean.
    sendAdClick(
        "304" , "分类页" , "01" , "分类页资源位"
        ,"02","3040102"
        ,"查看更多资源位点击" , firstCategoryNavi , secondCategoryNavi
        , buttonName = bean.title)
}

fun trackSortClick(
    firstCategoryNavi: String,
    secondCategoryNavi: String,
    thirdCategoryNavi: String,
    sortState: SortState
) {
    // Position id, element id and element name all come from sortState, and its subState becomes
    // button_status. The module name is empty but is still written, because sendElementClick
    // always sets module.
    sendElementClick(
        "303", "商品列表页",
        "01", "", sortState.positionId,
        sortState.elementId, sortState.elementName,
        firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi,
        buttonStatus = sortState.subState
    )
}

/**
 * 点击”仅看有货“选项
 *
 * @param firstCategoryNavi   一级品类
 * @param secondCategoryNavi  二级品类
 * @param thirdCategoryNavi  三级品类
 * @param isSelected          仅看有货是否勾选
 */
fun trackStockOnlyFilter(
    firstCategoryNavi: String,
    secondCategoryNavi: String,
    thirdCategoryNavi: String,
    isSelected: Boolean
) {
    // Reuses the ids of the StockOnly sort state, so this filter reports like a sort option;
    // button_status depends on isSelected.
    val sortState = SortState.StockOnly
    sendElementClick(
        "303", "商品列表页", "01", "", sortState.positionId,
        sortState.elementId, sortState.elementName,
        firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi,
        buttonStatus = if (isSelected) "选中" else "未选中"
    )
}

/**
 * 触发一次PageVIew
 *
 * @param firstCategoryNavi   一级品类
 * @param secondCategoryNavi  二级品类
 * @param thirdCategoryNavi   三级品类
 */
fun trackProductListPageView(
    firstCategoryNavi: String,
    secondCategoryNavi: String,
    thirdCategoryNavi: String
) {
    sendPageView("303", "商品列表页", firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi)
}

/**
 * Function: 商品列表页具体的商品点击事件
 * @param position    点击的商品item位置
 * @param bean        商品信息
 * @param firstCategoryNavi   一级品类
 * @param secondCategoryNavi  二级品类
 * @param thirdCategoryNavi   三级品类
 */
fun trackProductClick(
    position: Int,
    bean: ProductInfoBean,
    firstCategoryNavi: String,
    secondCategoryNavi: String,
    thirdCategoryNavi: String
) {
    // Position 4 gives formatPosition "05" and element id "3030205". skuId and spuId are converted
    // to strings and passed positionally into the skuId and spuId parameters.
    sendElementClick(
        "303", "商品列表页",
        "02", "商品点击", formatPosition(position),
        "30302${formatPosition(position)}", "点击具体商品",
        firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi,
        bean.skuId.toString(), bean.spuId.toString()
    )
}

/**
 * Function: 商品列表页具体的商品item的曝光事件
 * @param view    具体商品item的曝光view
 * @param position    点击的商品item位置
 * @param bean        商品信息
 * @param firstCategoryNavi   一级品类
 * @param secondCategoryNavi  二级品类
 * @param thirdCategoryNavi   三级品类
 */
fun attachProductExposure(
    view: View,
    position: Int,
    bean: ProductInfoBean,
    firstCategoryNavi: String = "",
    secondCategoryNavi: String = "",
    thirdCategoryNavi: String = ""
) {
    // Uses the same position and element id as trackProductClick, so a product's exposure and its
    // click share one element_id.
    sendAttachExposure(
        view, "303", "商品列表页",
        "02", "商品曝光", formatPosition(position),
        "30302${formatPosition(position)}", "具体商品曝光",
        firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi,
        bean.skuId.toString(), bean.spuId.toString()
    )
}

/**
 * 点击三级类目事件
 * @param firstCategoryNavi   一级品类
 * @param secondCategoryNavi  二级品类
 * @param thirdCategoryNavi   三级品类
 */
fun trackThirdCategoryClick(
    firstCategoryNavi: String,
    secondCategoryNavi: String,
    thirdCategoryNavi: String
) {
    // The position "05" is fixed, so every third-level category click reports element id "3030105"
    // whichever category is tapped.
    sendElementClick(
        "303", "商品列表页",
        "01", "", "05", "3030105", "点击三级类目",
        firstCategoryNavi, secondCategoryNavi, thirdCategoryNavi
    )
}

/**
 * 触发一次PageVIew
 */
fun trackCategoryPageView() {
    // Passing no category levels means this page view carries only page_id "304" and the page
    // name.
    sendPageView("304", "分类页")
}

/************************ 分类页****************/

/**
 * 点击频道项视
 */
fun trackCategoryChannelClick(bean : ProductInfoBean) {
    // Items with cardType 10000 produce no event; the other three category-channel functions apply
    // the same guard.
    if (bean.cardType == 10000) {
        // cardType 为 10000 时不打点
        return
    }
    SensorsBean().apply {
        // The bean's module is prefixed, so a module "X" is reported as "分类频道-X", while
        // second_lvl_path keeps the raw value.
        setValue("module", "分类频道-${bean.module}")
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path",bean.module)
        setValue("experiment_id",StatisticsUtil.getExperimentId())
        setValue("search_id", bean.searchId)
        setValue("search_transparent", bean.searchTransparent)
        setValue("adPosition", bean.subPosition)
        setValue("adId", bean.skuId)
        // For type 8 the click reports adName "banner", whereas exposeCategoryChannel always uses
        // the title.
        setValue("adName", if (bean.type == 8) "banner" else bean.title)
        setValue("addetail", bean.addetail)
        setValue("attach", bean.moduleName)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)

    }
}

/**
 * Builds the channel payload without experiment_id and starts the exposure on the layout. When
 * exposureLayout is null the bean is built but nothing is sent.
 */
fun exposeCategoryChannel(exposureLayout : ExposureConstraintLayout?, bean: ProductInfoBean){
    if (bean.cardType == 10000) {
        // cardType 为 10000 时不打点
        return
    }

    SensorsBean().apply {
        setValue("module", "分类频道-${bean.module}")
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path", bean.module)
        setValue("search_id", bean.searchId)
        setValue("search_transparent", bean.searchTransparent)
        setValue("adPosition", bean.subPosition)
        setValue("adId", bean.skuId)
        setValue("adName", bean.title)
        setValue("addetail", bean.addetail)
        setValue("attach", bean.moduleName)
        exposureLayout?.startExposure("storeapp_ad_exp", this)

    }
}

/**
* 二级分类barner点击事件
* */
fun trackCategoryAdClick(bean: ProductInfoBean){
    if (bean.cardType == 10000) {
        // cardType 为 10000 时不打点
        return
    }
    SensorsBean().apply {
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path", bean.module)
        setValue("code", bean.code)
        setValue("module", bean.advertTitle)
        setValue("module_code", bean.moduleCode)
        setValue("weight", bean.weight)
        setValue("adPosition", bean.subPosition)
        // Type 104 adds the ad name and link, and type 105 adds transparent and the item fields.
        // Any other type sends only the common fields.
        if (bean.type == 104) {
            setValue("adName", bean.adName)
            setValue("to_url", bean.link)
        } else if (bean.type == 105) {
            setValue("transparent", bean.transparent)
            setValue("item_id", bean.item_id)
            setValue("item_type", bean.item_type)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)

    }
}

/**
 * 二级分类barner曝光事件
 * */
fun exposeCategoryAd(exposureLayout : ExposureConstraintLayout?, bean: ProductInfoBean){
    if (bean.cardType == 10000) {
        // cardType 为 10000 时不打点
        return
    }

    // Builds the same payload as trackCategoryAdClick and starts it as a "storeapp_ad_exp"
    // exposure on the layout, if the layout is present.
    SensorsBean().apply {
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path", bean.module)
        setValue("code", bean.code)
        setValue("module", bean.advertTitle)
        setValue("module_code", bean.moduleCode)
        setValue("weight", bean.weight)
        setValue("adPosition", bean.subPosition)
        if (bean.type == 104) {
            setValue("adName", bean.adName)
            setValue("to_url", bean.link)
        } else if (bean.type == 105) {
            setValue("transparent", bean.transparent)
            setValue("item_id", bean.item_id)
            setValue("item_type", bean.item_type)
        }
        exposureLayout?.startExposure("storeapp_ad_exp", this)

    }
}

/**
 * 分类页商品点击打点
 */
fun trackCategoryProductClick(bean : ProductInfoBean){
    // The position comes from bean.subPosition, so subPosition 0 gives "01" and element id
    // "3040401". The bean's category codes fill the navi fields. The 13th argument is the styleId
    // parameter: type 10 sends style_id "3", and an unmapped type yields "", which leaves style_id
    // out.
    sendElementClick(
        "304",
        "分类页",
        "04",
        "商品点击",
        formatPosition(bean.subPosition),
        "30404${formatPosition(bean.subPosition)}",
        "分类页商品点击",
        bean.firstCategoryCode,
        bean.secondCategoryCode,
        bean.thirdCategoryCode,
        bean.skuId.toString(),
        bean.spuId.toString(),
        resolveTypeCode(bean.type)
    )
}

/**
 * 左侧导航切换（点击或滑动）
 */
fun trackLeftNavClick(position: Int, tabBean: IconDetailsBean, isClick: Boolean) {
    // position is sent as the raw Int, without the +1 and zero padding used by formatPosition.
    // attach records whether the tab changed by a direct tap or by scrolling.
    SensorsBean().apply {
        setValue("module", "分类频道-左侧导航")
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path",tabBean.title)
        setValue("adPosition", position)
        setValue("adId", tabBean.moduleCode)
        setValue("adName", tabBean.title)
        setValue("attach", if (isClick) "直接点击" else "滑动切换")
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
    }
}

/**
 * 点击顶部banner跳转
 */
fun trackTopBannerClick(secondCategoryNavi: String) {
    // Only the second category level is set, and no view is involved, so the click is sent at once
    // through sensorsStatistics.
    sendAdClick("304", "分类页", "01", "分类页顶部banner", "01", "3040101", "顶部banner点击", secondCategoryNavi = secondCategoryNavi)
}

/**
 * 顶部barner曝光事件
 */
fun trackTopBannerExposure(view: View, bean: ProductInfoBean) {
    // Only secondCategoryCode is read from the bean; the other optional fields keep their blank
    // defaults and are omitted.
    sendAdExposure(
        view,
        "304",
        "分类页",
        "01",
        "分类页顶部banner",
        "01",
        "3040101",
        "顶部banner曝光",
        secondCategoryNavi = bean.secondCategoryCode
    )
}

/**
 * 点击“查看更多资源位”按钮曝光
 */
fun trackResourceBannerExposure(view: View, bean: ProductInfoBean) {
    // Mirrors trackResourceSlotClick's ids (module 01, position 02, element 3040102). The bean's
    // title goes into button_name and its category codes into the navi fields.
    sendAdExposure(
        view,
        "304", "分类页",
        "01", "分类页资源位",
        "02", "3040102", "查看更多资源位曝光",
        bean.firstCategoryCode, bean.secondCategoryCode,
        bean.thirdCategoryCode,
        buttonName = bean.title
    )
}

/************************ 分类页****************/


/**
 * 点击"商品热销榜"按钮
 */
fun trackHotSalesRankClick(bean: ProductInfoBean) {
    // Sends under the name "ElementClick" but through sensorsStatistics, not through the track
    // proxy that sendElementClick uses, and with none of the page_id or module_id fields.
    SensorsBean().apply {
        setValue("first_lvl_path", "分类页")
        setValue("second_lvl_path", bean.module)
        setValue("module", "商品热销榜")
        setValue("element_name", bean.advertMoreTitle)
        StatisticsUtil.sensorsStatistics("ElementClick",this)
    }
}

/**
 * 活动页 PageView
 *
 * @param position 页面位置，上报时加1
 * @param data     页面数据，为空时不上报
 */
fun trackActivityPageView(
    position: Int, data: ProductDetailsBean?
) {
    // A null data sends nothing. page_position is 1-based, so position 0 is reported as "1".
    data?.let {
        val bean = SensorsBean().apply {
            setValue("page_position", "${position + 1}")
            setValue("page_detail", it.name)
            // The title is read from a string resource through the application context that
            // ContextGetterUtils returns.
            setValue("page_title", ContextGetterUtils.getContext().getString(R.string.pf_product_product_list_page_title))
        }
        val eventData = EventData<Any>()
            eventData.value = bean.jsonObject

        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("ActivityPageView", eventData)
    }
}

/**
 * 点击活动产品活动点击
 */
fun trackAdClick(module: String, pagePosition: Int, adPosition: Int, detailBean: ProductDetailsBean, infoBean: ProductInfoBean) {
    // pagePosition is sent unchanged, unlike trackActivityPageView, which adds 1. toolid is fixed,
    // and the skuId is written to both product_ID and attach.
    SensorsBean().apply {
        setValue("page_position", pagePosition.toString())
        setValue("page_detail", detailBean.name)
        setValue("module", module)
        setValue("product_ID",  infoBean.skuId.toString())
        setValue("toolid", "00000")
        setValue("adPosition",adPosition.toString())
        setValue("adName", infoBean.title)
        setValue("attach", infoBean.skuId.toString())
        setValue("experiment_id",StatisticsUtil.getExperimentId())
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)

    }
}

/**
 * 具体商品曝光
 */
fun attachAdExposure(view: View, module: String, adPosition: Int,infoBean: ProductInfoBean, pageName : String) {
    // The payload is bound to the view through ExposureUtil, and pageName is carried in attach.
    SensorsBean().apply {
        setValue("module", module)
        setValue("adPosition",adPosition.toString())
        setValue("adId", infoBean.skuId.toString())
        setValue("adName", infoBean.title)
        setValue("attach", pageName)
        setValue("experiment_id",StatisticsUtil.getExperimentId())
        ExposureUtil.attachExposure(view, Exposure("storeapp_ad_exp", this.jsonObject))
    }
}

/**
 * 将商品类型转换为跳转方式编码：1 -> "1"，2 -> "2"，3、10、105 -> "3"，其它为空
 * @return     跳转类型
 */
private fun resolveTypeCode(type: Int): String {
    // The empty result for other types makes sendElementClick omit style_id, because blank values
    // are skipped.
    return when (type) {
        1 -> "1"
        2 -> "2"
        3, 10, 105 -> "3"
        else -> ""
    }
}

/**
 * 将产品位置格式化 前面是否加了0
 *
 * @param pos:Int 产品位置
 * @return      格式化商品位置
 */
private fun formatPosition(pos: Int): String = (pos + 1).let {
    // Converts a 0-based index to a 1-based, two-digit code: pos 8 gives "09" and pos 9 gives
    // "10". Values of 99 or more produce three digits, which lengthens the element ids built from
    // it.
    if (it < 10)  "0$it" else "$it"
}
