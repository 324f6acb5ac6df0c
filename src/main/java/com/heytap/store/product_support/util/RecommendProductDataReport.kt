package com.heytap.store.product_support.util

import android.view.View
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product_support.data.BannerInfoVO
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.widget.ExposureConstraintLayout

/**
 * Key under which exit_source is reported; all three card reporters below write it only when
 * reportData.fromStrategy is true.
 */
const val exitSourceKey = "exit_source"
/**
 * Event name for the common-property block that reportAdExposure attaches to a view next to the
 * exposure event when view-based exposure is chosen.
 */
private const val commonPropertiesKey = "common_properties"

//帖子所属频道，始终固定为帖子
const val contentCategoryKey = "content_category"
//一级内容池
const val firstLvlPathKey = "first_lvl_path"
//二级内容池
const val secondLvlPathKey = "second_lvl_path"
//内容id
const val contentIdKey = "content_ID"
//内容名称
const val contentNameKey = "content_name"
//内容详情，帖子传uid
const val contentDetailKey = "content_detail"
//帖子类型-图文还是视频，枚举值（视频、图文）
const val contentTypeKey = "content_type"
//内容状态，枚举值（0、1）
const val contentStatusKey = "content_status"
//内容预处理携带的ext参数
const val contentTransparentKey = "content_transparent"

/**
 * Builds and sends one "storeapp_ad_clk" event for a tapped card, picking item fields by
 * recommendType; bannerPos only matters for banner cards (type 4) and selects which banner entry
 * was tapped.
 */
fun reportAdClick(
    position: String, data: RecommendProductCardInfoBean,
    reportData: RecommendReportData, title: String = "", bannerPos: Int? = null
) {
    var sensorsBean = SensorsBean()
    sensorsBean.setValue("module", reportData.moduleName)
    if (title.isNotEmpty()) {
        sensorsBean.setValue("title", title)
    }
    // Click events send a five-zero toolid, while both exposure functions below send four zeros.
    sensorsBean.setValue("toolid", "00000")
    sensorsBean.setValue("adPosition", position)

    // recommendType picks the item fields: 1 goods, 2 post, 3 live, 4 banner; any other value only
    // gets the "9999" adId placeholder.
    when (data.recommendType) {
        1 -> {//普通商品
            sensorsBean.setValue("item_id", data.skuId.toString())// 商品ID
            sensorsBean.setValue("adName", data.title)
            sensorsBean.setValue("adId", data.skuId.toString())
            sensorsBean.setValue("item_type", "goods")
            sensorsBean.setValue("attach", reportData.attach)
            sensorsBean.setValue("transparent", data.transparent)
        }
        2 -> {//图文——需要帖子ID和名称
            sensorsBean.setValue("item_id", data.informationFlowThreadVO?.tid ?: "")// 帖子ID
            sensorsBean.setValue("adName", data.informationFlowThreadVO?.title ?: "")
            sensorsBean.setValue("adId", data.informationFlowThreadVO?.tid ?: "")
            sensorsBean.setValue("item_type", "content")
            sensorsBean.setValue("transparent", data.contentTransparent)
            // A missing thread object falls to the else branch, so such a post is labelled 视频
            // rather than 图文.
            if (data.informationFlowThreadVO?.type == 0) {
                sensorsBean.setValue("attach", "图文")
            } else {
                sensorsBean.setValue("attach", "视频")
            }
            val informationFlowThreadVO = data.informationFlowThreadVO
            var status = ""
            // adStatus is always sent for posts, as an empty string unless the post is
            // picture-and-text (type 0) with imageType 3.
            if (informationFlowThreadVO != null && informationFlowThreadVO.type == 0 && informationFlowThreadVO.imageType == 3) {
                status = "live图"
            }
            sensorsBean.setValue("adStatus", status)
        }

        3 -> {//直播
            sensorsBean.setValue("item_type", "ad")
            sensorsBean.setValue("adName", data.liveInfoVO?.title ?: "")
            sensorsBean.setValue("attach", "直播")
            sensorsBean.setValue("adId", data.liveInfoVO?.streamCode ?: "")
            sensorsBean.setValue("item_id", data.liveInfoVO?.streamCode ?: "")
        }
        4 -> {//轮播
            var id = "9999"
            var name = ""
            // A null bannerPos, or one not below the list size, keeps the "9999"/empty fallback;
            // e.g. with three banners, bannerPos 3 reports id "9999" and an empty name.
            if (bannerPos != null && bannerPos < (data.bannerInfoVO?.size ?: 0)) {
                val bannerInfoVO: BannerInfoVO? = data.bannerInfoVO?.get(bannerPos)
                if (bannerInfoVO != null) {
                    name = bannerInfoVO.title ?: ""
                    // The adId goes through toInt so the reported id is plain integer text; a null
                    // adId keeps "9999".
                    bannerInfoVO.adId?.let { id = it.toInt().toString() }
                }
            }
            sensorsBean.setValue("item_id", id)// 商品ID
            sensorsBean.setValue("item_type", "ad")
            sensorsBean.setValue("adName", name)
            sensorsBean.setValue("attach", "轮播")
            sensorsBean.setValue("adId", id)
        }

        else -> {
            sensorsBean.setValue("adId", "9999")
        }
    }
    sensorsBean.setValue("is_recommendation", data.isRecommendation)

    // These recommendation ids are stored through a call on SensorsBean itself, not on this
    // instance, and this happens before attachCommonValue is called on the bean.
    SensorsBean.updateRecommendCommonValue(
        reportData.sectionId, data.sceneId, data.expId, data.strategyId,
        data.retrieveId, data.logId
    )

    sensorsBean.attachCommonValue()
    // attach2 and the optional fields below are written after attachCommonValue, and each optional
    // field is skipped when empty or null.
    sensorsBean.setValue("attach2", reportData.attach2)
    //上报精准投放栏位增加addetail字段
    if (reportData.adDetail.isNotEmpty()) {
        sensorsBean.setValue("addetail", reportData.adDetail)
    }
    if (reportData.moduleCode.isNotEmpty()) {
        sensorsBean.setValue("module_code", reportData.moduleCode)
    }
    if (reportData.omsId.isNotEmpty()) {
        sensorsBean.setValue("code", reportData.omsId)
    }
    // weight is narrowed with toInt before sending, so the reported value is a whole number.
    reportData.weight?.let {
        sensorsBean.setValue("weight", it.toInt())
    }
    if (reportData.fromStrategy) {
        sensorsBean.setValue(exitSourceKey, reportData.exitSource)
    }

    // Sent immediately; unlike the exposure functions there is no deferred or view-bound path for
    // clicks.
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
}

/**
 * 上报卡片的曝光
 * viewExposureType：是否挂到view的曝光配置上，否则直接上报
 */
fun reportAdExposure(
    view: View, position: String, data: RecommendProductCardInfoBean,
    reportData: RecommendReportData, title: String = "", viewExposureType: Boolean = false,
    bannerPos: Int? = null
) {
    // Only banner cards get ad fields here; goods, post and live cards carry no item_id, adName or
    // adId in this exposure event.
    var sensorsBean = SensorsBean()
    sensorsBean.setValue("module", reportData.moduleName)
    if (title.isNotEmpty()) {
        sensorsBean.setValue("title", title)
    }
    sensorsBean.setValue("toolid", "0000")
    sensorsBean.setValue("adPosition", position)
    //仅轮播在此补充广告字段
    if (data.recommendType == 4) { //轮播
        var id = "9999"
        var name = ""
        // Same bounds rule as in reportAdClick: an out-of-range or null bannerPos reports id
        // "9999" and an empty name.
        if (bannerPos != null && bannerPos < (data.bannerInfoVO?.size ?: 0)) {
            val bannerInfoVO: BannerInfoVO? = data.bannerInfoVO?.get(bannerPos)
            if (bannerInfoVO != null) {
                name = bannerInfoVO.title ?: ""
                bannerInfoVO.adId?.let { id = it.toInt().toString() }
            }
        }
        sensorsBean.setValue("item_id", id)// 商品ID
        sensorsBean.setValue("item_type", "ad")
        sensorsBean.setValue("adName", name)
        sensorsBean.setValue("attach", "轮播")
        sensorsBean.setValue("adId", id)
    }

    sensorsBean.setValue("is_recommendation", data.isRecommendation)
    // The recommendation ids go straight onto the bean only when the card has no transparent
    // value; with a non-empty transparent they are left out entirely.
    if (data.transparent.isNullOrEmpty()) {
        sensorsBean.setValue("section_id", reportData.sectionId)
        sensorsBean.setValue("scene_id", data.sceneId)
        sensorsBean.setValue("exp_id", data.expId)
        sensorsBean.setValue("strategy_id", data.strategyId)
        sensorsBean.setValue("retrieve_id", data.retrieveId)
    }

    sensorsBean.attachCommonValue()
    // section_id is set here whether or not the block above ran, so it is present in every
    // exposure event.
    sensorsBean.setValue("section_id", reportData.sectionId) //公共字段部分字段再加一遍
    sensorsBean.setValue("log_id", data.logId)
    sensorsBean.setValue("attach2", reportData.attach2)
    //上报精准投放栏位增加“addetail”字段
    if (reportData.adDetail.isNotEmpty()) {
        sensorsBean.setValue("addetail", reportData.adDetail)
    }
    // Unlike the click event, module_code is written even when it is empty.
    sensorsBean.setValue("module_code", reportData.moduleCode)
    if (reportData.omsId.isNotEmpty()) {
        sensorsBean.setValue("code", reportData.omsId)
    }
    reportData.weight?.let {
        sensorsBean.setValue("weight", it.toInt())
    }
    if (reportData.fromStrategy) {
        sensorsBean.setValue(exitSourceKey, reportData.exitSource)
    }

    // When true, reporting is handed to ExposureUtil through the view, and nothing is sent from
    // this call; when false the event is sent at once.
    if (viewExposureType) {
        ExposureUtil.attachExposure(view, Exposure("storeapp_ad_exp", sensorsBean.jsonObject))
        //额外附加公共属性字段
        val commonProperties = SensorCommonPropertyJson().getSensorCommonProperty()
        // The common properties travel as a second Exposure on the same view, keyed by
        // common_properties, alongside the storeapp_ad_exp payload.
        ExposureUtil.attachCommonProperties(
            view, Exposure(commonPropertiesKey, commonProperties)
        )
    } else {
        StatisticsUtil.sensorsStatistics("storeapp_ad_exp", sensorsBean)
    }
}

/**
 * 上报卡片的曝光
 */
fun reportAdExposureToLayout(
    exposureLayout: ExposureConstraintLayout?, position: String,
    data: RecommendProductCardInfoBean, reportData: RecommendReportData,
    title: String = ""
) {
    // Builds the same exposure payload as reportAdExposure, but hands it to an
    // ExposureConstraintLayout instead of a plain view.
    var sensorsBean = SensorsBean()
    sensorsBean.setValue("module", reportData.moduleName)
    if (title.isNotEmpty()) {
        sensorsBean.setValue("title", title)
    }
    sensorsBean.setValue("toolid", "0000")
    sensorsBean.setValue("adPosition", position)
    // There is no banner branch here, so a type 4 card is reported only with adId "9999" and no
    // banner title or id.
    when (data.recommendType) {
        1 -> {//普通商品
            sensorsBean.setValue("item_id", data.skuId.toString())// 商品ID
            sensorsBean.setValue("adName", data.title)
            sensorsBean.setValue("adId", data.skuId.toString())
            sensorsBean.setValue("item_type", "goods")
            sensorsBean.setValue("transparent", data.transparent)
            sensorsBean.setValue("attach", reportData.attach)
        }
        2 -> {//图文——需要帖子ID和名称
            sensorsBean.setValue("item_id", data.informationFlowThreadVO?.tid ?: "")// 帖子ID
            sensorsBean.setValue("adName", data.informationFlowThreadVO?.title ?: "")
            sensorsBean.setValue("adId", data.informationFlowThreadVO?.tid ?: "")
            sensorsBean.setValue("item_type", "content")
            sensorsBean.setValue("transparent", data.contentTransparent)
            if (data.informationFlowThreadVO?.type == 0) {
                sensorsBean.setValue("attach", "图文")
            } else {
                sensorsBean.setValue("attach", "视频")
            }
            val informationFlowThreadVO = data.informationFlowThreadVO
            var status = ""
            if (informationFlowThreadVO != null && informationFlowThreadVO.type == 0 && informationFlowThreadVO.imageType == 3) {
                status = "live图"
            }
            sensorsBean.setValue("adStatus", status)

        }
        3 -> {//直播
            sensorsBean.setValue("item_type", "ad")
            sensorsBean.setValue("adName", data.liveInfoVO?.title ?: "")
            sensorsBean.setValue("attach", "直播")
            sensorsBean.setValue("adId", data.liveInfoVO?.streamCode ?: "")
            sensorsBean.setValue("item_id", data.liveInfoVO?.streamCode ?: "")
        }
        else -> {
            sensorsBean.setValue("adId", "9999")
        }
    }
    sensorsBean.setValue("is_recommendation", data.isRecommendation)
    // As in reportAdExposure, these ids are sent only for cards whose transparent value is null or
    // empty.
    if (data.transparent.isNullOrEmpty()) {
        sensorsBean.setValue("section_id", reportData.sectionId)
        sensorsBean.setValue("scene_id", data.sceneId)
        sensorsBean.setValue("exp_id", data.expId)
        sensorsBean.setValue("strategy_id", data.strategyId)
        sensorsBean.setValue("retrieve_id", data.retrieveId)
    }

    sensorsBean.attachCommonValue()
    sensorsBean.setValue("section_id", reportData.sectionId) //公共字段部分字段再加一遍
    sensorsBean.setValue("log_id", data.logId)
    sensorsBean.setValue("attach2", reportData.attach2)
    //上报精准投放栏位增加“addetail”字段
    if (reportData.adDetail.isNotEmpty()) {
        sensorsBean.setValue("addetail", reportData.adDetail)
    }
    sensorsBean.setValue("module_code", reportData.moduleCode)
    if (reportData.omsId.isNotEmpty()) {
        sensorsBean.setValue("code", reportData.omsId)
    }
    reportData.weight?.let {
        sensorsBean.setValue("weight", it.toInt())
    }
    if (reportData.fromStrategy) {
        sensorsBean.setValue(exitSourceKey, reportData.exitSource)
    }
    // With a null layout the function returns without reporting anything; the payload is passed
    // whole to startExposure under the storeapp_ad_exp event name.
    exposureLayout?.startExposure("storeapp_ad_exp", sensorsBean)

}

/**
 * 上报帖子的点赞点击
 */
fun reportContentPraise(
    isPraise: Boolean, data: RecommendProductCardInfoBean?,
    reportData: RecommendReportData?
) {
    // Both arguments may be null; every lookup below goes through safe calls, so a null card or
    // report data still produces an event with those fields taken as null.
    val sensorsBean = SensorsBean().apply {
        setValue("module", reportData?.moduleName)
        setValue(contentCategoryKey, "帖子")
        setValue(
            firstLvlPathKey, if (reportData?.isFromHomePage == true) {
                // On the home page the first-level path depends on whether the app is running as
                // the community app.
                if (GlobalParams.isCommunityAPP()) {
                    "商城推荐"
                } else {
                    "首页推荐"
                }
            } else "个人中心页"
        )
        // The second-level path reuses the module code of the report data.
        setValue(secondLvlPathKey, reportData?.moduleCode)
        setValue(contentIdKey, data?.informationFlowThreadVO?.tid)
        //帖子-点赞
        setValue(contentNameKey, "点赞")
        setValue(contentDetailKey, data?.informationFlowThreadVO?.uid)
        //帖子状态类型
        if (data?.informationFlowThreadVO?.type == 0) {
            setValue(contentTypeKey, "图文")
        } else {
            setValue(contentTypeKey, "视频")
        }
        // The status is "0" when isPraise is true and "1" otherwise.
        setValue(contentStatusKey, if (isPraise) "0" else "1")
        setValue(contentTransparentKey, data?.contentTransparent)
    }

    // Sent immediately under the community content click event, separate from the storeapp_ad
    // events above.
    StatisticsUtil.sensorsStatistics("community_content_clk", sensorsBean)
}
