package com.heytap.store.business.comment.widgets.coupon_widget.data

import androidx.annotation.Keep

/**
 * Keep stops R8 from renaming or stripping these fields. Every field is nullable; only discountFee
 * has no default, and status alone is mutable.
 */
@Keep
data class ServerCouponInfo(
    val code: String? = "",//错误码
    val activityName: String? = "",//优惠券活动名称
    val buttonText: String? = "",//按钮文案
    val couponMid: String? = "",//优惠券mid
    val couponsActivityId: Long? = 0,//优惠券id
    val couponsName: String? = "",// 优惠券标题
    val discountFeeStr: String? = "",//优惠券优惠金额文案
    val link: String? = "",//跳转连接
    val seniority: String? = "",//优惠券辈分
    var status: Int? = 0,//优惠券领取状态
    val useBrief: String? = "",//优惠券使用要求
    val type: Int? = 0,//优惠券类型
    val pricePrefix: String? = "",//优惠券优惠-金额前缀
    val priceSuffix: String? = "",//优惠券优惠-金额后缀
    val currencyTag: String? = "",//优惠券优惠金额前缀
    val discountFee: Double? //优惠金额
)
