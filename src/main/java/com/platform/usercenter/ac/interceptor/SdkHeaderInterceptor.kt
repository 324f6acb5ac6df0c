/*
 * Rewrites outgoing headers with region and brand values when the diff provider reports open-SDK
 * mode, then uploads a summary of the exchange to AutoTrace. intercept first patches
 * X-Client-Country, Ext-Mobile, X-BusinessSystem and country, plus the JSON inside X-Context and
 * X-APP. Any failure there is logged and the original request still goes out. After proceeding, it
 * records status, URL, timing, request header names and the response body size. The body is
 * buffered, not consumed, so downstream readers still receive it.
 */
package com.platform.usercenter.ac.interceptor

import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.data.CoreTechnologyTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.HttpHeaders
import okio.Buffer
import okio.BufferedSource
import org.json.JSONObject

class SdkHeaderInterceptor : Interceptor {

    private val UTF8 = StandardCharsets.UTF_8



    /**
     * True when a Content-Encoding header is present and is anything other than identity, e.g.
     * gzip; such bodies are not inspected.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals(
            "identity",
            ignoreCase = true
        )
    }

    /**
     * The flag sits in the fourth slash-separated slot: exp=true with country "IN" gives
     * "///0/IN", and exp=false gives "///1/IN".
     */
    private fun createExtMobile(country: String, exp: Boolean): String {
        val extMobileAppend: String = if (exp) {
            "0"
        } else {
            "1"
        }
        return "///" + extMobileAppend + "/" + country
    }

    /**
     * Decodes the URL-encoded JSON header, adds or replaces overseaClient and re-encodes it; if
     * decoding or parsing fails, the header is returned unchanged.
     */
    private fun createXApp(source: String, overseaClient: String): String {
        var xApp = ""
        xApp = try {
            val str = URLDecoder.decode(source, "utf-8")
            val jsonObject = JSONObject(str)
            jsonObject.put("overseaClient", overseaClient)
            URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
            return source
        }
        return xApp
    }

    /**
     * Same decode-modify-encode round trip as createXApp, but it sets the country field; a value
     * that is not URL-encoded JSON passes through untouched.
     */
    private fun createXContext(source: String, country: String): String {
        var xContext = ""
        xContext = try {
            val str = URLDecoder.decode(source, "utf-8")
            val jsonObject = JSONObject(str)
            jsonObject.put("country", country)
            URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
            return source
        }
        return xContext
    }

    /**
     * Sends the log text as a request-details event tagged with this interceptor's name.
     */
    private fun upload(content: String) {
        AutoTrace.get()
            .upload(CoreTechnologyTrace.requestDetails(content, "SdkHeaderInterceptor"))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        try {
            val diffProvider = HtClient.get().componentService
                .getProvider(IDiffProvider::class.java)
            // If no IDiffProvider is registered, the !! throws, and the catch below turns that
            // into a logged error with the request left unmodified.
            val basicParamsModel = diffProvider!!.basicParams
                if (diffProvider.isOpenSdk) {
                    val areaName: String = basicParamsModel.currentArea
                    val contextRaw = request.headers()["X-Context"]
                    // set replaces any existing value of each header rather than adding a
                    // duplicate.
                    val newBuilder = request.headers().newBuilder()
                        .set("X-Client-Country", areaName)
                        .set("Ext-Mobile", createExtMobile(areaName, basicParamsModel.isExp))
                        .set("X-BusinessSystem", basicParamsModel.brand)
                        .set("country", areaName)


                    // X-Context and X-APP are rewritten only when the caller already sent them;
                    // absent headers are not created.
                    if (contextRaw != null) {
                        newBuilder.set("X-Context", createXContext(contextRaw, areaName))
                    }

                    val xappRaw = request.headers()["X-APP"]
                    if (xappRaw != null) {
                        // overseaClient receives the isExp flag as the string "true" or "false".
                        newBuilder.set("X-APP", createXApp(xappRaw, basicParamsModel.isExp.toString()))
                    }

                    // Headers are immutable, so the request is rebuilt with the patched set; both
                    // the network call and the log below use this rewritten request.
                    request = request.newBuilder().headers(newBuilder.build()).build()
                }

        } catch (e: Exception) {
            UCLogUtil.e(e)
        }


        val logBuilder = StringBuilder()
        val startNs = System.nanoTime()
        val response: Response = chain.proceed(request)
        val responseBody: ResponseBody = response.body()!!
        responseBody.contentLength()
        // Covers the rest of the chain, including the network call, measured in nanoseconds and
        // reported in whole milliseconds.
        val tookMs: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        logBuilder.append("<-- ")
        logBuilder.append(response.code())
        logBuilder.append(' ')
        logBuilder.append(response.message())
        logBuilder.append(' ')
        logBuilder.append(response.request().url())
        logBuilder.append(" (").append(tookMs).append("ms").append("")
        logBuilder.append(')')


        val requestHeaders = request.headers()
        //实际的请求头
        logBuilder.append("<--request head ")
        // Only header names are logged; each value is written as a fixed mask, so no header value
        // appears in the uploaded text.
        for (i in 0 until requestHeaders.size()) {
            val name = requestHeaders.name(i)
            logBuilder.append(name).append(": ").append("██")
        }
        logBuilder.append(" request head -->")

        // Responses that carry no body per OkHttp's rules, such as HEAD replies or 204/304, end
        // the log here.
        if (!HttpHeaders.hasBody(response)) {
            logBuilder.append("<-- END HTTP")
        } else {
            val headers: Headers = response.headers()
            if (bodyEncoded(headers)) {
                logBuilder.append("<-- END HTTP (encoded body omitted)")
            } else {
                val source: BufferedSource = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                // This is the buffer the response body itself reads from, so it is only measured
                // and copied from, never read, which leaves the body intact for the caller.
                val buffer: Buffer = source.buffer()
                val contentType: MediaType? = responseBody.contentType()
                if (contentType != null) {
                    try {
                        // Only checks that the declared charset is supported; the returned charset
                        // is unused, and an unsupported one ends logging early while the response
                        // is still passed on.
                        contentType.charset(UTF8)
                    } catch (e: UnsupportedCharsetException) {
                        logBuilder.append("")
                        logBuilder.append("Couldn't decode the response body; charset is likely malformed.")
                            .append("<-- END HTTP")
                        upload(logBuilder.toString())
                        return response
                    }
                }
                // Bodies that look binary are logged by size only.
                if (!isPlaintext(buffer)) {
                    logBuilder.append("")
                    logBuilder.append("<-- END HTTP (binary ").append(buffer.size())
                        .append("-byte body omitted)")
                    upload(logBuilder.toString())
                    return response
                }
                logBuilder.append("<-- END HTTP (")
                    .append(buffer.size())
                    .append("-byte body)")
            }
        }

        // Appends the rewritten request's string form as the last entry before upload.
        logBuilder.append("toString ").append(request.toString())
        upload(logBuilder.toString())
        return response
    }


    /**
     * A heuristic over at most the first 64 bytes that decodes up to 16 UTF-8 code points. Any
     * control character other than whitespace marks the body as binary. A 10-byte ASCII body
     * copies 10 bytes, runs out before 16 code points and returns true.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size() < 64L) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            // The post-increment compares 0 through 15, so the loop body runs at most 16 times.
            while (i++ < 16) {
                if (prefix.exhausted()) {
                    return true
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

}
