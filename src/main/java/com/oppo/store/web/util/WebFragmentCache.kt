/*
 * Keeps fragments under string keys through soft references, so the garbage collector may reclaim
 * them while cached. Both getters remove the entry, so each stored fragment can be taken out only
 * once.
 */
package com.oppo.store.web.util

import com.oppo.store.web.WebBrowserFragment
import java.lang.ref.SoftReference

object WebFragmentCache {
    private val map = mutableMapOf<String, SoftReference<WebBrowserFragment>>()

    fun addWebBrowserFragment(key: String, value: WebBrowserFragment) {
        map[key] = SoftReference(value)
    }

    fun getAndRemoveWebBrowserFragment(key: String): WebBrowserFragment? {
        val ref = map[key]
        map.remove(key)
        return ref?.get()
    }

    fun getAndRemoveWebBrowserFragmentRef(key: String): SoftReference<WebBrowserFragment>? {
        val ref = map[key]
        map.remove(key)
        return ref
    }
}
