/*
 * Interceptors use this to either pass the postcard on or stop routing with a cause.
 */
package com.heytap.store.platform.htrouter.facade.callback

import com.heytap.store.platform.htrouter.facade.Postcard

/**
 * Callback of route interceptor.
 */
interface InterceptorCallback {
    fun onContinue(postcard: Postcard)
    fun onInterrupt(exception: Throwable?)
}
