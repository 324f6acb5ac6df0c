package com.heytap.store.platform.location.listener

/**
 * The listener of the older location interface; the same type as the base module's.
 */
typealias LocationListener<T> = com.heytap.store.platform.location.base.listener.LocationListener<T>
