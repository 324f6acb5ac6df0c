package com.heytap.store.homemodule.listener

import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult

/**
 * Both results may be null: null means the request failed. getCouponSource() is the tag the
 * view model matches results to (the tagOnly a list or claim was requested with).
 */
interface IHomeCouponCallback {

  fun onCouponResult(result: HomeGetCouponResult?)

  fun onCouponList(data: List<HomeCouponData>?)

  fun getCouponSource(): String
}
