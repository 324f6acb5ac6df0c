/*
 * Holds mutable pre-sale pricing: down payment and final price strings, plus end/start times with
 * flags for showing them.
 */
package com.heytap.store.product.productdetail.data

/**
 * Every field has a default: strings empty, flags false, times 0L, and the detail message null.
 */
data class PreSellExtendInfo(
    var downPayPrice:String = "",
    var downPayOffset:String = "",
    var isShowDownPayTime:Boolean = false,
    var downPayEndTime:Long = 0L,
    var finalPrice:String = "",
    var isShowFinalPayTime:Boolean = false,
    var finalPayStartTime:Long  = 0L,
    var extendInfoDetailMsg:String ?=  null,
)
