/*
 * Handles a coupon tap. It logs a click event and then, only if the fragment has a presenter, runs
 * a non-forced login check whose CouponLoginCallback carries the tap's coupon values.
 */
package com.oppo.store.product.ui

import com.oppo.store.product.adapter.CouponAdapter
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.exposure.ProductStatisticsUtils

internal class CouponItemClickListener(val fragment: ProductDetailFragment) : CouponAdapter.OnItemClickListener {
    
    override fun onItemClick(couponMid: String, position: Long, couponId: Int) {
        ProductStatisticsUtils.instance.trackClick("优惠券领取", "", "")
        if (fragment.mvpPresenter != null) {
            UserCenterProxy.getInstance().checkLogin(false, CouponLoginCallback(this, position, couponMid, couponId))
        }
    }
}
