package com.braratra.offlinepkg.service.http

import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

interface IHttpResponse : Closeable {

    companion object {

        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_CONTENT_ENCODING = "Content-Encoding"
        const val HEADER_CONTENT_LENGTH = "Content-Length"
    }

    fun statusCode(): Int

    fun statusMessage(): String?

    @Throws(IOException::class)
    fun bodyStream(): InputStream

    fun contentLength(): Long

    fun contentType(): String?

    fun charset(): String?

    fun headers(): Map<String, String?>

    fun header(name: String): String?

    val isSuccessful: Boolean
        get() = statusCode() in 200..299

    /**
     * Reads and closes the whole body, so the stream cannot be read again. Every line, including
     * the last, ends with "\n". The charset falls back to UTF-8 when the response names none.
     */
    @Throws(IOException::class)
    fun bodyString(): String = bodyStream().use { stream ->
        InputStreamReader(stream, Charset.forName(charset() ?: "UTF-8")).use { reader ->
            BufferedReader(reader).use { bufferedReader ->
                val stringBuilder = StringBuilder()
                var line: String?

                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line).append("\n")
                }

                stringBuilder.toString()
            }
        }
    }
}
