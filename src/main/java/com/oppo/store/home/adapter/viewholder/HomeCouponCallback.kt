/*
 * Declares the callbacks an implementer receives for a loaded coupon list and for a claim result,
 * plus the key it supplies.
 */
package com.oppo.store.home.adapter.viewholder

import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult

/**
 * 优惠券回调接口
 */
interface HomeCouponCallback {
    /**
     * 获取优惠券列表结果回调
     */
    fun onCouponsLoaded(coupons: List<HomeCouponData>?)

    /**
     * 领取优惠券结果回调
     */
    fun onCouponResult(result: HomeGetCouponResult?)

    fun getCouponKey(): String
}
