/*
 * Loads a list directly, through a callback, or in advance.
 */
package com.heytap.common

interface GetLoader<T> {
    fun get(): List<T>

    fun getAsync(callback: CacheAsyncCallback<T>)

    fun prefetch()

}
