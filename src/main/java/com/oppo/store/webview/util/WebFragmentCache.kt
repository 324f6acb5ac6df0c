/*
 * Hands over a prepared WebBrowserFragment2 by key exactly once, held softly so memory pressure
 * can drop it.
 */
package com.oppo.store.webview.util

import com.oppo.store.webview.WebBrowserFragment2
import java.lang.ref.SoftReference

/**
 * WebFragment的缓存对象，取出后即从缓存中移除
 */
object WebFragmentCache {
    private val cache = mutableMapOf<String, SoftReference<WebBrowserFragment2>>()

    fun put(key: String, value: WebBrowserFragment2) {
        cache[key] = SoftReference(value)
    }

    /**
     * The entry is removed even when the soft reference is already cleared, so the result may be
     * null.
     */
    fun take(key: String): WebBrowserFragment2? {
        val freshRef = cache[key]
        cache.remove(key)
        return freshRef?.get()
    }

    fun takeReference(key: String): SoftReference<WebBrowserFragment2>? {
        val freshRef = cache[key]
        cache.remove(key)
        return freshRef
    }

}
