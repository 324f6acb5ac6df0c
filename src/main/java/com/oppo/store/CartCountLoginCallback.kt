/*
 * Login callback for the cart count: after a successful login it reports the count as a click
 * statistic, then navigates by deeplink using the source name; failure does nothing.
 */
package com.oppo.store

import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.ILoginCallback

/**
 * 购物车数量登录回调
 *
 * @param count 购物车数量
 */
class CartCountLoginCallback(private val count: Long, private val activity: BaseMainActivity, private val sourceName: String) : ILoginCallback {
    override fun onLoginSuccessed() {
        StatisticsUtil.clickCartCount(count, 1)
        DeeplinkHelper.navigation(activity, sourceName)
    }

    override fun onLoginFailed() {
    }
}
