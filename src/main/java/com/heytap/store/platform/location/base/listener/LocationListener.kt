package com.heytap.store.platform.location.base.listener

/**
 * Result of a location request.
 */
interface LocationListener<T> {
    fun onSuccess(data: T?)

    fun onFailed(code: Int, message: String)
}
