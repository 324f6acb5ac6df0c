/*
 * Runs a CacheRequest through an interceptor chain and returns the resulting WebResource, or null
 * when none is produced. Each call builds a new chain whose only interceptor is
 * NetworkCacheInterceptor.
 */
package com.oppo.store.webview.manager.init.cache

import android.content.Context
import com.oppo.store.webview.manager.init.CacheRequest
import com.oppo.store.webview.manager.init.WebResource
import com.oppo.store.webview.manager.init.cache.impl.NetworkCacheInterceptor
import com.oppo.store.webview.manager.init.cache.interfaces.ICacheInterceptor
import com.oppo.store.webview.manager.init.cache.interfaces.ICall

/**
 * 网络请求asset处理
 */

class RealCacheInterfaceCall(
        private val context: Context?,
        private val cacheRequest: CacheRequest) : ICall {


    override fun call(): WebResource? {
        val interceptors = ArrayList<ICacheInterceptor>()
        interceptors.add(NetworkCacheInterceptor(context))
        // The chain starts at index 0, so the first interceptor in the list runs first.
        val realChain = RealCacheInterfaceChain(interceptors, 0, cacheRequest)
        return realChain.proceed(cacheRequest)
    }

}
