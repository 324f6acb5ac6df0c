/*
 * Adapts an IHttpRequest to OkHttp and sends it asynchronously. It copies the URL and headers and
 * chooses POST with a body or GET. Failures and responses reach the IHttpCallback with the
 * original request, and each response is wrapped in HttpResponse.
 */
package com.braratra.offlinepkg.service.http.impl

import com.braratra.offlinepkg.service.http.IHttpCallback
import com.braratra.offlinepkg.service.http.IHttpEngine
import com.braratra.offlinepkg.service.http.IHttpRequest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends requests with OkHttp; the callback runs on OkHttp's worker thread.
 */
class DefaultOkHttpEngine : IHttpEngine {

    /**
     * Created on the first enqueue and then reused for every request sent through this engine
     * instance.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    @Throws(IOException::class)
    override fun enqueue(request: IHttpRequest, responseCallback: IHttpCallback) {
        val builder = Request.Builder().url(request.url)
        for ((name, value) in request.headers) {
            // addHeader appends, so a name already present gets a second value instead of
            // replacing the first.
            builder.addHeader(name, value)
        }
        // Any method other than METHOD_POST, including an unknown one, is sent as GET.
        if (request.method == IHttpRequest.METHOD_POST) {
            // toMediaTypeOrNull returns null for a blank or malformed type, such as HttpRequest's
            // default "", and the body is then sent with no content type.
            builder.post(request.content.toRequestBody(request.contentType.toMediaTypeOrNull()))
        } else {
            builder.get()
        }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                responseCallback.onFailure(request, e)
            }

            override fun onResponse(call: Call, response: Response) {
                responseCallback.onResponse(request, HttpResponse(response))
            }
        })
    }
}
