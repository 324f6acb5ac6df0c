/*
 * List loader with a cache key, expiry handlers and clearing; setters chain.
 */
package com.heytap.common

interface DatabaseCacheLoader<T> : GetLoader<T> {
    fun setKey(key: String): DatabaseCacheLoader<T>

    fun setExpiryHandlers(
        dropAction: () -> Unit,
        expireAction: (dataList: List<T>) -> Boolean
    ): DatabaseCacheLoader<T>

    fun clear()
}
