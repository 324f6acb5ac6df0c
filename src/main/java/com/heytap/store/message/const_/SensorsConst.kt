/*
 * Field names, event names and codes used in tracking payloads, such as the keys set on a
 * SensorsBean. JvmName places these constants in the Java class SensorsBeanKt, so Java callers
 * reach them through that name.
 */
@file:JvmName("SensorsBeanKt")

package com.heytap.store.message.const_

// 神策字段
const val PAGE_ID = "page_id"
const val PAGE_NAME = "page_name"
const val MODULE_ID = "module_id"
const val MODULE = "module"
const val POSITION_ID = "position_id"
const val ELEMENT_ID = "element_id"
const val ELEMENT_NAME = "element_name"
const val SKU_ID = "sku_id"
const val SPU_ID = "spu_id"
const val EVALUATE_WORDS = "evaluate_words"
const val EVALUATE_ID = "evaluate_id"
const val SOURCE_SORT = "source_sort"

//神策事件
const val ELEMENT_CLICK_EVENT = "ElementClick"
const val ELEMENT_EXPOSURE_EVENT = "ElementExposure"
const val PAGE_VIEW_SCREEN_EVENT = "PageViewScreen"

//客态页面神策码和页面名称
const val PAGE_CODE_MESSAGE_CENTER = "113"
const val PAGE_NAME_MESSAGE_CENTER = "消息中心页"

//客态模块神策码
const val SENSORS_CODE_01 = "01"
const val SENSORS_CODE_02 = "02"
const val SENSORS_CODE_03 = "03"
const val SENSORS_CODE_04 = "04"
