/*
 * Names the property keys and event names for comment-module tracking, covering page, module,
 * element, product and evaluation fields. The Java facade class is named SensorsBeanKt.
 */
@file:JvmName("SensorsBeanKt")

package com.heytap.store.business.comment.consts

const val pageIdKey = "page_id"
const val pageNameKey = "page_name"
const val moduleIdKey = "module_id"
const val moduleKey = "module"
const val positionIdKey = "position_id"
const val elementIdKey = "element_id"
const val elementNameKey = "element_name"
const val skuIdKey = "sku_id"
const val spuIdKey = "spu_id"
const val evaluateWordsKey = "evaluate_words"
const val evaluateIdKey = "evaluate_id"
/**
 * These keys differ in spelling and case from spuIdKey and skuIdKey.
 */
const val productSpuIdKey = "product_ID_SPU"
const val productIdKey = "product_ID"
const val positionKey = "position"
const val evaluateTagKey = "evaluate_tag"

//事件
const val elementClickEvent =  "ElementClick"
const val elementExposureEvent = "ElementExposure"
const val pageViewScreenEvent = "PageViewScreen"
