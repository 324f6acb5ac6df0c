/*
 * Keeps a thread-safe set of url keys the user has granted. Blank keys are ignored on both lookup
 * and insert, granting a key twice has no extra effect, and clear drops every entry.
 */
package com.oppo.store.auth

import java.util.concurrent.ConcurrentHashMap

/**
 * 已授权的规则 url key 缓存，线程安全。
 */
class RmDpAuthGrantStore {
    private val grantedUrlKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun isGranted(urlKey: String): Boolean = urlKey.isNotBlank() && grantedUrlKeys.contains(urlKey)

    fun grant(urlKey: String) {
        if (urlKey.isNotBlank()) {
            grantedUrlKeys.add(urlKey)
        }
    }

    fun clear() {
        grantedUrlKeys.clear()
    }
}
