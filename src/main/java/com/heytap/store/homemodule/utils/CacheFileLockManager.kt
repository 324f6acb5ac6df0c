/*
 * Hands out one shared lock object per code from a concurrent map, so callers on the same code
 * synchronize together until removeLock.
 */
package com.heytap.store.homemodule.utils

import java.util.concurrent.ConcurrentHashMap

object CacheFileLockManager {

    private val locks = ConcurrentHashMap<String, Any>()

    fun getLock(code: String): Any {
        // 原子操作：如果存在返回现有锁，否则创建新锁
        val lock = Any()
        return locks.putIfAbsent(code, lock) ?: lock
    }

    fun getLockCount(): Int = locks.size

    // 移除指定编码的锁
    fun removeLock(code: String) {
        locks.remove(code)
    }
}
