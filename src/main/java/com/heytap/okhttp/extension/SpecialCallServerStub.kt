/*
 * Interceptor that, when RequestExtFunc.needAddHeaders allows it, merges the headers returned by
 * each HeyCenter request-header chain into the request, proceeds, lets each response-header chain
 * look up response headers by name, and passes the response through HeaderUtils.handleResponse
 * together with the last TAP-APP-CONF-VER value seen. appConfVersion is an instance field that is
 * never reset, so it is shared by all calls through this interceptor, and a call that sets no such
 * header reuses an earlier value.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.HeaderUtils
import com.heytap.okhttp.extension.util.RequestExtFunc
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SpecialCallServerStub(private val center: HeyCenter?) : Interceptor {

    companion object {
        const val TAG = "SpecialCallServerStub"
    }

    private var appConfVersion: String = ""

    private val logger by lazy { center?.getLogger() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = if (RequestExtFunc.needAddHeaders(request)) {
            val heyCenter = center
            val reqHeaderList = heyCenter?.getReqHeaderChains()
            // Without a center or a header chain list, the request goes on unchanged.
            if (heyCenter != null && reqHeaderList != null) {
                val builder = request.newBuilder()
                reqHeaderList.forEach {
                    it.addRequestHeader(request.url.toString()).forEach { (key, value) ->
                        if (value.isEmpty()) {
                            builder.removeHeader(key)
                        } else if (key == "TAP-APP-CONF-VER") {
                            appConfVersion = value
                            // Old values are read from the original request, not the builder, so
                            // values set by earlier chains are not merged in.
                            val oldHeaders = request.headers.values(key).toMutableList()
                            builder.header(key, HeaderUtils.buildHeaderValue(value, oldHeaders))
                        } else {
                            builder.header(key, value)
                        }
                    }
                }
                builder.build()
            } else {
                request
            }
        } else {
            request
        }
        logger?.info(TAG, "request online : url:${newRequest.url},\n ")
        logger?.info(TAG, "request online:host${newRequest.url.host} \n headers ${newRequest.headers}")
        try {
            val response = chain.proceed(newRequest)
            center?.getRspHeaderChains()?.forEach {
                // Each callback receives the request URL and a lookup that reads response headers
                // by name; the URL equals newRequest's, since only headers were changed.
                it.onResponseHeader(request.url.toString()) { name ->
                    response.header(
                        name
                    )
                }
            }
            val originalResponse =
                HeaderUtils.handleResponse(response, appConfVersion)
            logger?.info(TAG, "response online : code:${originalResponse.code} ,url:${request.url}")
            logger?.info(
                TAG,
                "response online: host:${request.url.host},headers:${originalResponse.headers}"
            )
            return originalResponse
        } catch (e: Throwable) {
            logger?.error(TAG, "call server failed", e)
            throw e
        }
    }

    fun getHeyCenter(): HeyCenter? {
        return center
    }
}
