/*
 * Builds Sensors analytics payloads for community feed cards and content, then either sends them
 * at once through StatisticsUtil or hands them to a view that reports the exposure. The card and
 * content reporters work the same way. Each creates a new SensorsBean, writes the fixed page id
 * and the shared top-level pageName, and then copies path, module, ad and content fields from its
 * arguments. reportExposure attaches the event and the common properties to an ordinary View
 * through ExposureUtil. reportContentExposureView passes the bean to a
 * CommunityExposureConstraintLayout, and the click and plain exposure reporters send at once.
 * reportFunctionClick takes the page id and name from its caller instead.
 */
package com.oppo.community.core.widget.util

import android.view.View
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout

/**
 * Event sent by reportFunctionClick for toolbar function clicks.
 */
const val prodFuncClkEvent: String = "Prod_Func_Clk"

/**
 * Event sent by reportContentClick.
 */
const val contentClkEvent: String = "community_content_clk"

/**
 * Event used by all three exposure reporters, whether they send at once or attach the event to a
 * view.
 */
const val contentExpEvent: String = "community_content_exp"


//该sensors模版中page_id 和 page_nm 为常量
const val pageIdValue = "100"
/**
 * In the card and content reporters, the value for this key comes from the top-level pageName, not
 * from a parameter.
 */
const val pageNameKey = "page_nm"

/**
 * Navigation path and module keys, filled from firstPath, secondPath and moduleName in each card
 * and content reporter.
 */
const val firstLevelPathKey = "first_lvl_path"
const val secondLevelPathKey = "second_lvl_path"
const val moduleNameKey = "module_nm"

/**
 * Ad field keys; only reportContentClick writes adUrlKey.
 */
const val adTypeKey = "ADType"
const val adStyleKey = "ADStyle"
const val adTitleKey = "adTitle"
const val adUrlKey = "adUrl"
const val adModuleKey = "adModule"


const val contentNameKey = "content_name"
const val contentStatusKey = "content_status"
const val commonPropertiesKey = "common_properties"
const val contentIdKey = "content_ID"


/**
 * Chosen once, when this file's top-level properties are first initialised, from whether the
 * running app is the community app. Because it is a var, any later assignment changes the page
 * name of every report built after it.
 */
var pageName = if (GlobalParams.isCommunityAPP()) "首页频道" else "发现频道"

/**
 * 卡片曝光 sensors上报。
 */
fun reportExposure(
    firstPath: String = "",
    secondPath: String = "",
    code: String = "",
    moduleName: String = "",
    moduleId: String = "",

    adPosition: String = "",
    weight: String = "",
    transparent: String = "",
    adId: String = "9999",
    adType: String = "",
    adName: String = "",
    adStyle: String = "",
    adDetail: String = "",
    adModule: String = "",

    adTitle: String = "",
    view: View
) {
    // A new bean is made on each call, so no values carry over between reports. adId is 9999
    // unless the caller passes another value.
    val sensorsBean = SensorsBean()

    //该sensors模版中page_id 和 page_nm 为常量
    sensorsBean.setValue("page_id", pageIdValue)
    sensorsBean.setValue(pageNameKey, pageName)
    sensorsBean.setValue(firstLevelPathKey, firstPath)

    sensorsBean.setValue(secondLevelPathKey, secondPath)
    sensorsBean.setValue("code", code)
    sensorsBean.setValue(moduleNameKey, moduleName)
    sensorsBean.setValue("module_id", moduleId)
    sensorsBean.setValue("adPosition", adPosition)
    sensorsBean.setValue("weight", weight)
    sensorsBean.setValue("transparent", transparent)

    sensorsBean.setValue("adId", adId)
    sensorsBean.setValue(adTypeKey, adType)
    sensorsBean.setValue("adName", adName)
    sensorsBean.setValue(adStyleKey, adStyle)
    sensorsBean.setValue("addetail", adDetail)
    sensorsBean.setValue(adModuleKey, adModule)
    sensorsBean.setValue(adTitleKey, adTitle)

    // The event is not sent here. It is attached to the view with its payload, and reporting is
    // left to ExposureUtil's handling of that view.
    val jsonObject = sensorsBean.jsonObject
    ExposureUtil.attachExposure(view, Exposure(contentExpEvent, jsonObject))

    //公共上报属性
    val attach = SensorCommonPropertyJson()
    // Common properties are attached to the same view under the common_properties name, kept apart
    // from the event payload.
    val jsonCommonPropertiesObject = attach.sensorCommonProperty

    ExposureUtil.attachCommonProperties(
        view,
        Exposure(commonPropertiesKey, jsonCommonPropertiesObject)
    )


}

/**
 * 卡片内容点击 sensors上报。
 * @param contentId 内容id
 */
fun reportContentClick(
    firstPath: String? = "",
    secondPath: String? = "",
    code: String? = "",
    moduleName: String? = "",
    moduleId: String? = "",

    adPosition: String? = "",
    weight: String? = "",
    transparent: String? = "",
    adId: String? = "9999",
    adType: String? = "",
    adName: String? = "",
    adStyle: String? = "",
    adDetail: String? = "",
    adTitle: String? = "",
    adUrl: String? = "",

    adModule: String? = "",
    contentName: String? = "",
    contentStatus: String? = "",
    contentId: String? = "",
) {
    // The parameters here are nullable and are written as given. Passing null explicitly bypasses
    // the empty-string default, so setValue is called with null for that key.
    val sensorsBean = SensorsBean()

    sensorsBean.setValue("page_id", pageIdValue)//该sensors模版中page_id 和 page_nm 为常量
    sensorsBean.setValue(pageNameKey, pageName)

    sensorsBean.setValue(firstLevelPathKey, firstPath)
    sensorsBean.setValue(secondLevelPathKey, secondPath)

    sensorsBean.setValue("code", code)
    sensorsBean.setValue(moduleNameKey, moduleName)
    sensorsBean.setValue("module_id", moduleId)
    sensorsBean.setValue("adPosition", adPosition)
    sensorsBean.setValue("weight", weight)
    sensorsBean.setValue("transparent", transparent)
    sensorsBean.setValue("adId", adId)
    sensorsBean.setValue(adTypeKey, adType)
    sensorsBean.setValue("adName", adName)
    sensorsBean.setValue(adStyleKey, adStyle)
    sensorsBean.setValue("addetail", adDetail)

    sensorsBean.setValue(adTitleKey, adTitle)
    // Only this reporter writes the ad URL and the content name and status.
    sensorsBean.setValue(adUrlKey, adUrl)
    sensorsBean.setValue(adModuleKey, adModule)

    sensorsBean.setValue(contentNameKey, contentName)
    sensorsBean.setValue(contentStatusKey, contentStatus)
    sensorsBean.setValue(contentIdKey, contentId)


    // Sent at once, with no view or exposure tracking involved.
    StatisticsUtil.sensorsStatistics(contentClkEvent, sensorsBean)
}

/**
 * 内容曝光 sensors上报。
 * @param contentId 内容id
 */
fun reportContentExposure(
    firstPath: String = "",
    secondPath: String = "",
    code: String = "",
    moduleName: String = "",
    moduleId: String = "",

    adPosition: String = "",
    weight: String = "",
    transparent: String = "",
    adId: String = "9999",
    adType: String = "",
    adName: String = "",
    adStyle: String = "",
    adDetail: String = "",

    adModule: String = "",
    adTitle: String = "",
    contentId: String = "",
) {
    // Writes the same fields as reportExposure plus the content id. It sends them at once instead
    // of attaching them to a view, and without the common properties.
    val bean = SensorsBean()
    //该sensors模版中page_id 和 page_nm 为常量

    bean.setValue("page_id", pageIdValue)
    bean.setValue(pageNameKey, pageName)

    bean.setValue(firstLevelPathKey, firstPath)
    bean.setValue(secondLevelPathKey, secondPath)

    bean.setValue("code", code)
    bean.setValue(moduleNameKey, moduleName)
    bean.setValue("module_id", moduleId)

    bean.setValue("adPosition", adPosition)
    bean.setValue("weight", weight)
    bean.setValue("transparent", transparent)

    bean.setValue("adId", adId)
    bean.setValue(adTypeKey, adType)
    bean.setValue("adName", adName)
    bean.setValue(adStyleKey, adStyle)
    bean.setValue("addetail", adDetail)

    bean.setValue(adModuleKey, adModule)
    bean.setValue(adTitleKey, adTitle)


    bean.setValue(contentIdKey, contentId)

    StatisticsUtil.sensorsStatistics(contentExpEvent, bean)
}

/**
 * 内容曝光：自定义View调用
 */
fun reportContentExposureView(
    firstPath: String = "",
    secondPath: String = "",
    code: String = "",
    moduleName: String = "",
    moduleId: String = "",

    adPosition: String = "",
    weight: String = "",
    transparent: String = "",
    adId: String = "9999",
    adType: String = "",
    adName: String = "",
    adStyle: String = "",
    adDetail: String = "",
    adModule: String = "",

    adTitle: String = "",
    contentId: String = "",
    view: CommunityExposureConstraintLayout
) {
    // Builds the same payload as reportContentExposure; only the delivery differs.
    val bean = SensorsBean()
    //该sensors模版中page_id 和 page_nm 为常量

    bean.setValue("page_id", pageIdValue)
    bean.setValue(pageNameKey, pageName)

    bean.setValue(firstLevelPathKey, firstPath)
    bean.setValue(secondLevelPathKey, secondPath)

    bean.setValue("code", code)
    bean.setValue(moduleNameKey, moduleName)
    bean.setValue("module_id", moduleId)

    bean.setValue("adPosition", adPosition)
    bean.setValue("weight", weight)
    bean.setValue("transparent", transparent)

    bean.setValue("adId", adId)
    bean.setValue(adTypeKey, adType)
    bean.setValue("adName", adName)
    bean.setValue(adStyleKey, adStyle)
    bean.setValue("addetail", adDetail)

    bean.setValue(adModuleKey, adModule)
    bean.setValue(adTitleKey, adTitle)


    bean.setValue(contentIdKey, contentId)
    // Delivery goes to the layout's trackExposure, which receives the exposure event name and the
    // bean.
    view.trackExposure(
        contentExpEvent,
        bean
    )

}

/**
 * 功能点击 sensors上报。
 * @param elementId 元素id，用于标识元素的唯一性
 * @param elementName 元素名称，用于描述元素的内容或功能
 * @param pageId 页面id
 * @param pageName 页面名称
 */
fun reportFunctionClick(
    pageId: String = "",
    pageName: String = "",
    elementId: String = "",
    elementName: String = ""
) {

    // Unlike the other reporters, the page id and name come from the arguments, and the module id
    // and name are fixed to the top toolbar module.
    val sensorsBean = SensorsBean()

    sensorsBean.setValue("page_id", pageId)
    // pageName here is the parameter, which shadows the top-level pageName var.
    sensorsBean.setValue("page_nm", pageName)
    sensorsBean.setValue("module_id", "1")
    sensorsBean.setValue("module_nm", "顶部工具栏模块")
    sensorsBean.setValue("element_id", elementId)
    sensorsBean.setValue("element_name", elementName)

    StatisticsUtil.sensorsStatistics(prodFuncClkEvent, sensorsBean)


}

/**
 * Maps a content type code to its report name. For example, 3 gives Carousel, and any code other
 * than 1 to 4 gives an empty string.
 */
fun getContentTypeName(type: Int) = when (type) {
    1 -> "post"
    2 -> "live"
    3 -> "Carousel"
    4 -> "topic_list"
    else -> ""
}
