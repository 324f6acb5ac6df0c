/*
 * Reports analytics events for product detail page elements through SensorsBean. Both functions
 * fill a bean with the same page, module, position and element keys, then add any extra property
 * pairs. reportElementClick sends the bean straight away as an "ElementClick" event through
 * StatisticsUtil. reportElementExposure instead passes an "ElementExposure" event, built from the
 * bean's JSON, to ExposureUtil.bindExposure along with the given view. The KEY_ constants name the
 * properties. PAGE_TYPE_CODE, PAGE_NAME_PRODUCT_DETAIL and MODULE_ID_CODE are fixed values for
 * this page and module.
 */
@file:JvmName("ProductDetailDataReportUtilKt")

package com.oppo.store.product.util

import android.view.View
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil

const val KEY_PAGE_ID: String = "page_id"

const val KEY_PAGE_NAME: String = "page_name"

const val KEY_MODULE_ID: String = "module_id"

const val KEY_MODULE: String = "module"

const val KEY_POSITION_ID: String = "position_id"

const val KEY_ELEMENT_ID: String = "element_id"

const val KEY_ELEMENT_NAME: String = "element_name"

const val KEY_SKU_ID: String = "sku_id"

const val KEY_SPU_ID: String = "spu_id"

const val KEY_EVALUATE_WORDS: String = "evaluate_words"

const val KEY_EVALUATE_ID: String = "evaluate_id"

const val PAGE_TYPE_CODE = "300"

const val PAGE_NAME_PRODUCT_DETAIL = "商品详情页"

const val MODULE_ID_CODE = "17"

/**
 * pageId, pageName and moduleId default to empty strings and are still written. module, position
 * and element values must be given.
 */
fun reportElementClick(pageId: String = "", pageName: String = "", moduleId: String = "", module: String,
                       positionId: String, elementId: String, elementName: String, prop: List<Pair<String, String>>? = null) {
    val sensorBean = SensorsBean().apply {
        setValue(KEY_PAGE_ID, pageId)
        setValue(KEY_PAGE_NAME, pageName)
        setValue(KEY_MODULE, module)
        setValue(KEY_MODULE_ID, moduleId)
        setValue(KEY_POSITION_ID,positionId)
        setValue(KEY_ELEMENT_ID,elementId)
        setValue(KEY_ELEMENT_NAME,elementName)
        // Extra pairs are written after the fixed keys, in list order. A null or empty prop adds
        // nothing.
        if(!prop.isNullOrEmpty()){
            prop.forEach {
                setValue(it.first,it.second)
            }
        }
    }
    StatisticsUtil.reportSensorsEvent("ElementClick", sensorBean)
}

fun reportElementExposure(view:View,pageId: String = "", pageName: String = "", moduleId: String = "", module: String,
                          positionId: String, elementId: String, elementName: String, prop: List<Pair<String, String>>? = null) {
    val sensorBean = SensorsBean().apply {
        setValue(KEY_PAGE_ID, pageId)
        setValue(KEY_PAGE_NAME, pageName)
        setValue(KEY_MODULE, module)
        setValue(KEY_MODULE_ID, moduleId)
        setValue(KEY_POSITION_ID,positionId)
        setValue(KEY_ELEMENT_ID,elementId)
        setValue(KEY_ELEMENT_NAME,elementName)
        if(!prop.isNullOrEmpty()){
            prop.forEach {
                setValue(it.first,it.second)
            }
        }
    }
    // The event name and the bean's JSON are bound to the view rather than reported directly.
    ExposureUtil.bindExposure(view, Exposure("ElementExposure", sensorBean.jsonObject))
}
