/*
 * Builds analytics payloads for the points redemption page and passes them to the statistics
 * library. Each function fills a new SensorsBean with the fixed page id and name, a module id and
 * per-call fields. The click and page-view functions send it at once through
 * StatisticsUtil.trackEvent under an event type name. The exposure functions do not send anything
 * themselves; they hand the bean's JSON and the view to ExposureUtil.bindExposure. trackSortClick
 * turns a button position and the current sort key into ids and a button status, then delegates to
 * trackElementClick, while product and banner ids are derived from the list position.
 */
package com.oppo.store.action.util

import android.view.View
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil

/**
 * 积分兑换使用的埋点
 */

//    1、埋点类型
//    页面浏览：                                                            PageViewScreen
//    元素点击：                                                            ElementClick
//    元素曝光：                                                            ElementExposure

//    2、页面浏览/元素点击通用属性
//    page_id:                                                              页面id
//    page_name:                                                            页面name
//    module_id:                                                            模块id
//    module:                                                               模块name
//    position_id:                                                          坑位id
//    element_id:                                                           元素id
//    element_name:                                                         元素name
//    title:                                                                元素标题


const val PAGE_ID = "115"
const val PAGE_NAME = "积分抵现页"

/**
 * Module ids are two-digit strings that go between the page id "115" and a two-digit position id
 * to form element ids.
 */
const val MODULE_ID_FILTER = "01"//排序
const val MODULE_ID_PRODUCT = "02"//商品
const val MODULE_ID_BANNER = "03"//广告

const val MODULE_NAME_PRODUCT = "积分抵现商品"//商品
const val MODULE_NAME_BANNER = "积分抵现banner"//广告

//========以下部分为 积分抵现页点击事件埋点(点击页面按钮类型)=========
const val POSITION_ID_CLICK_SORT_NORMAL = "01"//点击综合排序
/**
 * These position ids are the last two digits of the matching element ids below.
 */
const val POSITION_ID_CLICK_INTEGRAL = "02"//点击积分比例排序
const val POSITION_ID_CLICK_PRICE = "03"//点击价格排序
const val POSITION_ID_CLICK_INTEGRAL_RULE = "04"//点击右上角积分

/**
 * Each id is "115" plus module "01" plus the position id, e.g. the ratio button is "115" + "01" +
 * "02" = "1150102".
 */
const val ELEMENT_ID_CLICK_SORT_NORMAL = "1150101"//点击综合排序-按钮
const val ELEMENT_ID_CLICK_INTEGRAL = "1150102"//点击积分比例排序-按钮
const val ELEMENT_ID_CLICK_PRICE = "1150103"//点击价格排序-按钮
const val ELEMENT_ID_CLICK_INTEGRAL_RULE = "1150104"//点击右上角积分-按钮

const val ELEMENT_NAME_CLICK_SORT_NORMAL = "点击综合排序"
const val ELEMENT_NAME_CLICK_INTEGRAL = "点击积分比例排序"
const val ELEMENT_NAME_CLICK_PRICE = "点击价格排序"
const val ELEMENT_NAME_CLICK_INTEGRAL_RULE = "点击右上角积分"

//========以下部分为 积分抵现商品的曝光与点击埋点=========
const val ELEMENT_NAME_PRODUCT = "具体商品曝光"
const val ELEMENT_NAME_CLICK_PRODUCT = "点击具体商品"
//=====================================================================


//曝光类型
private const val TYPE_EXPOSURE = "ElementExposure"
//点击类型
private const val TYPE_CLICK = "ElementClick"
/**
 * These event type strings are passed as the event name, and the exposure type is wrapped in an
 * Exposure together with the JSON.
 */
private const val TYPE_PAGE_VIEW = "PageViewScreen"


/**
 * 商品的曝光数据
 * position 位置序号
 * element_id 未使用，实际上报的元素id由模块id与位置序号拼接
 * title:商品标题
 * sub_cate 商品的分类
 * integral_rate 积分抵现的积分比例
 */
fun trackProductExposure(
    view: View,
    position: Int,
    element_id: String,
    title: String,
    sub_cate: String = "",
    sku_id: String = "",
    spu_id: String = "",
    integral_rate: String = ""
) {
    var bean = SensorsBean()

    bean.setValue("page_id", PAGE_ID)
    bean.setValue("page_name", PAGE_NAME)
    bean.setValue("module_id", MODULE_ID_PRODUCT)
    bean.setValue("module", MODULE_NAME_PRODUCT)

    // The position is made 1-based and zero-padded to two digits: 0 gives "01", 8 gives "09", 9
    // gives "10", and 99 gives "100" with no padding.
    var position_id = if (position + 1 > 9) "${position + 1}" else "0${position + 1}"
    // The local shadows the element_id parameter, e.g. position 4 gives "1150205".
    var element_id = "115${MODULE_ID_PRODUCT}${position_id}"
    bean.setValue("position_id", position_id)//位置序号
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", ELEMENT_NAME_PRODUCT)
    bean.setValue("title", title)
    bean.setValue("sub_cate", sub_cate)
    bean.setValue("sku_id", sku_id)
    bean.setValue("spu_id", spu_id)
    bean.setValue("integral_rate", integral_rate)
    // This records the time of this call, when the binding is set up, and it is stored in the
    // bean.
    bean.setValue("exposure_time", System.currentTimeMillis())

    // The view is bound together with the JSON from this bean, so nothing is sent from this
    // function.
    ExposureUtil.bindExposure(view, Exposure(TYPE_EXPOSURE, bean.jsonObject))
}

/**
 * 顶部Banner的曝光数据
 *
 * position 位置序号
 * banner_id 广告banner的id
 * banner_name 广告banner的名称
 */
fun trackBannerExposure(
    view: View,
    position: Int,
    banner_id: String,
    banner_name: String = ""
) {
    var bean = SensorsBean()

    bean.setValue("page_id", PAGE_ID)
    bean.setValue("page_name", PAGE_NAME)
    bean.setValue("module_id", MODULE_ID_BANNER)
    bean.setValue("module", MODULE_NAME_BANNER)

    // The position is made 1-based and zero-padded to two digits, the same as for products.
    var position_id = if (position + 1 > 9) "${position + 1}" else "0${position + 1}"
    // Banner element ids use module "03", so position 0 gives "1150301".
    var element_id = "115${MODULE_ID_BANNER}${position_id}"
    bean.setValue("position_id", position_id)//位置序号
    bean.setValue("element_id", element_id)
    // Unlike the product functions, the element name here is a literal and not a named constant.
    bean.setValue("element_name", "顶部banner曝光")
    bean.setValue("banner_id", banner_id)
    bean.setValue("banner_name", banner_name)
    bean.setValue("exposure_time", System.currentTimeMillis())

    ExposureUtil.bindExposure(view, Exposure(TYPE_EXPOSURE, bean.jsonObject))
}

/**
 * 排序按钮点击事件,对应的SensorBean Json数据
 * position 排序按钮位置
 * sort 当前点击的排序方式。
 *
 * //综合排序：normal
 * //积分比例升序：discntRatioAsc
 * //积分比例降序：discntRatioDesc
 * //价格升序：priceAsc
 * //价格降序：priceDesc
 */
fun trackSortClick(position: Int, sort: String, title: String) {
    var position_id = ""
    var element_id = ""
    var element_name = ""
    var button_status = ""

    // Positions 0, 1 and 2 are the default, price and ratio buttons. Any other value, including a
    // negative one, is reported as the points button at the top right.
    when (position) {
        0 -> {
            position_id = POSITION_ID_CLICK_SORT_NORMAL
            element_id = ELEMENT_ID_CLICK_SORT_NORMAL
            element_name = ELEMENT_NAME_CLICK_SORT_NORMAL
            button_status = ""
        }
        1 -> {
            // Only the exact ascending key reports "up"; any other sort, including "normal" or an
            // empty string, reports "down".
            val isAsc = sort == SORT_PRICE_ASC
            position_id = POSITION_ID_CLICK_PRICE
            element_id = ELEMENT_ID_CLICK_PRICE
            element_name = ELEMENT_NAME_CLICK_PRICE
            button_status = if (isAsc) "up" else "down"
        }
        2 -> {
            // This works the same way for the ratio button: only "discntRatioAsc" counts as
            // ascending.
            val isAsc = sort == SORT_DISCNT_RATIO_ASC
            position_id = POSITION_ID_CLICK_INTEGRAL
            element_id = ELEMENT_ID_CLICK_INTEGRAL
            element_name = ELEMENT_NAME_CLICK_INTEGRAL
            button_status = if (isAsc) "up" else "down"
        }
        else -> {
            position_id = POSITION_ID_CLICK_INTEGRAL_RULE
            element_id = ELEMENT_ID_CLICK_INTEGRAL_RULE
            element_name = ELEMENT_NAME_CLICK_INTEGRAL_RULE
            button_status = ""
        }
    }

    // The default-sort and points-button cases pass an empty status, so their events carry no
    // button_status field.
    trackElementClick(position_id, element_id, element_name, title, button_status)
}


/**
 * 排序按钮与价格按钮的点击事件,对应的SensorBean Json数据
 * 供其他方法调用的,构建各种上报数据时的方法。
 *
 * position_id 排序按钮的位置id
 * element_id 排序按钮的元素id
 * element_name 排序按钮的元素名字.
 * button_status 当前排序按钮的状态，为空时不上报.
 */
fun trackElementClick(
    position_id: String,
    element_id: String,
    element_name: String,
    title: String,
    button_status: String = ""
) {
    var bean = SensorsBean()
    bean.setValue("page_id", PAGE_ID)
    bean.setValue("page_name", PAGE_NAME)
    // Every click routed through here is filed under the sort module "01", and no "module" name
    // field is set.
    bean.setValue("module_id", MODULE_ID_FILTER)
    bean.setValue("position_id", position_id)
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", element_name)
    bean.setValue("title", title)
    // An empty status is left out entirely instead of being sent as an empty value.
    if (button_status.length > 0)
        bean.setValue("button_status", button_status)

    StatisticsUtil.trackEvent(TYPE_CLICK, bean)
}

/**
 * 页面浏览埋点，固定不变数据
 */
fun trackPageView() {
    // The page view carries only the page id and the page name.
    var bean = SensorsBean()
    bean.setValue("page_id", PAGE_ID)
    bean.setValue("page_name", PAGE_NAME)
    StatisticsUtil.trackEvent(TYPE_PAGE_VIEW, bean)
}

/**
 * 点击商品的埋点数据
 *
 * position 位置序号
 * element_id 未使用，实际上报的元素id由模块id与位置序号拼接
 * title:商品标题
 * sub_cate 商品的分类
 * integral_rate 积分抵现的积分比例
 */
fun trackProductClick(
    position: Int,
    element_id: String,
    title: String,
    sub_cate: String = "",
    sku_id: String = "",
    spu_id: String = "",
    integral_rate: String = ""
) {
    var bean = SensorsBean()

    bean.setValue("page_id", PAGE_ID)//所在页面
    bean.setValue("page_name", PAGE_NAME)
    bean.setValue("module_id", MODULE_ID_PRODUCT)
    bean.setValue("module", MODULE_NAME_PRODUCT)
    // This uses the same zero-padded 1-based position id as trackProductExposure.
    var position_id = if (position + 1 > 9) "${position + 1}" else "0${position + 1}"
    // The parameter is shadowed here, so position 0 gives "1150201". Unlike the exposure version,
    // no exposure_time is added.
    var element_id = "115${MODULE_ID_PRODUCT}${position_id}"
    bean.setValue("position_id", position_id)//位置序号

    bean.setValue("element_id", element_id)
    bean.setValue("element_name", ELEMENT_NAME_CLICK_PRODUCT)
    bean.setValue("title", title)
    bean.setValue("sub_cate", sub_cate)
    bean.setValue("sku_id", sku_id)
    bean.setValue("spu_id", spu_id)
    bean.setValue("integral_rate", integral_rate)
    StatisticsUtil.trackEvent(TYPE_CLICK, bean)
}

/**
 * 顶部Banner的点击数据
 *
 * position 位置序号
 * banner_id 广告banner的id
 * banner_name 广告banner的名称
 */
fun trackBannerClick(
    position: Int,
    element_id: String,
    banner_id: String,
    banner_name: String = ""
) {
    var bean = SensorsBean()

    bean.setValue("page_id", PAGE_ID)//所在页面
    bean.setValue("page_name", PAGE_NAME)
    bean.setValue("module_id", MODULE_ID_BANNER)
    bean.setValue("module", MODULE_NAME_BANNER)

    var position_id = if (position + 1 > 9) "${position + 1}" else "0${position + 1}"
    // The element_id parameter is shadowed by this local, which uses the banner module, so
    // position 2 gives "1150303".
    var element_id = "115${MODULE_ID_BANNER}${position_id}"
    bean.setValue("position_id", position_id)//位置序号
    bean.setValue("element_id", element_id)
    bean.setValue("element_name", "点击顶部banner")

    bean.setValue("banner_id", banner_id)
    bean.setValue("banner_name", banner_name)
    StatisticsUtil.trackEvent(TYPE_CLICK, bean)
}
