/*
 * Caches values by string key, with a timestamp stored per key. put stores both together, and
 * remove clears both, so the two maps keep the same keys. getIfFresh returns the cached value only
 * when the stored timestamp is at least the one the caller passes in.
 */
package com.heytap.store.homemodule.data.coupon

class CouponCacheMap<T> {
    val dataMap: MutableMap<String, T> = mutableMapOf()
    val timeStampMap: MutableMap<String, Long> = mutableMapOf()

    fun put(key: String, timeStamp: Long, data: T) {
        dataMap[key] = data
        timeStampMap[key] = timeStamp
    }

    /**
     * 判断数据是否新鲜[相对可提供使用的数据时间戳而言的]
     */
    fun isFresh(key: String, timeStamp: Long): Boolean {
        val lastTimeStamp = timeStampMap[key] ?: return false
        // A key with no stored timestamp is never fresh. For example, with 100 stored, asking with
        // 90 or 100 is fresh and asking with 120 is stale.
        return lastTimeStamp >= timeStamp
    }

    /**
     * 获取数据
     */
    fun getCached(key: String): T? {
        return dataMap[key]
    }

    /**
     * 获取数据【相对可提供使用的数据时间戳而言】
     */
    fun getIfFresh(key: String, timeStamp: Long): T? {
        if (!isFresh(key, timeStamp)) {
            return null
        }
        return getCached(key)
    }

    fun remove(key: String) {
        dataMap.remove(key)
        timeStampMap.remove(key)
    }

}
