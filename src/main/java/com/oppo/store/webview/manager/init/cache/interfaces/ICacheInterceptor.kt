/*
 * One step of a request chain: intercept reads the CacheRequest from its Chain and may pass it on
 * with proceed.
 */
package com.oppo.store.webview.manager.init.cache.interfaces

import com.oppo.store.webview.manager.init.CacheRequest
import com.oppo.store.webview.manager.init.WebResource

/**
 * 机制拦截器
 */

interface ICacheInterceptor {
    interface Chain {
        fun request(): CacheRequest
        fun proceed(request: CacheRequest): WebResource?
    }

    fun intercept(chain: Chain): WebResource?
}
