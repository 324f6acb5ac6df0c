/*
 * Caches one value and one expiry time per string key in two insertion-ordered maps, which
 * putEntry and removeEntry always update together.
 */
package com.oppo.store.home.adapter.viewholder

/**
 * 仓库
 */
internal class CouponCacheMap<T> {

    val valuesByKey: MutableMap<String, T> = LinkedHashMap()
    val expiryByKey: MutableMap<String, Long> = LinkedHashMap()

    fun getItem(key: String): T? {
        return valuesByKey[key]
    }

    fun getIfFresh(key: String, now: Long): T? {
        if (!isFresh(key, now)) {
            return null
        }
        return getItem(key)
    }

    fun isFresh(key: String, now: Long): Boolean {
        // A key with no expiry is never fresh, and an expiry equal to now still is: expireAt 100
        // with now 100 returns true.
        val expireAt = expiryByKey[key] ?: return false
        return expireAt >= now
    }

    fun putEntry(key: String, expireAt: Long, entry: T) {
        valuesByKey[key] = entry
        expiryByKey[key] = expireAt
    }

    fun removeEntry(key: String) {
        valuesByKey.remove(key)
        expiryByKey.remove(key)
    }
}
