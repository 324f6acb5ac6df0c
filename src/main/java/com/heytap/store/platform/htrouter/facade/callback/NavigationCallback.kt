package com.heytap.store.platform.htrouter.facade.callback

import com.heytap.store.platform.htrouter.facade.Postcard

/**
 * Callback after navigation.
 */
interface NavigationCallback {
    /**
     * Callback when find the destination.
     */
    fun onFound(postcard: Postcard)

    /**
     * Callback after lose your way.
     */
    fun onLost(postcard: Postcard)

    /**
     * Callback after navigation.
     */
    fun onArrival(postcard: Postcard)

    /**
     * Callback on interrupt.
     */
    fun onInterrupt(postcard: Postcard)
}
