/*
 * A chain node holds the interceptor list and the position of the interceptor to run next. proceed
 * runs that interceptor and gives it a new node one position further on, so no node is ever
 * changed.
 */
package com.oppo.store.webview.manager.init.cache

import com.oppo.store.webview.manager.init.CacheRequest
import com.oppo.store.webview.manager.init.WebResource
import com.oppo.store.webview.manager.init.cache.interfaces.ICacheInterceptor

/**
 * 拦截器
 */

class RealCacheInterfaceChain(private val cacheInterfaceList: MutableList<ICacheInterceptor>, private val index: Int,
                              val request: CacheRequest) : ICacheInterceptor.Chain {

    override fun request(): CacheRequest {
        return request
    }

    override fun proceed(request: CacheRequest): WebResource? {
        // If the last interceptor calls proceed, this throws, so the last interceptor must return
        // its own result.
        if (index >= cacheInterfaceList.size) throw AssertionError()
        val interceptor = cacheInterfaceList[index]
        val chain = RealCacheInterfaceChain(cacheInterfaceList, index + 1, request)
        return interceptor.intercept(chain)
    }
}
