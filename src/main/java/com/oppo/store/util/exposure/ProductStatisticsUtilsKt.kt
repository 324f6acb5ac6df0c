/*
 * Holds, as top-level constants, the event names sent by the product detail page and by the order,
 * payment and share flows. Java sees them under the class name ProductStatisticsUtilsKt.
 */
@file:JvmName("ProductStatisticsUtilsKt")

package com.oppo.store.util.exposure

/**
 * 商品详情页 埋点事件名
 */

const val EVENT_VIEW_PRODUCT_PAGE = "viewProductPage" // 浏览商品详情页
const val EVENT_PRODUCT_PAGE_CLICK = "ProductPageClick" // 浏览商品详情页点击
const val EVENT_RESERVE_CLICK = "ReserveClick"
const val EVENT_COUPON_GET = "coupon_get"
const val EVENT_PRODUCT_PAGE_EXPOSURE = "ProductPageExposure" // 商品详情页曝光

/**
 * Same string as EVENT_VIEW_PRODUCT_PAGE, so both constants produce an identical event name.
 */
const val EVENT_VIEW_PRODUCT_PAGE_LEGACY = "viewProductPage"
const val EVENT_ADD_TO_SHOPPING_CART = "BaddToShoppingcart" // 加入购物车
const val EVENT_EXCEPTION_MONITORING = "ExceptionMonitoring" // 异常监控
const val EVENT_CONFIRM_ORDER = "BconfirmOrder" // 确认页参数
const val EVENT_SUBMIT_ORDER = "BsubmitOrder"  // 提交订单
const val EVENT_SUBMIT_ORDER_DETAIL = "BsubmitOrderDetail" // 提交订单接口入参
const val EVENT_PAY_ORDER_DETAIL = "BpayOrderDetail" //支付订单查询
const val EVENT_PAY_RESULT = "BpayResult" //支付结果
const val EVENT_PAY_RESULT_DETAIL = "BpayResultDetail" //支付结果接口入参


const val EVENT_SHARE_CLICK = "ShareClick" // 分享点击
const val EVENT_SHARE_FLOAT_LAYER_CLICK = "ShareFloatLayerClick" // 分享二级弹窗
const val EVENT_SHARE_RESULT = "ShareResult" // 分享结果
private const val LOG_TAG = "ProductStatisticsUtils"
