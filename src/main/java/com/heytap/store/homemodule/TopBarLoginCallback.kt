/*
 * After a top-bar login succeeds, reports the cart count to statistics and opens the cart link
 * when the fragment's context is an Activity; a failed login does nothing.
 */
package com.heytap.store.homemodule

import android.app.Activity
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.product_support.util.navigateTo
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

class TopBarLoginCallback(private val fragment: HomeRootFragment) : LoginCallBack {
    override fun loginSuccess(account: AccountInfo) {
        // A missing binding or cart view counts as 0.
        val binding =
            (fragment.binding as PfHomeRootFragmentLayoutBinding?)?.cartCountView?.mCartCount
                ?: 0L
        StatisticsUtil.clickCartCount(binding, 0)
        (fragment.context as? Activity)?.let {
            navigateTo(HomeRootFragment.getCartLink(fragment), it)
        }
    }

    override fun loginFailed() {
    }
}
