/*
 * Login-check callback for claiming a coupon. On success it claims the coupon through the
 * presenter. On failure it forces a fresh login handled by CouponLoginFailedCallback.
 */
package com.oppo.store.product.ui

import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.exposure.ProductStatisticsUtils

internal class CouponLoginCallback(
    val listener: CouponItemClickListener,
    val couponId: Long,
    val couponMid: String,
    val position: Int
) : ILoginCallback {
    
    override fun onLoginFailed() {
        //重登录
        UserCenterProxy.getInstance().checkLogin(true, CouponLoginFailedCallback(this))
    }
    
    override fun onLoginSuccessed() {
        // The callback can arrive after the fragment is detached, so it stops here instead of
        // using the fragment.
        if (!listener.fragment.isAdded) {
            return
        }
        // The claim also needs a presenter, and it needs shouldSkipRequest() to be false.
        if (listener.fragment.mvpPresenter != null && !ProductStatisticsUtils.instance.shouldSkipRequest()) {
            listener.fragment.mvpPresenter.receiveCoupon(couponId.toString(), couponMid, position)
        }
    }
}
