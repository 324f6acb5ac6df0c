/*
 * Base interceptor whose subclasses compute headers for each request. Each returned entry is set
 * with header(), which replaces any existing values of that name. withGlobalHeaders builds one of
 * these from a fixed map.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 按请求计算要加的请求头；同名请求头被替换。
 */
abstract class HeadersInterceptor : Interceptor {

    abstract fun resolveHeaders(request: Request): Map<String, String>

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        resolveHeaders(request).forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}

/** 给每个请求加上固定的请求头 [headers]；为空时不加拦截器 */
fun OkHttpClient.Builder.withGlobalHeaders(headers: Map<String, String>): OkHttpClient.Builder {
    if (headers.isEmpty()) return this
    // Copies the map, so later changes by the caller do not alter the headers that are sent.
    val snapshot = headers.toMap()
    return addInterceptor(object : HeadersInterceptor() {
        override fun resolveHeaders(request: Request): Map<String, String> = snapshot
    })
}
