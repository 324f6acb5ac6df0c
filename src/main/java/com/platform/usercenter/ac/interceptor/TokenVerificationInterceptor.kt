/*
 * Detects expired-login responses by inspecting each JSON reply body; when found, it broadcasts a
 * token_expired event and blanks the error messages. A request can opt out with a token_ignore
 * header of "true". The header is stripped before sending in every case. The body is read from a
 * cloned buffer, so the original response stays readable. Non-JSON bodies and parse failures are
 * logged, and the response passes through unchanged.
 */
package com.platform.usercenter.ac.interceptor

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.bus.LiveEventBus
import com.platform.usercenter.data.CoreTechnologyTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

class TokenVerificationInterceptor : Interceptor {
    private val UTF8 = StandardCharsets.UTF_8


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headerValue = originalRequest.headers()["token_ignore"]
        // The header is removed whatever its value, and the opt-out is checked only after the
        // response arrives.
        val response = chain.proceed(originalRequest.newBuilder().removeHeader("token_ignore").build())
        if (headerValue != null && headerValue.toBoolean()) {
            return response
        }
        val responseBody: ResponseBody = checkNotNull(response.body())
        val source: BufferedSource = responseBody.source()
        source.request(Long.MAX_VALUE)
        // Cloning lets the whole body be read as text without consuming the response's own buffer.
        val buffer: Buffer = source.buffer().clone()
        val dataBuffer: String = buffer.readString(UTF8)
        try {
            val gson = Gson()
            // A cheap shape check: only text starting with { and ending with } is parsed; anything
            // else is thrown as a JSON syntax failure below.
            val contains: Boolean = dataBuffer.startsWith("{") && dataBuffer.endsWith("}")
            if (contains) {
                val apiResponse: CoreResponse<*> =
                    gson.fromJson(dataBuffer, CoreResponse::class.java)
                // On a token code, a new body is serialized from the edited object, while the
                // original status and headers are kept.
                if (interceptApiResponse(apiResponse, false)) {
                    apiResponse.setMessage("")
                    apiResponse.getError()?.message = "";
                    val newBody: ResponseBody =
                        ResponseBody.create(MEDIA_TYPE, gson.toJson(apiResponse))
                    LiveEventBus.get().with("token_expired")!!
                        .postValue(true)
                    UCLogUtil.e("TokenVerificationInterceptor", "uc expired")
                    return response.newBuilder().body(newBody).build()
                }
            } else {
                throw JsonSyntaxException("data is not json")
            }
        } catch (e: Exception) {
            // Only JsonSyntaxException, including the non-JSON case above, is reported as a
            // protocol failure; other errors are only logged.
            val url = originalRequest.url().x()
            if(e is JsonSyntaxException){
                AutoTrace.get().upload(CoreTechnologyTrace.protocolFail(url, "TokenVerificationInterceptor"))
            }
            UCLogUtil.e(
                "TokenVerificationInterceptor", "error is " + e.message + " url = " + url
            )
        }
        return response
    }

    /**
     * Returns true when the top-level code or the nested error code is a token code. interceptFlag
     * is the starting value, so passing true always yields true, and null input returns it
     * unchanged.
     */
    private fun interceptApiResponse(apiResponse: CoreResponse<*>?, interceptFlag: Boolean): Boolean {
        var isToken = interceptFlag
        if (apiResponse != null) {
            if (isTokenInvalidate(apiResponse.getCode())) {
                isToken = true
            }

            apiResponse.getError()?.let {
                if (isTokenInvalidate(it.code)) {
                    isToken = true
                }
            }
        }
        return isToken
    }

    /**
     * The four codes treated as an invalid or expired token.
     */
    private fun isTokenInvalidate(code: Int): Boolean {
        return 3031 == code
                || 3040 == code
                || 3041 == code
                || 12423 == code
    }
}
