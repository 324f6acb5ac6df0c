/*
 * Turns the bytes behind a content Uri into an OkHttp request body, optionally limited to a byte
 * range; the string overload parses the media type and delegates to the MediaType overload.
 */
@file:JvmName("RequestBodyUtils")

package com.oppo.community.core.common.network.body

import android.content.Context
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Throws(IOException::class)
@JvmOverloads
@JvmName("create")
fun Uri.createFromUriRangeWithContentType(
    context: Context,
    contentType: String = "multipart/form-data",
    offset: Int = 0,
    byteCount: Int? = null
): RequestBody =
    createFromUriRangeWithMediaType(context, contentType.toMediaType(), offset, byteCount)

@Throws(IOException::class)
@JvmOverloads
@JvmName("create")
fun Uri.createFromUriRangeWithMediaType(
    context: Context,
    mediaType: MediaType?,
    offset: Int = 0,
    byteCount: Int? = null
): RequestBody {
    val inputStream = context.contentResolver.openInputStream(this)
        ?: error("The uri cannot create input stream.")
    val content = inputStream.use { it.readBytes() }
    // A null byteCount takes everything after offset: with 100 bytes and offset 10, the body holds
    // bytes 10 to 99, 90 in all.
    return content.toRequestBody(mediaType, offset, byteCount ?: (content.size - offset))
}
