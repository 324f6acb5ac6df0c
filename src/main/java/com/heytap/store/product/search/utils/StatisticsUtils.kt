/*
 * Builds and sends analytics events for the search screens: each track function fills a
 * SensorsBean with module, position, item and search-id fields, then hands it off. Most clicks and
 * some exposures go through sendEvent, which wraps the bean's JSON in an EventData and passes it
 * to the track proxy from HTStoreFacade. trackSearchPage instead calls
 * StatisticsUtil.sensorsStatistics directly. The exposure functions that take a View send nothing
 * at once; they attach an Exposure to that view through ExposureUtil, while delayRecyclerExposure
 * and clearExposureRecords act on the shared ExposureUtil instance. The private label maps turn
 * numeric place, result and quick-entry codes into the text stored in the events, and a code
 * missing from a map becomes an empty string.
 */
package com.heytap.store.product.search.utils

import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.common.data.CommonConfig
import com.heytap.store.product.common.data.PlaceholderLabel
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.product.search.data.BrandData
import com.heytap.store.product.search.data.RecentBrowseData
import com.heytap.store.product.search.data.TrendingData
import com.heytap.store.product.search.fragment.ResultFragment
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean
import org.json.JSONObject

/**
 * Event keys shared by trackSearchResult and trackFilterCondition; the activity keys are written
 * only when the trigger place resolves to the label mapped for code 6.
 */
const val servicesDiscountsKey = "services_discounts"
const val searchFirstSourceKey = "searchfirstSource"
const val activityIdKey = "activity_ID"
const val activityNameKey = "activity_name"

/* 为recyclerview添加曝光统计 */
fun delayRecyclerExposure(rv: RecyclerView, minChildCount: Int = 0) {
    // The listener runs on every global layout until the list has more than minChildCount
    // children, so exposure starts only after items are laid out. With the default of 0 it fires
    // on the first layout that shows any child. Because of the safe calls, nothing is registered
    // if viewTreeObserver returns null.
    rv.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (rv.childCount > minChildCount) {
                // Sets the condition on the shared ExposureUtil instance, using Int's max value,
                // before delayExposure runs, so it applies to every list using that instance, not
                // just rv.
                ExposureUtil.getInstance().setScrolledPercentsCondition(
                    ExposureScrolledPercentsCondition(Integer.MAX_VALUE)
                )
                ExposureUtil.getInstance().delayExposure(rv)
                // Removing the listener after the first successful pass keeps delayExposure from
                // being called again on each later layout.
                rv.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

/*查询结果对应的map*/
private val searchResultLabels = mapOf(
    0 to "无商品",
    1 to "有商品",
    2 to "跳转网页"
)

/* 触发源对应的map */
private val placeLabels = mapOf(
    0 to "首页频道",
    1 to "分类频道",
    2 to "内链跳转",
    3 to "商详",
    4 to "原生活动页",
    5 to "搜索无结果",
    6 to "积木活动",
    7 to "我的频道"
)

/* 快捷入口对应的map */
private val quickEntryLabels = mapOf(
    1 to "搜索快捷按钮"
)

/**
 * Sends a searchkeywords event for one search. result and place are looked up in the label maps,
 * so a code outside them is stored as an empty string rather than failing.
 */
fun trackSearchResult(
    result: Int,
    place: Int,
    source: SearchSource,
    searchKey: String,
    searchId: String,
    firstSearchId:String,
    interenveCount: Int = 0,
    classification:String,
    searchfirstSource:String,
    searchResultType: Int,
    activityId:String,
    activityName:String,
) {
    val searchResultLabel = searchResultLabels[result] ?: ""
    val placeName = placeLabels[place] ?: ""

    val sensorsBean = SensorsBean().apply {
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue(searchFirstSourceKey, searchfirstSource)  // 搜索第一触发源
        setValue("first_search_id", firstSearchId)
        setValue("searchName", searchKey)  // 搜索词
        setValue("searchResult", searchResultLabel)   // 搜索结果 有无商品
        setValue("searchPlace", placeName)    //触发源
        setValue("searchSource", source.desc)    // 触发界面
        setValue("search_id", searchId)  // searchid
        setValue("attach2", classification)
        // Activity id and name are attached only when the place label equals the label for code 6;
        // for example, place 6 sends both and place 3 sends neither.
        if(placeName==(placeLabels[6] ?: "")){
            setValue(activityIdKey, activityId)  // 开展活动id
            setValue(activityNameKey, activityName)  // 开展活动名称
        }
        // attach is chosen by matching searchResultType against the first value of each
        // ResultFragment.EmptyState and sending that state's second value. When none matches, a
        // result of 1 with interenveCount 3 sends "3", and any other result sends an empty string.
        setValue("attach", when (searchResultType) {
            ResultFragment.EmptyState.DEFAULT.value.first -> ResultFragment.EmptyState.DEFAULT.value.second  //结果页展示
            ResultFragment.EmptyState.TIPS.value.first -> ResultFragment.EmptyState.TIPS.value.second       //tips展示
            ResultFragment.EmptyState.RECOMMENDED.value.first -> ResultFragment.EmptyState.RECOMMENDED.value.second      //结果页推荐展示
            else -> if (result == 1) interenveCount.toString() else "" //有结果时为干预次数
        })
    }

    sendEvent(sensorsBean, "searchkeywords")
}


/* 结果页商品点击
     Module For Search : 搜索-结果商品、搜索-为你推荐、搜索-结果为空推荐*/
fun trackSearchResultClick(
    position: Int,
    data: SearchResultBean.InfosBean,
    isRecommend: Boolean,
    isSearchEmpty: Boolean
) {
    // The module label depends on two flags: isRecommend false gives the result-goods module
    // whatever isSearchEmpty is, and isRecommend true picks the empty-result or for-you
    // recommendation module by isSearchEmpty.
    val moduleName: String = if (isRecommend) {
        (if (isSearchEmpty) "搜索-结果为空推荐" else "搜索-为你推荐")
    } else {
        "搜索-结果商品"
    }
    // Recommended items carry no intervention marker; organic results report whether
    // data.isChecked is set.
    val intervention: String = if (isRecommend) {
        ""
    } else {
        if (data.isChecked) {
            "有干预"
        } else {
            "无干预"
        }
    }
    val sensorsBean = SensorsBean().apply {
        setValue("module", moduleName)
        setValue("adId", data.skuId)
        setValue("adName", data.title)
        setValue("adPosition", position.toString())
        // addetail is the comma-joined activity text built from the item's activities plus any
        // type-20 placeholder label, as buildActivityInfo assembles it.
        setValue("addetail", buildActivityInfo(data.activities,data.label))
        setValue("search_id", data.searchId) // searchid
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("first_search_id", data.firstSearchId)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("attach2", intervention)    // 是否做到了干预：有干预 无干预
    }

    sendEvent(sensorsBean, "storeapp_ad_clk")
}

// 模块点击
fun trackModuleClick(module: String) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", module)
        setValue("toolid", "000")
    }
    sendEvent(sensorsBean, "storeapp_module_clk")
}

/* 快捷入口对应的map */
fun getQuickEntryLabels(): Map<Int, String> {
    return quickEntryLabels
}

/**
 * Page-view event; unlike the click helpers, it goes straight to StatisticsUtil.sensorsStatistics
 * instead of through sendEvent and the facade track proxy.
 */
fun trackSearchPage(place: Int, attach: String) {
    val moduleSource = placeLabels[place] ?: ""
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索页")
        setValue("attach", attach)
        setValue("moduleSource", moduleSource)
        setValue("toolid", "0")
    }
    StatisticsUtil.sensorsStatistics("storeapp_page", sensorsBean)
}

/* 发现点击事件 */
fun trackTrendingClick(position: Int, data: TrendingData) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-发现")
        setValue("adId", data.id)
        setValue("adName", data.title)
        setValue("adPosition", position.toString())
        // Only whether labelText is blank is reported, not its content: a blank label gives an
        // empty addetail and anything else a fixed marker.
        setValue("addetail", if (data.labelText.isBlank()) "" else "红字")
        setValue("toolid", "00000")
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }
    sendEvent(sensorsBean, "storeapp_ad_clk")
}

/* 点击搜索结果页面的反馈 */
fun trackFeedbackClick(keyword: String) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-反馈点击")
        setValue("attach", keyword)
    }

    sendEvent(sensorsBean, "storeapp_module_clk")
}

/* 筛选点击 */
fun trackFilterClick() {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-筛选")
        setValue("toolid", "000")
    }
    sendEvent(sensorsBean, "storeapp_module_clk")
}

/* 点击搜索结果页面的直接跳转搜索 */
fun trackDirectSearchClick(id: Long, searchKey: String) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-搜索结果（直接跳转）")
        setValue("adId", id)
        setValue("adName", searchKey)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }

    sendEvent(sensorsBean, "storeapp_ad_clk")
}

/* 直接跳转后回到搜索页 */
fun trackSearchReturn(searchKey: String) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-搜索结果（直接跳转）返回")
        setValue("adName", searchKey)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }

    sendEvent(sensorsBean, "storeapp_ad_clk")
}

/* 最近浏览的点击事件 */
fun trackRecentBrowseClick(position: Int, data: RecentBrowseData) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-最近浏览")
        setValue("adName", data.title)
        setValue("adPosition", position.toString())
        // When sku is zero or negative, the id is taken from the skuId query parameter of the
        // item's link. For example, sku 0 with a link ending in ?skuId=123 gives "123", and a link
        // without that parameter gives an empty string.
        val adid = if (data.sku <= 0) {
            Uri.parse(data.link).getQueryParameter("skuId") ?: ""
        } else {
            "${data.sku}"
        }
        setValue("adId", adid)
        setValue("addetail", buildActivityInfo(data.lists,data.placeholderLabel))
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }
    sendEvent(sensorsBean, "storeapp_ad_clk")
}

/* 联想词关联商品展现事件 */
fun trackRelatedWordGoodsExposure(
    skuId: String,
    name: String,
    preword: String,
    detail: String,
    position: Int
) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索结果-联想词关联商品卡片")
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("item_id", skuId)
        setValue("item_type", "goods")
        // position is passed as an Int here, while the result and recent-browse helpers pass
        // position.toString().
        setValue("adPosition", position)
        setValue("adId", skuId)
        setValue("adName", name)
        setValue("addetail", detail)
        setValue("searchName", preword)
    }

    sendEvent(sensorsBean, "storeapp_ad_exp")
}

/* 联想词关联商品点击事件 */
fun trackRelatedWordGoodsClick(
    skuId: String,
    name: String,
    preword: String,
    detail: String,
    position: Int
) {

    // Same payload as trackRelatedWordGoodsExposure; only the event name differs, so the two
    // bodies have to be changed together.
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索结果-联想词关联商品卡片")
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("item_id", skuId)
        setValue("item_type", "goods")
        setValue("adPosition", position)
        setValue("adId", skuId)
        setValue("adName", name)
        setValue("addetail", detail)
        setValue("searchName", preword)
    }

    sendEvent(sensorsBean, "storeapp_ad_clk")
}


/* 联想词事件*/
fun trackRelatedWordExposure(text: String, preword: String, position: Int) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-联想词")
        setValue("adPosition", position)
        setValue("adName", text)
        setValue("addetail", preword)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }

    sendEvent(sensorsBean, "storeapp_ad_exp")
}


/* 发现展示事件  */
fun trackTrendingExposure(data: TrendingData, position: Int) {
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-发现")
        setValue("adPosition", position)
        setValue("adName", data.title)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }

    sendEvent(sensorsBean, "storeapp_ad_exp")
}

/* 最近浏览展现事件 */
fun trackRecentBrowseExposure(view: View, position: Int, data: RecentBrowseData) {
    // Same id rule as trackRecentBrowseClick: a positive sku is used directly, otherwise the
    // link's skuId parameter is used.
    val adid =
        if (data.sku <= 0) Uri.parse(data.link).getQueryParameter("skuId") ?: ""
        else "${data.sku}"
    val sensorsBean = SensorsBean().apply {
        setValue("toolid", "0000")
        setValue("module", "搜索-最近浏览")
        setValue("adPosition", position.toString())
        setValue("adId", adid)
        setValue("adName", data.title)
        setValue("addetail", buildActivityInfo(data.lists,data.placeholderLabel))
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }
    // Nothing is sent here: the event name and the bean's JSON are attached to the view, and
    // ExposureUtil decides when to report them.
    ExposureUtil.attachExposure(
        view, Exposure("storeapp_ad_exp", sensorsBean.jsonObject)
    )
}

/* 搜索结果商品展现 */
fun trackSearchResultExposure(
    view: View,
    position: Int,
    data: SearchResultBean.InfosBean,
    isRecommend: Boolean,
    isSearchEmpty: Boolean
) {
    val moduleName: String = if (isRecommend) {
        (if (isSearchEmpty) "搜索-结果为空推荐" else "搜索-为你推荐")
    } else {
        "搜索-结果商品"
    }
    val intervention: String = if (isRecommend) {
        ""
    } else {
        if (data.isChecked) {
            "有干预"
        } else {
            "无干预"
        }
    }
    val sensorsBean = SensorsBean().apply {
        setValue("toolid", "0000")
        setValue("module", moduleName)
        setValue("adPosition", position.toString())
        // Null fields are replaced with 0 or empty strings so the exposure payload keeps every
        // key.
        setValue("adId", data.skuId ?: 0L)
        setValue("adName", data.title ?: "")
        setValue("addetail", buildActivityInfo(data.activities,data.label))
        setValue("search_id", data.searchId ?: "")
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("first_search_id", data.firstSearchId ?: "")
        setValue("experiment_id", StatisticsUtil.getExperimentId())
        setValue("attach2", intervention)
    }
    ExposureUtil.attachExposure(
        view, Exposure("storeapp_ad_exp", sensorsBean.jsonObject)
    )
}

/* 品牌展示事件 */
fun trackBrandExposure(brandData: BrandData?) {
    // A null brand means there is no brand zone to report, so no event is sent.
    if (brandData == null) {
        return
    }
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-品牌专区")
        setValue("adPosition", "-1")
        setValue("adName", brandData.keyWord)
        setValue("search_id", brandData.searchId)
        setValue("experiment_id", StatisticsUtil.getExperimentId())
    }
    sendEvent(sensorsBean, "storeapp_ad_exp")
}

/* 品牌点击事件 */
fun trackBrandClick(brandData: BrandData?, isClickVideo: Boolean) {
    if (brandData == null) {
        return
    }
    // attach records what was tapped. With isClickVideo true it reports video or image depending
    // on isVideoAvailable; otherwise it reports the zone itself.
    val attach = if (isClickVideo) {
        if (brandData.isVideoAvailable()) {
            "视频"
        } else {
            "图片"
        }
    } else {
        "专区"
    }
    val sensorsBean = SensorsBean().apply {
        setValue("module", "搜索-品牌专区")
        setValue("adPosition", "-1")
        setValue("adId", "-1")
        setValue("adName", brandData.keyWord)
        setValue("search_id", brandData.searchId)
        setValue("attach", attach)
    }

    sendEvent(sensorsBean, "storeapp_ad_clk")
}

/**
 * Common send path: the bean's JSON becomes the EventData value and is tracked under type by the
 * proxy from getTrackProxy(0). If that call returns null, the safe call drops the event without
 * error.
 */
private fun sendEvent(sensorsBean: SensorsBean, type: String) {
    val eventData = EventData<JSONObject>().also {
        it.value = sensorsBean.jsonObject
    }
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent(type, eventData)
}

fun trackFilterCondition(
    searchKey: String,
    place: Int,
    placeSource: Int,
    searchId: String,
    searchSource: String,
    brandCondition: String,
    categoryCondition: String,
    priceCondition: String,
    servicesDiscounts: String,
    activityId:String,
    activityName:String,
) {
    // A positive placeSource overrides place and is looked up only in quickEntryLabels. For
    // example, placeSource 1 gives the quick-button label, placeSource 2 gives an empty string
    // without falling back to place, and placeSource 0 uses placeLabels[place].
    val placeName =
        if (placeSource > 0) {
            quickEntryLabels[placeSource]
        } else {
            placeLabels[place] // 触发源
        } ?: ""

    val sensorsBean = SensorsBean().apply {
        setValue("searchName", searchKey)
        setValue("searchPlace", placeName)
        setValue("search_id", searchId)
        setValue("searchSource", searchSource)
        setValue("brand", brandCondition)
        setValue("category", categoryCondition)
        setValue("price_range", priceCondition)
        setValue("services_discounts", servicesDiscounts)
        // A positive placeSource yields either a quick-entry label, which differs from the code 6
        // label, or an empty string. So activity fields are sent only when placeSource is 0 or
        // less and place is 6.
        if(placeName==(placeLabels[6] ?: "")){
            setValue(activityIdKey, activityId)  // 开展活动id
            setValue(activityNameKey, activityName)  // 开展活动名称
        }
    }

    sendEvent(sensorsBean, "FilterCondition")
}

/* 清空曝光记录 */
fun clearExposureRecords() {
    // Clears the set kept by the shared ExposureUtil instance through clearHasExposureSet.
    ExposureUtil.getInstance().clearHasExposureSet()
}

/* 拼接活动信息，类型为20的占位标签的活动信息追加在末尾 */
fun buildActivityInfo(list: List<GoodsActivityInfoJsonBean>?, placeholderLabel: PlaceholderLabel?= null): String {
    val infoBuilder = StringBuilder()
    if (list.isNullOrEmpty()) {
        infoBuilder.append("")
    } else {
        for (i in list.indices) {
            infoBuilder.append(list[i].activityInfo)
            // The comma goes between entries only, never after the last one.
            if (i != list.size - 1) {
                infoBuilder.append(",")
            }
        }
    }
    placeholderLabel?.let {
        if(it.type==20&&!it.activityInfo.isNullOrEmpty()){
            // The separator is added only if text is already present, so a lone placeholder entry
            // does not start with a comma.
            if(infoBuilder.isNotEmpty()) infoBuilder.append(",")
            infoBuilder.append(it.activityInfo)
        }
    }
    return infoBuilder.toString()
}
