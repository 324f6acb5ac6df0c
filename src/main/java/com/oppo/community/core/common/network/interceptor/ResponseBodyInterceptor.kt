/*
 * Reads each response body into a string once and rebuilds the response with an identical body, so
 * the body can be read again. It then hands the rebuilt response, the request URL and the text to
 * a subclass or block, which returns the final response.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 读取响应体文本后交给 [intercept] 处理，返回值替换原响应。
 * 响应体被读出后会按原内容类型重新包装，所以返回原 response 时下游仍能读取响应体。
 */
abstract class ResponseBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // With no body there is nothing to read, so the original response is returned without
        // calling the abstract intercept.
        val body = response.body ?: return response
        val contentType = body.contentType()
        val text = body.string()
        val rebuilt = response.newBuilder().body(text.toResponseBody(contentType)).build()
        return intercept(rebuilt, request.url.toString(), text)
    }

    abstract fun intercept(response: Response, url: String, body: String): Response
}

/** 以函数实现的 [ResponseBodyInterceptor] */
class ResponseBodyInterceptorBlock(
    private val block: (Response, String, String) -> Response,
) : ResponseBodyInterceptor() {
    override fun intercept(response: Response, url: String, body: String): Response = block(response, url, body)
}
