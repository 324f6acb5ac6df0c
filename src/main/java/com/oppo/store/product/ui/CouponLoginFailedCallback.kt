/*
 * Callback for the forced re-login. It reads the coupon values and the fragment through the
 * CouponLoginCallback it wraps.
 */
package com.oppo.store.product.ui

import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.exposure.ProductStatisticsUtils

internal class CouponLoginFailedCallback(val outer: CouponLoginCallback) : ILoginCallback {
    
    override fun onLoginSuccessed() {
        if (!outer.listener.fragment.isAdded) {
            return
        }
        if (outer.listener.fragment.mvpPresenter != null && !ProductStatisticsUtils.instance.shouldSkipRequest()) {
            outer.listener.fragment.mvpPresenter.receiveCoupon(outer.couponId.toString(), outer.couponMid, outer.position)
            // After the re-login it also refreshes the page for the fragment's shopId. The
            // first-check path does not do this.
            outer.listener.fragment.mvpPresenter.refreshAfterLogin(outer.listener.fragment.shopId.toString())
        }
    }
    
    /**
     * A second login failure ends the coupon claim with no further action.
     */
    override fun onLoginFailed() {
    
    }
}
