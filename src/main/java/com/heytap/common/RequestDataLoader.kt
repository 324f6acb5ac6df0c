package com.heytap.common

/**
 * Loads a list with a request. Under a key the result is cached until the expiry check says it is
 * stale.
 */
interface RequestDataLoader<T> : GetLoader<T> {
    fun setKey(key: String): RequestDataLoader<T>

    fun isExpired(expireAction: () -> Boolean): RequestDataLoader<T>

    /**
     * Runs the load on the executor and drops the result (it still fills the cache).
     */
    fun getAsync()
}
