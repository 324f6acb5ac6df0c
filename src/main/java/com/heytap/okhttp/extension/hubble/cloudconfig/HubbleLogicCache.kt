/*
 * Shares one HubbleConfigLogic per productId through weak references, so an instance is reused
 * while something else holds it.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description 缓存云控的弱网网络探测逻辑对象
 */
internal object HubbleLogicCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>>()
    }

    fun getLogic(productId: String): HubbleConfigLogic {
        // A blank id throws IllegalArgumentException.
        require(productId.isNotBlank()) { "productId can not be blank!" }
        // A missing entry or a cleared reference yields a new logic, which sees no config until
        // observeConfig is called on it.
        return cache[productId]?.get() ?: HubbleConfigLogic().also {
            cache[productId] = WeakReference(it)
        }
    }

}
