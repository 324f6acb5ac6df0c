package com.heytap.store.base.core.util

/**
 * Flags shared across the app for the time a flow runs.
 */
object GlobalFlagUtils {

    /**
     * Whether the Wi-Fi manager calls should be intercepted: raised by the share and payment flows,
     * cleared when the payment page is done.
     */
    @Volatile
    var needHookWifiManager: Boolean = false
}
