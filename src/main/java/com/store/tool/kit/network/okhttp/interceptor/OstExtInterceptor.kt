/*
 * Sends OkHttp interception through a process-wide companion proxy when one is set. Without a
 * proxy, the request proceeds unchanged.
 */
package com.store.tool.kit.network.okhttp.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class OstExtInterceptor : AbsOstInterceptor() {

    interface OstExtInterceptorProxy {
        fun intercept(chain: Interceptor.Chain): Response
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val result = proxy?.intercept(chain)
        return result ?: chain.proceed(chain.request())
    }

    companion object {
        var proxy: OstExtInterceptorProxy? = null
    }
}
