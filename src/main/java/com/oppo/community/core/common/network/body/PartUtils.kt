/*
 * Builds multipart form-data parts from a content Uri or a File, giving each a form field name and
 * wrapping a request body made by the Uri reader in RequestBodyUtils or by OkHttp from the file.
 */
@file:JvmName("PartUtils")

package com.oppo.community.core.common.network.body

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The whole Uri is read into memory before the range is taken; a null filename leaves the part's
 * disposition header without a filename.
 */
@Throws(IOException::class)
@JvmOverloads
@JvmName("create")
fun Uri.createFromUriRange(
    context: Context,
    name: String,
    filename: String? = null,
    contentType: String = "multipart/form-data",
    offset: Int = 0,
    byteCount: Int? = null
): MultipartBody.Part =
    MultipartBody.Part.createFormData(
        name, filename,
        createFromUriRangeWithContentType(context, contentType, offset, byteCount)
    )

/**
 * The part's filename is always the file's own name, and the file's bytes are read only when the
 * request is written.
 */
@JvmOverloads
@JvmName("create")
fun File.createFromFileWithContentType(
    name: String,
    contentType: String = "multipart/form-data"
): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody(contentType.toMediaType()))
