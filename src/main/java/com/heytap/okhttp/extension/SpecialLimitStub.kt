/*
 * Wraps request and response bodies in speed-limiting bodies when the client's speed-limit flag is
 * on. The request body is wrapped before the chain proceeds, and the response body is wrapped
 * after it. Both wrappers share the client's speed detector and manager.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.speed.SpeedLimitRequestBody
import com.heytap.okhttp.extension.speed.SpeedLimitResponseBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Interceptor that wraps request and response bodies with speed limiting
 * when speed limiting is enabled on the client.
 */
class SpecialLimitStub(
    private val client: OkHttpClient
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With the flag off, the chain proceeds untouched and nothing is wrapped.
        if (!client.enableSpeedLimit()) return chain.proceed(chain.request())

        val request = chain.request()
        // A request without a body keeps its original object, as does a null builder result.
        val requestWithSpeedLimiter = request.body?.let {
            request.newBuilder()?.method(
                request.method,
                SpeedLimitRequestBody(it, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager)
            )?.build()
        } ?: request

        val response = chain.proceed(requestWithSpeedLimiter)
        // A response without a body is returned as it came back.
        val responseWithSpeedLimiter = response.body?.let {
            response.newBuilder()?.body(
                SpeedLimitResponseBody(it, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager)
            )?.build()
        } ?: response

        return responseWithSpeedLimiter
    }
}
