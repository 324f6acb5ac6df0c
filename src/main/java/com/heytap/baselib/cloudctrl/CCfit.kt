/*
 * Contract for checking support and readiness, deferring work until ready, and creating or
 * observing services by class.
 */
package com.heytap.baselib.cloudctrl

import com.oplus.nearx.cloudconfig.observable.Observable

internal interface CCfit {
    fun isSupported(): Boolean

    fun whenReady(block: () -> Unit)

    fun isReady(): Boolean

    fun <T>create(service: Class<T>): T?

    fun <T>observe(service: Class<T>): Observable<T>?
}
