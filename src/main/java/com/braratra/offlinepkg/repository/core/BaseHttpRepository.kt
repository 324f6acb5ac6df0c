/*
 * Base class for repositories that send HTTP calls through a shared engine and turn responses into
 * typed results. send passes each request through the container's interceptor, when one is set,
 * then enqueues it on the container's engine. request builds a GET-style URL request with headers
 * and hands it to send. On a worker thread, convertResponse reads the body with the response's
 * charset, or UTF-8 when none is given, and runs a converter on it. parseResponse uses that path
 * with Gson and a target Type.
 */
package com.braratra.offlinepkg.repository.core

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.service.http.IHttpCallback
import com.braratra.offlinepkg.service.http.IHttpRequest
import com.braratra.offlinepkg.service.http.IHttpResponse
import com.braratra.offlinepkg.service.http.impl.HttpRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.Charset

/**
 * 为了简化http调用而创建的基类.
 */
abstract class BaseHttpRepository {
    /**
     * 用于将http返回的内容反序列化成结构化数据的接口.
     * @param reader http请求返回的内容
     * @return 反序列化后的数据
     */
    fun interface Converter<T> {
        fun convert(reader: BufferedReader?): T
    }

    private fun parseJson(type: Type?, reader: BufferedReader?): Any? {
        return try {
            Gson().fromJson<Any?>(reader, type)
        } catch (e: Throwable) {
            // Any Gson failure is rethrown as a plain Exception that keeps only the original
            // message, so callers catch one exception type.
            throw Exception("json parse failed! ${e.message}")
        }
    }

    fun send(request: IHttpRequest, callback: IHttpCallback?) {
        val interceptor = com.braratra.offlinepkg.service.ServerContainer.getInterceptor()
        // If the interceptor returns null, the unmodified request is sent instead.
        val finalRequest = interceptor?.intercept(request) ?: request
        ServerContainer.getHttpEngine().enqueue(finalRequest, callback!!)
    }

    @WorkerThread
    fun <T> convertResponse(response: IHttpResponse, converter: Converter<T>): T {
        // The nested use blocks close the reader, the stream and the response even when the
        // converter throws.
        return response.use {
            it.bodyStream().use { body ->
                InputStreamReader(
                    body,
                    Charset.forName(response.charset() ?: "UTF-8")
                ).use { reader ->
                    BufferedReader(reader).use { bodyReader ->
                        converter.convert(bodyReader)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @WorkerThread
    fun <T> parseResponse(response: IHttpResponse, type: Type?): T {
        // The cast to T is unchecked because of erasure, so a Type that does not match T fails
        // later, where the caller uses the value.
        return convertResponse(response) { reader ->
            parseJson(type, reader) as T
        }
    }

    @WorkerThread
    fun getBodyString(response: IHttpResponse): String {
        return response.bodyString()
    }

    fun request(
        url: String,
        headers: Map<String, String>?,
        callback: IHttpCallback?
    ) {
        send(HttpRequest.getUrl(url).setHeaders(headers).build(), callback)
    }
}
