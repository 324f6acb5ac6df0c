/*
 * Builds and sends the home module's analytics records. Click and other one-off events are
 * assembled key by key into a SensorsBean and handed to StatisticsUtil.sensorsStatistics at once.
 * Exposure functions instead attach an Exposure payload to a View through ExposureUtil. Several
 * functions look up first and second path levels in PagePathMap by module code, and optional extra
 * pairs are set after the fixed keys. trackEventOnBus routes a JSONObject to the facade's track
 * proxy, gated by ApmClient, and the functions near the end only rename or default their arguments
 * before delegating to trackAdClickDetail, attachHomeExposure or buildHomeExposureJson.
 */
package com.heytap.store.homemodule.statistics

import android.text.TextUtils
import android.view.View
import com.heytap.store.apm.ApmClient
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import org.json.JSONObject

/**
 * Key names written into the SensorsBean by trackModuleEvent for the brand, module name, device
 * and model selections.
 */
private const val brandSelectKey = "brand_select"
private const val moduleNameKey = "module_name"
private const val deviceSelectKey = "device_select"
private const val modelSelectKey = "model_select"
//设备类型： pad phone
private const val deviceTypeKey = "device_type"

/**
 * Name of the second Exposure attached by attachHomeExposure and attachExperimentExposure, which
 * carries SensorCommonPropertyJson's properties beside the ad exposure.
 */
private const val commonPropertiesKey = "common_properties"

/**
 * Event name sent by trackPageSwipe.
 */
private const val pageSwipeTripEvent = "Page_swipe_trip"

/**
 * Sends one sensors event named by eventId. The fixed keys are always set, even when their value
 * is the empty default. element_id and element_name are set only when non-empty, so an empty
 * elementId leaves that key out rather than sending "". Pairs in others are set after every fixed
 * key.
 */
fun trackModuleEvent(
    module: String = "",
    moduleName: String = "",
    code: String? = "",
    moduleCode: String? = "",
    attach: String? = "",
    deviceSelect: String = "",
    deviceType: String = "",
    moduleSelect: String = "",
    brandSelect: String = "",
    eventId: String = "",
    elementId: String? = "",
    elementName: String? = "",
    others: MutableList<Pair<String, String?>>? = null
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("module", module)// 取模块code字段
    sensorsBean.setValue(moduleNameKey, moduleName)// 取模块中文 name 字段
    sensorsBean.setValue("code", code)// 模块坑位的 code 字段
    sensorsBean.setValue("module_code", moduleCode)// 取模块code字段
    sensorsBean.setValue("attach", attach)// 取 ext 字段
    if (!TextUtils.isEmpty(elementId)) {
        sensorsBean.setValue("element_id", elementId)
    }
    if (!TextUtils.isEmpty(elementName)) {
        sensorsBean.setValue("element_name", elementName)
    }
    sensorsBean.setValue(deviceSelectKey, deviceSelect)// 跳转传入当前选中的设备id，card 要先取预览的改一插页默认的
    sensorsBean.setValue(deviceTypeKey, deviceType)// 跳转传入当前选中的设备 type，card 要先取预览的改一插页默认的，
    sensorsBean.setValue(modelSelectKey, moduleSelect)// 跳转传入当前选中的设备，card 要先取预览的改一插页默认的，
    sensorsBean.setValue(brandSelectKey, brandSelect)// 品牌和设备一样只需要传入通道跳转通过外层卡片跳转传入品牌即可，每一级跳转都不变化


    // The same module value written under the module key is the PagePathMap lookup key, so the two
    // path levels follow whichever module code the caller passes.
    val pathBean = com.heytap.store.base.core.util.statistics.PagePathMap.getPathInfo(module)
    sensorsBean.setValue("first_lvl_path", pathBean.fistPath)// 埋点模块映射
    sensorsBean.setValue("second_lvl_path", pathBean.secondPath)// 埋点模块映射

    // others is nullable, so the null-or-empty check lets forEach run on the smart-cast list; a
    // pair whose key matches a fixed key is set again after it.
    if (!others.isNullOrEmpty()) {
        others.forEach {
            sensorsBean.setValue(it.first, it.second)
        }
    }
    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(eventId, sensorsBean)
}


/**
 * Attaches two exposures to view: the ad exposure storeapp_ad_exp built from every argument, then
 * the common-properties exposure. Fields map one to one onto HomeExposureJson, with omsId stored
 * as code and transparent as transParent; the weight default -999999 is passed through unchanged.
 */
fun attachHomeExposure(
    view: View,
    pageId: String = "",
    module: String,
    moduleCode: String,
    adPosition: String = "",
    adId: String = "",
    adName: String = "",
    pageUrl: String = "",
    skuId: String = "",
    omsId: String = "",
    weight: Int = -999999,
    itemtype: String = "",
    addetail: String = "",
    attach: String = "",
    attach2: String = "",
    transparent: String = "",
    others: MutableList<Pair<String, String>>? = null
) {
    val homeExposureJson =
        HomeExposureJson()
    homeExposureJson.pageId = pageId
    homeExposureJson.module = module
    homeExposureJson.module_code = moduleCode
    homeExposureJson.adPosition = adPosition
    homeExposureJson.adId = adId
    homeExposureJson.adName = adName
    homeExposureJson.page_url = pageUrl
    homeExposureJson.sku_id = skuId
    homeExposureJson.code = omsId
    homeExposureJson.weight = weight
    homeExposureJson.item_type = itemtype
    homeExposureJson.addetail = addetail
    homeExposureJson.attach = attach
    homeExposureJson.attach2 = attach2
    homeExposureJson.transParent = transparent
    // others is assigned only when it has entries, so a null or empty list leaves
    // HomeExposureJson's own value of others in place.
    if (!others.isNullOrEmpty()) homeExposureJson.others = others

    // getHomeExposureJson is called here, after every field has been set, and its result goes out
    // under the event name storeapp_ad_exp.
    com.heytap.store.base.core.util.exposure.ExposureUtil.attachExposure(
        view,
        com.heytap.store.base.core.util.exposure.Exposure(
            "storeapp_ad_exp",
            homeExposureJson.getHomeExposureJson()
        )
    )

    // A fresh SensorCommonPropertyJson is built on each call and attached through
    // attachCommonProperties, separately from the ad exposure, under the common_properties name.
    val commonProp = com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson()
    val exposure =
        com.heytap.store.base.core.util.exposure.Exposure(
            commonPropertiesKey,
            commonProp.getSensorCommonProperty()
        )
    com.heytap.store.base.core.util.exposure.ExposureUtil.attachCommonProperties(view, exposure)

}
/**
 * Attaches the same pair of exposures as attachHomeExposure for an experiment slot. Only module,
 * module code, position, ad id and name, experiment_id, omsId (as code) and weight are set, so
 * pageId, page_url, sku_id and the attach fields keep HomeExposureJson's own values.
 */
fun attachExperimentExposure(
    view: View,
    module: String = "",
    moduleCode: String = "",
    experiment_id: String = "",
    adPosition: String = "",
    adId: String = "",
    adName: String = "",
    omsId: String = "",
    weight: Int = -999999
) {
    val homeExposureJson =
        HomeExposureJson()
    homeExposureJson.module = module
    homeExposureJson.module_code = moduleCode
    homeExposureJson.adPosition = adPosition
    homeExposureJson.adId = adId
    homeExposureJson.adName = adName
    homeExposureJson.experiment_id = experiment_id
    homeExposureJson.code = omsId
    homeExposureJson.weight = weight

    com.heytap.store.base.core.util.exposure.ExposureUtil.attachExposure(
        view,
        com.heytap.store.base.core.util.exposure.Exposure(
            "storeapp_ad_exp",
            homeExposureJson.getHomeExposureJson()
        )
    )

    val commonProp = com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson()
    val exposure =
        com.heytap.store.base.core.util.exposure.Exposure(
            commonPropertiesKey,
            commonProp.getSensorCommonProperty()
        )
    com.heytap.store.base.core.util.exposure.ExposureUtil.attachCommonProperties(view, exposure)

}

/**
 * 事件化统计
 */
fun trackEventOnBus(
    eventGroup: String = "monitor",
    event: String,
    eventJson: JSONObject
) {
    // Everything runs inside try, including building the debug log text from the JSON. A failure
    // is therefore printed and logged and never reaches the caller.
    try {
        if (ApmClient.debug) {
            LogUtils.log("HomeStatisticUtils", "eventTrackOBus eventJson: $eventJson")
        }
        // The JSON is wrapped as the value of an EventData; trackGroupEvent receives the group,
        // the event name and this wrapper.
        var eventData = EventData<JSONObject>()
        eventData.value = eventJson
        // Nothing is sent unless ApmClient reports reporting as enabled. The safe call also skips
        // sending when getTrackProxy(0) returns null. The debug log above is written whether or
        // not anything is sent.
        if (ApmClient.isReportEnabled()) {
            HTStoreFacade.instance.getTrackProxy(0)
                ?.trackGroupEvent(eventGroup, event, eventData)

        }

    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.log("HomeStatisticUtils", "eventTrackOBus error: $e")
    }
}


/**
 * Fills a HomeExposureJson exactly as attachHomeExposure does but returns it without attaching
 * anything, for callers that attach or serialize it themselves; others is again assigned only when
 * non-empty.
 */
fun buildHomeExposureJson(
    pageId: String = "",
    module: String,
    moduleCode: String,
    adPosition: String = "",
    adId: String = "",
    adName: String = "",
    pageUrl: String = "",
    skuId: String = "",
    omsId: String = "",
    weight: Int = -999999,
    itemtype: String = "",
    addetail: String = "",
    attach: String = "",
    attach2: String = "",
    transparent: String = "",
    others: MutableList<Pair<String, String>>? = null
): HomeExposureJson {
    val homeExposureJson =
        HomeExposureJson()
    homeExposureJson.pageId = pageId
    homeExposureJson.module = module
    homeExposureJson.module_code = moduleCode
    homeExposureJson.adPosition = adPosition
    homeExposureJson.adId = adId
    homeExposureJson.adName = adName
    homeExposureJson.page_url = pageUrl
    homeExposureJson.sku_id = skuId
    homeExposureJson.code = omsId
    homeExposureJson.weight = weight
    homeExposureJson.item_type = itemtype
    homeExposureJson.addetail = addetail
    homeExposureJson.attach = attach
    homeExposureJson.attach2 = attach2
    homeExposureJson.transParent = transparent
    if (!others.isNullOrEmpty()) homeExposureJson.others = others
    return homeExposureJson
}

// 排序值转换
fun formatTwoDigits(pos: Int): String {
    // Compares the number, not its length, so only values up to 9 are padded: 3 gives "03" and 12
    // gives "12". 0 gives "00", and a negative also gets the prefix, so -1 gives "0-1".
    return if (pos <= 9) "0${pos}" else "${pos}"
}



/**
 * Sends storeapp_ad_clk at once from values the caller has already resolved. Unlike
 * trackModuleEvent, the path levels come from the caller rather than PagePathMap, and weight is a
 * string. Every key is set, including those left at the empty default.
 */
fun trackAdClick(
    firstPath: String = "",
    secondPath: String = "",
    code: String = "",
    moduleName: String = "",
    moduleId: String = "",
    adPosition: String = "",
    weight: String = "",
    adName: String = "",
    adTitle: String = "",
    adUrl: String = ""
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("first_lvl_path", firstPath)
    sensorsBean.setValue("second_lvl_path", secondPath)
    sensorsBean.setValue("code", code)           // 模块坑位的 code 字段
    sensorsBean.setValue("module", moduleName)   // 取模块code字段
    sensorsBean.setValue("module_id", moduleId)  // 模块id
    sensorsBean.setValue("adPosition", adPosition)   // 使用排序作为坑位
    sensorsBean.setValue("weight", weight)  // 使用权重
    sensorsBean.setValue("adName", adName)  // 取标题，弹窗和站内信无标题，取文案，静态资源取name
    sensorsBean.setValue("adTitle", adTitle)  // 取标题，弹窗和站内信无标题，取文案，静态资源取name
    sensorsBean.setValue("adUrl", adUrl)    // H5 url，图片、视频的跳转 url



    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        "storeapp_ad_clk",
        sensorsBean
    )
}

/**
 * Sends storeapp_ad_exp at call time rather than through a View's exposure. It sets the same keys
 * as trackAdClick except adUrl.
 */
fun trackAdExposure(
    code: String = "",
    firstPath: String = "",
    secondPath: String = "",
    moduleName: String = "",
    moduleId: String = "",
    adPosition: String = "",
    weight: String = "",
    adName: String = "",
    adTitle: String = ""
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("first_lvl_path", firstPath)
    sensorsBean.setValue("second_lvl_path", secondPath)
    sensorsBean.setValue("code", code)           // 模块坑位的 code 字段
    sensorsBean.setValue("module", moduleName)   // 取模块code字段
    sensorsBean.setValue("module_id", moduleId)  // 模块id
    sensorsBean.setValue("adPosition", adPosition)   // 使用排序作为坑位
    sensorsBean.setValue("weight", weight)  // 使用权重
    sensorsBean.setValue("adName", adName)  // 取标题，弹窗和站内信无标题，取文案，静态资源取name
    sensorsBean.setValue("adTitle", adTitle)  // 完全使用 name
    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        "storeapp_ad_exp",
        sensorsBean
    )
}

/**
 * Sends Drop_dynamic_exp with module_nm fixed to the literal 首页下拉楼层 (home pull-down floor), so
 * callers cannot choose the module name. Every other key is set, even when empty.
 */
fun trackDropDynamicExposure(
    code: String = "",
    moduleCode: String = "",
    moduleId: String = "",
    weight: String = "",
    adName: String = "",
    adUrl: String = ""
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("code", code)           // 模块坑位的 code 字段
    sensorsBean.setValue("module_nm", "首页下拉楼层")
    sensorsBean.setValue("module_code", moduleCode)   // 取模块code字段
    sensorsBean.setValue("module_id", moduleId)  // 模块id
    sensorsBean.setValue("weight", weight)  // 使用权重
    sensorsBean.setValue("adName", adName)  // 取标题，弹窗和站内信无标题，取文案，静态资源取name
    sensorsBean.setValue("adUrl", adUrl)
    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        "Drop_dynamic_exp",
        sensorsBean
    )
}

/**
 * Reports a tab's performance mark to the event bus as custom_monitor in the default monitor
 * group. home_performance goes in slot c1, the tab name in c2 and the OMS id in c3. JSONObject.put
 * is declared to throw JSONException, hence the try; trackEventOnBus catches its own errors.
 */
fun reportTabPerformance(tabName:String,omsId:String){
    try {
        val map = JSONObject()
        map.put("c1", "home_performance")
        map.put("c2", tabName)
        map.put("c3", omsId)
        trackEventOnBus(event="custom_monitor",eventJson = map)
    }catch (e:Exception){
        e.printStackTrace()
    }

}

/**
 * Sends a sensors event under any name. module serves only as the PagePathMap key, while module_nm
 * carries moduleName and omsId goes under code. element_nm is set only when non-empty, and others
 * are set last. Any exception is caught and the event is dropped without logging.
 */
fun trackSensorsEvent(
    event: String,
    module: String = "",
    omsId: String = "",
    moduleCode: String = "",
    moduleId: String = "",
    moduleName: String = "",
    element_nm: String = "",
    others: List<Pair<String, String>>? = null
) {

    try {
        val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
        sensorsBean.setValue("module_nm", moduleName)
        val pathBean = com.heytap.store.base.core.util.statistics.PagePathMap.getPathInfo(module)
        sensorsBean.setValue("first_lvl_path", pathBean.fistPath)// 埋点模块映射
        sensorsBean.setValue("second_lvl_path", pathBean.secondPath)// 埋点模块映射
        sensorsBean.setValue("module_code", moduleCode)   // 取模块code字段
        sensorsBean.setValue("module_id", moduleId)  // 模块id
        sensorsBean.setValue("code", omsId)           // 模块坑位的 code 字段
        if (element_nm.isNotEmpty()) {
            sensorsBean.setValue("element_nm", element_nm)
        }
        if (!others.isNullOrEmpty()) {
            others.forEach {
                sensorsBean.setValue(it.first, it.second)
            }
        }
        com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
            event,
            sensorsBean
        )
    } catch (e: Exception) {

    }
}

/**
 * Sends Page_swipe_trip with the same fixed module_nm and fields as trackDropDynamicExposure plus
 * the three swipe fields. All values are strings, and all keys are set even when empty.
 */
fun trackPageSwipe(
    code: String = "",
    moduleCode: String = "",
    moduleId: String = "",
    weight: String = "",
    adName: String = "",
    adUrl: String = "",
    swipeConfig: String = "",  // 上滑参数
    copyWriting: String = "",  // 上滑文案
    swipeDeep: String = "" // 上滑深度
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("code", code)           // 模块坑位的 code 字段
    sensorsBean.setValue("module_nm", "首页下拉楼层")
    sensorsBean.setValue("module_code", moduleCode)   // 取模块code字段
    sensorsBean.setValue("module_id", moduleId)  // 模块id
    sensorsBean.setValue("weight", weight)  // 使用权重
    sensorsBean.setValue("adName", adName)  // 取标题，弹窗和站内信无标题，取文案，静态资源取name
    sensorsBean.setValue("adUrl", adUrl)
    sensorsBean.setValue("swipe_config", swipeConfig)  // 上滑参数
    sensorsBean.setValue("copywriting", copyWriting)  // 上滑文案
    sensorsBean.setValue("swipe_deep", swipeDeep)  // 上滑深度


    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        pageSwipeTripEvent,
        sensorsBean
    )
}

private const val dropDynamicExpEvent = "Drop_dynamic_exp"

/**
 * Sends storeapp_ad_clk with the fullest set of fields. The fixed keys, including page_id and
 * weight as an Int, are always set. sku_id is set only when skuId is non-null, though an empty
 * string is still sent. coupon_ID and page_url are set only when not blank, so whitespace-only
 * values are left out. code and transparent are set only when non-empty, and pairs in others are
 * set last.
 */
fun trackAdClickDetail(
    pageId: String = "",
    module: String,
    moduleCode: String,
    adPosition: String,
    adId: String = "",
    adName: String = "",
    attach: String = "",
    attach2: String = "",
    couponId: String = "",
    page_url: String = "",
    skuId: String? = null,
    omsId: String = "",
    weight: Int = 0,
    itemtype: String = "",
    addetail: String = "",
    transparent: String = "",
    others: List<Pair<String, String>>? = null
) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("page_id", pageId)
    sensorsBean.setValue("module", module)    // 模块code
    sensorsBean.setValue("module_code", moduleCode)   // 模块坑位的 code 字段
    sensorsBean.setValue("adPosition", adPosition)  // 模块坑位的排序顺序
    sensorsBean.setValue("adId", adId)              // 模块坑位下广告的its code

    sensorsBean.setValue("adName", adName)  // 商详取商品名字
    sensorsBean.setValue("attach", attach)  // attach
    sensorsBean.setValue("attach2", attach2)  // attach2
    sensorsBean.setValue("weight", weight)  // 使用权重
    sensorsBean.setValue("item_type", itemtype)
    sensorsBean.setValue("addetail", addetail)
    skuId?.let {
        sensorsBean.setValue("sku_id", it)  // 商品id
    }
    if (couponId.isNotBlank()) sensorsBean.setValue("coupon_ID", couponId)  // 优惠券id
    if (page_url.isNotBlank()) sensorsBean.setValue("page_url", page_url)  // 落地页链接
    if (!omsId.isNullOrEmpty()) sensorsBean.setValue("code", omsId)  // oms配置项id
        if (!transparent.isNullOrEmpty()) sensorsBean.setValue("transparent", transparent)
    if (!others.isNullOrEmpty()) others.forEach {
        sensorsBean.setValue(it.first, it.second)
    }


    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        "storeapp_ad_clk",
        sensorsBean
    )
}

/**
 * Sends coupon_get with the coupon's source and id; both keys are always set.
 */
fun trackCouponGet(
    couponSource: String,
    couponId: String
) {
    val sensorsBean = SensorsBean()
    sensorsBean.setValue("coupon_source",couponSource)
    sensorsBean.setValue("coupon_ID",couponId)
    StatisticsUtil.sensorsStatistics("coupon_get", sensorsBean)
}

/**
 * Click variant carrying experiment_id, with weight as a string. code and item_id are added only
 * when non-empty, while the other keys are set even when empty.
 */
fun trackAdClickItem(
    module: String,
    moduleCode: String,
    adPosition: String,
    adId: String = "",
    adName: String = "",
    experiment_id: String = "",
    weight: String = "",
    omsId: String = "",
    item_id :String=""

) {
    val sensorsBean = com.heytap.store.base.core.util.statistics.bean.SensorsBean()
    sensorsBean.setValue("module", module)    // 模块code
    sensorsBean.setValue("module_code", moduleCode)   // 模块坑位的 code 字段
    sensorsBean.setValue("adPosition", adPosition)  // 模块坑位的排序顺序
    sensorsBean.setValue("adId", adId)              // 模块坑位下广告的its code

    sensorsBean.setValue("adName", adName)  // 商详取商品名字
    sensorsBean.setValue("experiment_id", experiment_id)
    sensorsBean.setValue("weight", weight)  // 使用权重
    if (!omsId.isNullOrEmpty()) {
        sensorsBean.setValue("code", omsId)  // oms配置项id
    }
    if (!item_id.isEmpty()) {
        sensorsBean.setValue("item_id", item_id)
    }
    com.heytap.store.base.core.util.statistics.StatisticsUtil.sensorsStatistics(
        "storeapp_ad_clk",
        sensorsBean
    )
}

/**
 * The card-item form of attachHomeExposure used by the banner and image holders: [moduleName] is
 * the module, [eId] (or [adPosition]) the item's position, [skuName] (or [adName]) its name,
 * [sequence] (or [weight]) the module's seq and [adSource] the server's transparent field.
 */
fun View.attachHomeExposure(
    moduleName: String,
    moduleCode: String = "",
    eId: String = "",
    adPosition: String = eId,
    adId: String = "",
    skuId: String = "",
    skuName: String? = "",
    adName: String = skuName ?: "",
    omsId: String = "",
    sequence: Int = -999999,
    weight: Int = sequence,
    adSource: String? = ""
) {
    // Passing this positionally as the first argument selects the top-level attachHomeExposure,
    // not this extension, whose first parameter is a String. pageId, pageUrl and the attach fields
    // keep their defaults. Because adPosition, adName and weight default to eId, skuName and
    // sequence, a call with eId = "3" and sequence = 5 attaches adPosition "3" and weight 5 unless
    // those are given explicitly.
    attachHomeExposure(
        this,
        module = moduleName,
        moduleCode = moduleCode,
        adPosition = adPosition,
        adId = adId,
        adName = adName,
        skuId = skuId,
        omsId = omsId,
        weight = weight,
        transparent = adSource ?: ""
    )
}

/** buildHomeExposureJson with the card-item names of View.attachHomeExposure above. */
fun buildHomeExposureJson(
    moduleName: String,
    moduleCode: String = "",
    eId: String = "",
    skuId: String = "",
    skuName: String? = "",
    omsId: String = "",
    sequence: Int = -999999,
    adSource: String? = ""
): HomeExposureJson = buildHomeExposureJson(
    module = moduleName,
    moduleCode = moduleCode,
    adPosition = eId,
    adName = skuName ?: "",
    skuId = skuId,
    omsId = omsId,
    weight = sequence,
    transparent = adSource ?: ""
)

/**
 * Reports a tap on an item of a home card as storeapp_ad_clk (its callers call it from their
 * click handlers): module [moduleName], module code [moduleCode] or [moduleId], position [eId] or
 * [positionId], goods [skuId]/[goodsId] and [skuName]/[goodsName], target [linkUrl]/[toUrl].
 * [labelName] and [outLinkParams] go in as extra pairs.
 */
fun trackHomeExposure(
    moduleName: String,
    moduleCode: String = "",
    moduleId: String = moduleCode,
    eId: String = "",
    positionId: String = eId,
    skuId: String? = null,
    goodsId: String? = skuId,
    skuName: String? = "",
    goodsName: String? = skuName,
    labelName: String = "",
    linkUrl: String? = "",
    toUrl: String? = linkUrl,
    omsId: String = "",
    sequence: Int = -999999,
    weight: Int = sequence,
    adSource: String? = "",
    transparent: String? = adSource,
    outLinkParams: List<Pair<String, String?>>? = null
) {
    // Collects the extra pairs: label_name only when labelName is non-empty, then every
    // outLinkParams pair with a null value turned into "". An empty list is still passed on, and
    // trackAdClickDetail then sets no extra keys.
    val others = arrayListOf<Pair<String, String>>()
    if (labelName.isNotEmpty()) others.add(Pair("label_name", labelName))
    outLinkParams?.forEach { others.add(Pair(it.first, it.second ?: "")) }
    // The values used are moduleId, positionId, goodsId, goodsName, toUrl, weight and transparent,
    // each defaulting to its alias (moduleCode, eId, skuId, skuName, linkUrl, sequence, adSource).
    // A null goodsId leaves sku_id out, and an empty toUrl or omsId leaves page_url or code out.
    trackAdClickDetail(
        module = moduleName,
        moduleCode = moduleId,
        adPosition = positionId,
        adName = goodsName ?: "",
        page_url = toUrl ?: "",
        skuId = goodsId,
        omsId = omsId,
        weight = weight,
        transparent = transparent ?: "",
        others = others
    )
}

/**
 * Reports a tap on item [adPosition] of a home card as storeapp_ad_clk. [view] is the tapped
 * card; [itemType] is the card's item type code, [title] the item's name and [outLinkParams]
 * extra pairs (for example the target url).
 */
fun trackItemClick(
    view: View,
    itemType: String,
    module: String,
    moduleCode: String,
    adPosition: String,
    title: String? = "",
    omsId: String = "",
    weight: Int = -999999,
    outLinkParams: List<Pair<String, String?>>? = null
) {
    // outLinkParams is mapped with null values replaced by "", while a null list stays null, so no
    // extra keys are set. A null title becomes an empty adName.
    trackAdClickDetail(
        module = module,
        moduleCode = moduleCode,
        adPosition = adPosition,
        adName = title ?: "",
        omsId = omsId,
        weight = weight,
        itemtype = itemType,
        others = outLinkParams?.map { Pair(it.first, it.second ?: "") }
    )
}

/**
 * The sensor pairs of the 积分膨胀 (points-multiplier) card: the module name, the card and its
 * position, the activity and its draw state, the OMS id and the card's seq.
 */
private fun integralPairs(
    com: String,
    resources_id: String,
    resources_position: String,
    activity_id: String?,
    activity_name: String?,
    activity_type: String,
    oms_id: String,
    top_position: Int,
    create_source: String,
    draw_status: String
): List<Pair<String, Any?>> = listOf(
    Pair("module", com),
    Pair("resource_id", resources_id),
    Pair("resources_position", resources_position),
    Pair("activity_id", activity_id ?: ""),
    Pair("activity_name", activity_name ?: ""),
    Pair("activity_type", activity_type),
    Pair("oms_id", oms_id),
    Pair("top_position", top_position),
    Pair("create_source", create_source),
    Pair("draw_status", draw_status)
)

/** Reports a tap on a button ([hit_btn]) of the 积分膨胀 card as storeapp_module_clk. */
fun trackIntegralClick(
    com: String,
    resources_id: String,
    resources_position: String,
    activity_id: String?,
    activity_name: String?,
    activity_type: String = "",
    hit_btn: String? = "",
    oms_id: String = "",
    top_position: Int = -999999,
    create_source: String = "",
    draw_status: String = ""
) {
    val bean = SensorsBean()
    integralPairs(
        com, resources_id, resources_position, activity_id, activity_name, activity_type,
        oms_id, top_position, create_source, draw_status
    ).forEach {
        // top_position is the only Int among the shared pairs, so it goes through the Int overload
        // of setValue. Every other value is turned into a string, with null becoming "", though
        // integralPairs already replaces the null activity fields.
        val value = it.second
        if (value is Int) bean.setValue(it.first, value) else bean.setValue(it.first, value?.toString() ?: "")
    }
    // hit_btn is set after the shared pairs, and a null button becomes "".
    bean.setValue("hit_btn", hit_btn ?: "")
    StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
}

/** Attaches the 积分膨胀 card's exposure (storeapp_module_exp) to this view. */
fun View.attachHomeExposure(
    com: String,
    activity_id: String?,
    activity_name: String?,
    draw_status: String = "",
    activity_type: String = "",
    resource_id: String = "",
    resources_position: String = "",
    oms_id: String = "",
    top_position: Int = -999999,
    create_source: String = ""
) {
    // Unlike trackIntegralClick, the values go straight into a JSONObject. top_position stays a
    // JSON number, and the activity fields are already non-null, so put keeps every key.
    val json = JSONObject()
    integralPairs(
        com, resource_id, resources_position, activity_id, activity_name, activity_type,
        oms_id, top_position, create_source, draw_status
    ).forEach { json.put(it.first, it.second) }
    // Only the storeapp_module_exp exposure is attached here; unlike the top-level
    // attachHomeExposure, no common-properties exposure is added.
    ExposureUtil.attachExposure(this, Exposure("storeapp_module_exp", json))
}
