/*
 * Copies a response body's byte stream to a file or content Uri chosen by a caller's block, then
 * returns that target; both the body and the output stream are closed afterwards.
 */
@file:JvmName("ResponseBodyUtils")

package com.oppo.community.core.common.network.body

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

@Throws(IOException::class)
fun ResponseBody.saveToFile(block: () -> File): File = use {
    val outputFile = block()
    val outputStream = FileOutputStream(outputFile)
    outputStream.use {
        byteStream().copyTo(outputStream)
    }
    outputFile
}

@Throws(IOException::class)
fun ResponseBody.saveToUri(context: Context, block: () -> Uri): Uri = use {
    val outputUri = block()
    // A null stream from the resolver raises IllegalStateException.
    val outputStream = context.contentResolver.openOutputStream(outputUri)
        ?: error("The uri cannot create output stream.")
    outputStream.use {
        byteStream().copyTo(outputStream)
    }
    outputUri
}
