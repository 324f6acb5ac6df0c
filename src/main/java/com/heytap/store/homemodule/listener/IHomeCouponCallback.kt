package com.heytap.store.homemodule.listener

import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult

/**
 * Both results may be null, and list entries may be null.
 */
interface IHomeCouponCallback {

  fun onCouponResult(result: HomeGetCouponResult?)

  fun onCouponList(data: List<HomeCouponData?>?)

  fun getCouponSource(): String
}
