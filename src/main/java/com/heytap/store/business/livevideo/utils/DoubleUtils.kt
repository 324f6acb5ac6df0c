package com.heytap.store.business.livevideo.utils

/**
 * Guards the live room's buttons against repeated taps.
 */
object DoubleUtils {

    private const val FAST_CLICK_INTERVAL = 800L

    /** True when less than 800 ms have passed since [lastClickTime] (milliseconds). */
    @JvmStatic
    fun isFastDoubleClick(lastClickTime: Long): Boolean {
        return System.currentTimeMillis() - lastClickTime < FAST_CLICK_INTERVAL
    }
}
