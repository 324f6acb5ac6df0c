/*
 * Hands out one RetryLogic per non-blank product id. Each is held only through a WeakReference in
 * a lazily created concurrent map, so a new instance is made once the old one has been collected.
 */
package com.heytap.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 重试逻辑缓存
 * @deprecated move to okhttp3_extension module
 *
 * @see com.heytap.okhttp.extension.retry.RetryLogicCache
 */
@Deprecated(
    "move to okhttp3_extension module",
    ReplaceWith("com.heytap.okhttp.extension.retry.RetryLogicCache")
)
object RetryLogicCache {

    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<RetryLogic>>> = lazy {
        ConcurrentHashMap<String, WeakReference<RetryLogic>>()
    }

    fun getRetryLogic(productId: String): RetryLogic {
        require(productId.isNotBlank()) {
            "productId can not be blank!"
        }
        // Get and put are separate steps, so two concurrent callers can each create and store an
        // instance.
        return getCache()[productId]?.get()
            ?: RetryLogic().also {
                getCache()[productId] = WeakReference(it)
            }
    }

    private fun getCache(): ConcurrentHashMap<String, WeakReference<RetryLogic>> = cache.value
}
