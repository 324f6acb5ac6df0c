/*
 * Reports a click as too fast when less time has passed since lastClickTime than the window read
 * from common_config's GET_COUPON_FAST_CLICK_TIME, with 800 ms as the default.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.product.common.config.ProductGlobalConfigViewModel

object DoubleUtils {
    fun isFastClick(lastClickTime: Long): Boolean {
        val fastClick = ProductGlobalConfigViewModel.getIntConfigFrom(
            "common_config",
            "GET_COUPON_FAST_CLICK_TIME", 800
        )
        return System.currentTimeMillis() - lastClickTime < fastClick
    }
}
