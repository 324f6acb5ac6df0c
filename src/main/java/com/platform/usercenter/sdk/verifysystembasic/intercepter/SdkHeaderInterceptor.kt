/*
 * Adds region and brand headers to outgoing requests while OpenSdkClient reports it is open, then
 * proceeds and builds a one-line summary of the exchange. The header step is wrapped so that any
 * failure sends the original request. The summary records status, URL, duration and request
 * headers, then uses hasBody, bodyEncoded and isPlaintext to describe the body before passing the
 * text to upload. Every path returns the response object from proceed as it is.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.tools.log.UCLogUtil

import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

import org.json.JSONObject

class SdkHeaderInterceptor : Interceptor {
    private val UTF8 = StandardCharsets.UTF_8

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            // request is reassigned only at the end of this block, so if any step throws, none of
            // the added headers are kept.
            if (OpenSdkClient.get().isOpen) {
                val brand = OpenSdkClient.get().curRegion
                val xContext = request.header("X-Context")
                val newBuilder = request.newBuilder()
                // X-Context and X-APP are set with header, so a request that already carries
                // them sends only the rewritten value.
                newBuilder.addHeader("X-Client-Country", brand)
                // addHeader appends rather than replaces, so a header of these names already on
                // the request is sent twice.
                newBuilder.addHeader("Ext-Mobile", createExtMobile(brand, OpenSdkClient.get().isExp))
                newBuilder.addHeader("X-BusinessSystem",
                    OpenSdkClient.get().curBrand)
                newBuilder.addHeader("country", brand)
                if (xContext != null) {
                    newBuilder.header("X-Context", createXContext(xContext, brand))
                }

                val xApp = request.header("X-APP")
                if (xApp != null) {
                    // isExp becomes the text "true" or "false" and is stored in the X-APP JSON as
                    // a string.
                    newBuilder.header("X-APP",
                        createXApp(xApp, OpenSdkClient.get().isExp.toString() + ""))
                }
                request = newBuilder.build()
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }


        val sb = StringBuilder()
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val responseBody = response.body
        responseBody!!.contentLength()
        // Measured once proceed returns, so the time does not include buffering the body below.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        sb.append("<-- ").append(response.code).append(' ').append(response.message).append(' ').append(
            request.url).append(" (").append(tookMs).append("ms").append("").append(')')
        sb.append("<--request head ")
        val reheaders: Headers = request.headers
        for (i in 0 until reheaders.size) {
            sb.append(reheaders.name(i)).append(": ").append(reheaders.value(i))
        }
        sb.append(" request head -->")
        if (!hasBody(response)) {
            sb.append("<-- ").append("END HTTP")
        } else if (bodyEncoded(response.headers)) {
            sb.append("<-- ").append("END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            // Pulling the whole body into the source's buffer lets the checks below read a copy of
            // it while the caller can still read the full body.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer

            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    // Only the exception matters here: an unsupported declared charset ends the
                    // summary early.
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    sb.append("").append(
                        "Couldn't decode the response body; charset is likely malformed.").append(
                        "<-- ").append("END HTTP")
                    upload(sb.toString())
                    return response
                }
            }
            if (!isPlaintext(buffer)) {
                sb.append("").append("<-- ").append("END HTTP (binary ")
                    .append(buffer.size)
                    .append("-byte body omitted)")
                upload(sb.toString())
                return response
            }
            sb.append("<-- ").append("END HTTP (").append(buffer.size).append(
                "-byte body)")
        }
        sb.append("toString ").append(request.toString())
        upload(sb.toString())
        return response
    }

    /**
     * Samples at most 64 bytes and 16 code points. Any ISO control character that is not
     * whitespace, or a UTF-8 sequence cut off by the sample end, makes it false. For example, a
     * body starting with a NUL byte is binary, while an empty buffer or {"a":1} counts as
     * plaintext.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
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

    /**
     * Any Content-Encoding except identity, compared case-insensitively, counts as encoded: gzip
     * gives true and a missing header gives false.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity",
            ignoreCase = true)
    }

    private fun hasBody(response: Response): Boolean { // HEAD requests never yield a body regardless of the response headers.
        if (response.request.method == "HEAD") {
            return false
        }
        val responseCode = response.code
        // Any status outside 1xx other than 204 and 304 counts as having a body, for example 200
        // or 404. 1xx, 204 and 304 fall through to the header check.
        if ((responseCode < 100 || responseCode >= 200)
            && responseCode != 204
            && responseCode != 304) {
            return true
        }


        // If the Content-Length or Transfer-Encoding headers disagree with the
        // response code, the response is malformed. For best compatibility, we
        // honor the headers.
        return if (contentLength(response.headers) != -1L ||
            "chunked".equals(response.header("Transfer-Encoding"),
                ignoreCase = true)) {
            true
        } else false
    }

    private fun upload(s: String) {
    }

    private fun contentLength(headers: Headers): Long {
        return stringToLong(headers["Content-Length"])
    }

    /**
     * A missing or unparsable value such as "abc" gives -1, which hasBody treats as no declared
     * length.
     */
    private fun stringToLong(s: String?): Long {
        if (s == null) return -1
        try {
            return java.lang.Long.parseLong(s)
        } catch (e: NumberFormatException) {
            return -1
        }

    }

    /**
     * Three empty fields, then 0 when isExp is true and 1 otherwise, then the country: "X" with
     * isExp true gives "///0/X".
     */
    private fun createExtMobile(country: String, isExp: Boolean): String {
        return "///" + (if (isExp) 0 else 1).toString() + "/" + country
    }

    /**
     * URL-decodes the header, parses it as a JSON object, sets overseaClient and re-encodes it. If
     * any step throws, the header is returned exactly as received.
     */
    private fun createXApp(
        oldProperty: String,
        overseaClient: String
    ): String {
        var newProperty = oldProperty
        try { //客户端环境
            val oldPropertyDecode = URLDecoder.decode(oldProperty, "utf-8")
            val json = JSONObject(oldPropertyDecode)
            json.put("overseaClient", overseaClient)
            newProperty = URLEncoder.encode(json.toString(), "utf-8")
        } catch (e: Exception) {
        }
        return newProperty
    }


    /**
     * Same round trip as createXApp but sets country. Text that is not URL-encoded JSON object
     * text comes back unchanged.
     */
    private fun createXContext(
        oldProperty: String,
        country: String
    ): String {
        var newProperty = oldProperty
        try {
            val oldPropertyDecode = URLDecoder.decode(oldProperty, "utf-8")
            val json = JSONObject(oldPropertyDecode)
            json.put("country", country)
            newProperty = URLEncoder.encode(json.toString(), "utf-8")
        } catch (e: Exception) {
        }
        return newProperty
    }
}
