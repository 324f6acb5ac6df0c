/*
 * Lets a caller-supplied block build a Cache-Control value for each request. The value is set on
 * the outgoing request and on the response, so OkHttp's cache follows this policy rather than the
 * server's headers.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** 按请求配置缓存策略的函数 */
class CacheControlInterceptorBlock(private val block: (CacheControl.Builder, Request) -> Unit) {
    fun invoke(builder: CacheControl.Builder, request: Request) = block(builder, request)
}

/**
 * 用 [block] 为每个请求生成 Cache-Control，同时写到请求和响应上，让 OkHttp 的缓存按它存取；
 * [block] 什么也不设置时请求与响应保持原样。
 */
class CacheControlInterceptor(private val block: CacheControlInterceptorBlock) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cacheControl = CacheControl.Builder().also { block.invoke(it, request) }.build()
        val header = cacheControl.toString()
        // A builder with nothing set renders as an empty string, and the request then passes
        // through untouched.
        if (header.isEmpty()) return chain.proceed(request)
        val response = chain.proceed(request.newBuilder().cacheControl(cacheControl).build())
        return response.newBuilder()
            .header("Cache-Control", header)
            .removeHeader("Pragma")
            .build()
    }
}
