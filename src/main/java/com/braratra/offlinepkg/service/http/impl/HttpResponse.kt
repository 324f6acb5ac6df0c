/*
 * Adapts an OkHttp Response to IHttpResponse. Every body accessor checks for a missing body first:
 * bodyStream throws IOException, contentLength returns 0, contentType returns null, and close does
 * nothing.
 */
package com.braratra.offlinepkg.service.http.impl

import com.braratra.offlinepkg.service.http.IHttpResponse
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.HashMap

internal class HttpResponse(private val response: Response) : IHttpResponse
{
    override fun statusCode(): Int = response.code

    override fun statusMessage(): String = response.message

    @Throws(IOException::class)
    override fun bodyStream(): InputStream
    {
        // writeResponseToDisk catches this IOException and returns false.
        if (response.body == null) throw IOException("http response failed!")
        return response.body!!.byteStream()
    }

    // OkHttp reports -1 for an unknown length, so callers can see either 0 or -1.
    override fun contentLength(): Long = if (response.body != null) response.body!!.contentLength() else 0

    override fun contentType(): String? = if (response.body == null) null else (if (response.body!!.contentType() == null) null else response.body!!.contentType()!!.toString())

    // Charset declared by the body's content type, UTF-8 otherwise
    override fun charset(): String =
        response.body?.contentType()?.charset()?.name() ?: StandardCharsets.UTF_8.name()

    override fun headers(): Map<String, String?>
    {
        val map: MutableMap<String, String?> = HashMap()
        // The map holds one entry per distinct header name. Because header returns the last value
        // for a name, a repeated header keeps only its final value.
        for (key in response.headers.names())
        {
            map[key] = header(key)
        }
        return map
    }

    override fun header(name: String): String? = response.header(name)

    override fun close()
    {
        if (response.body == null) return
        response.close()
    }
}
