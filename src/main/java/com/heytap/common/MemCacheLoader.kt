package com.heytap.common

/**
 * In-memory lists kept by key. A key that was never put reads as an empty list.
 */
interface MemCacheLoader<T> {
    fun get(key: String): List<T>

    fun contains(key: String): Boolean

    fun put(key: String, dataList: List<T>)

    fun remove(key: String)

    fun clear()
}
