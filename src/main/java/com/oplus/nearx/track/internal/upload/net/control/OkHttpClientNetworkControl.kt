/*
 * Sends track upload requests through one OkHttp client that every instance shares. The companion
 * first checks whether SnakeHost can be reached, then builds the client with TLS, optional custom
 * DNS, 10-second timeouts and a cloud-config interceptor. Each execute5 call builds the URL, adds
 * headers to this instance's request builder, sends the call synchronously and maps the result or
 * any exception to a TrackResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.taphttp.env.SnakeHost
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudCtrlUpdateInterceptor
import com.oplus.nearx.track.internal.upload.net.OkHttpDns
import com.oplus.nearx.track.internal.upload.net.SSLHelper
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal class OkHttpClientNetworkControl(appId: Long, request: TrackRequest) :
        BaseNetworkControl(appId, request) {

    private val requestBuilder = Request.Builder()

    companion object {
        private var snakeHostAvailable = false
        private var dnsEnabled = false

        // Companion initializers run in textual order, so these flags are set before the client
        // initializer below reads them.
        init {
            dnsEnabled = true
            // The custom DNS is only usable when the SnakeHost environment can be reached.
            snakeHostAvailable = kotlin.runCatching { SnakeHost.getApiUrl() }.isSuccess
        }

        private val client = run {
            val okHttpClientBuilder = OkHttpClient.Builder()
            val trustManager = SSLHelper.getTrustManager()
            // A helper socket factory is only attempted when a trust manager exists; otherwise the
            // builder keeps OkHttp's default TLS setup.
            val sslSocketFactory = if (trustManager != null) SSLHelper.getSslSocketFactory(trustManager, createSessionCache()) else null
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)
            // Falls back to the default TLS socket factory when no helper factory is available.
            trustManager?.let { manager ->
                val sslContext = sslSocketFactory ?: sslContext.socketFactory
                sslContext?.let { okHttpClientBuilder.sslSocketFactory(it, manager) }
            }
            // Custom DNS is installed only when both flags are true; otherwise OkHttp's system DNS
            // is used.
            if (dnsEnabled && snakeHostAvailable){
                okHttpClientBuilder.dns(OkHttpDns())
            }
            okHttpClientBuilder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(CloudCtrlUpdateInterceptor())
                    .build()

        }

        // Any failure creating the cache directory yields null instead of aborting client
        // construction.
        private fun createSessionCache(): SSLSessionCache? {
            return try {
                SSLSessionCache(GlobalConfigHelper.context.getDir("track_sslcache", Context.MODE_PRIVATE))
            } catch (ex: Throwable) {
                null
            }
        }
    }


    override fun execute5(): TrackResponse {
        return try {
            val requestUrl = buildUrl()
            logger.debug("RequestNet_OKHttp", "requestUrl=[$requestUrl]")
            // Headers must be added before build, since they accumulate on the same requestBuilder
            // the call is built from.
            addHeaders()
            // Only the exact string "POST" takes this branch; any other method is sent as GET.
            val call = if (request.method == "POST") {
                val builder = requestBuilder.url(requestUrl)
                // A null body skips this step.
                request.body?.let { builder.F(RequestBody.create(null, it)) }
                builder.build()

            } else {
                requestBuilder.url(requestUrl).get().build()
            }

            val response = client.newCall(call).execute()
            val bytes = response.body?.bytes()
            // OkHttp reports -1 when the length is unknown and that value is kept; 0 is used only
            // when there is no body.
            val contentLength = response.body?.contentLength()
            // Keeps only headers with values, joining multiple values into one string.
            val header: MutableMap<String, String> = response.headers.toMultimap().filterValues {
                it?.isNotEmpty() ?: false
            }.mapValues {
                // Example: values "a" and "b" become "a, b".
                it.value.joinToString()
            }.toMutableMap()

            TrackResponse(response.code, response.message, header, bytes
                    ?: byteArrayOf(), contentLength ?: 0, request.configs)
        } catch (e: Exception) {
            logger.error("OkHttpClientNetwork", "Request error $e, url = ${request.url}")
            // Any exception becomes code 400 with an empty body, so callers get a failed response
            // instead of a thrown error.
            TrackResponse(400, message = e.message ?: "", header = mutableMapOf(),
                    body = byteArrayOf(), contentLength = 0, configs = request.configs)
        }
    }

    override fun addHeaders() {
        request.header.forEach {
            requestBuilder.a(it.key, it.value)
        }
        val signature = request.sign
        // The sign header is always set; a null signature is sent as an empty string.
        signature.let { requestBuilder.a("sign", it ?: "") }
    }

}
