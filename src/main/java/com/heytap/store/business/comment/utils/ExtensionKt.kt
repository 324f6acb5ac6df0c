/*
 * Extension helpers that wrap a file as an OkHttp request body, find advert data by model code,
 * change an Activity window's alpha, and show a toast for a nullable message. findByModelCode
 * returns the first match, or null when nothing matches.
 */
@file:JvmName("ExtensionKt")

package com.heytap.store.business.comment.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.heytap.store.business.comment.data.entity.AdvertData
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

fun File.asRequestBody(mediaType: MediaType? = null): RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return mediaType
        }

        /**
         * The length is read from the file each time this is called, not when the body is created.
         */
        override fun contentLength(): Long = length()

        override fun writeTo(sink: BufferedSink) {
            // Each write opens and closes a new file source, so the body can be written more than
            // once.
            source().use { source -> sink.writeAll(source) }
        }
    }
}

fun List<AdvertData>.findByModelCode(type: Int) =
    find { data -> data.modelCode == type }

/***
 * 修改Activity的透明度
 */
fun Context.setActivityAlpha(alpha: Float) {
    // For a non-Activity context the attributes are null and nothing changes. The attributes are
    // assigned back to the window so that it applies the new alpha.
    val attributes = (this as? Activity)?.window?.attributes
    attributes?.alpha = alpha
    (this as? Activity)?.window?.attributes = attributes
}

fun String?.showToast(context: Context, duration: Int = Toast.LENGTH_SHORT) {
    // A null message shows no toast.
    this ?: return
    Toast.makeText(context, this, duration).show()
}
