/*
 * Hands out one TraceSettingStore per non-blank product id, held only weakly in a concurrent map.
 */
package com.heytap.okhttp

import com.heytap.common.Logger
import com.heytap.okhttp.trace.TraceSettingStore
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TraceSettingCache {

    private val cache: ConcurrentHashMap<String, WeakReference<TraceSettingStore>> by lazy {
        ConcurrentHashMap<String, WeakReference<TraceSettingStore>>()
    }

    fun getStore(productId: String, logger: Logger?): TraceSettingStore {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        // A cleared weak reference reads as null, so a store that was collected is rebuilt; the
        // logger only affects newly built stores.
        var result = cache[productId]?.get()
        if (result == null) {
            result = TraceSettingStore(logger)
            cache[productId] = WeakReference(result)
        }
        return result
    }
}
