/*
 * Process-wide map from productId to a weakly held GslbLogic, created lazily. Blank ids throw
 * IllegalArgumentException from require. A new GslbLogic, with started still false, is created
 * whenever the entry is missing or its referent has been collected.
 */
package com.heytap.okhttp.extension.gslbconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object GslbLogicCache {

    private val cacheInitializer: () -> ConcurrentHashMap<String, WeakReference<GslbLogic>> = {
        ConcurrentHashMap<String, WeakReference<GslbLogic>>()
    }
    private val cacheLazy =
        lazy(cacheInitializer)
    private val cache: ConcurrentHashMap<String, WeakReference<GslbLogic>> by cacheLazy

    fun getOrCreateLogic(productId: String): GslbLogic {
        require(productId.isNotBlank()) {
            "productId can not be blank!"
        }
        var gslbLogic = cache[productId]?.get()
        if (null == gslbLogic) {
            gslbLogic = GslbLogic()
            cache[productId] = WeakReference(gslbLogic)
        }
        return gslbLogic
    }

}
