/*
 * Declares the Android-side live photo decoder, which extends the core decode interface with a
 * transcoded video stream and cache cleanup. Its factories wrap a core decoder, reading from
 * either a content URI or a file path, in the Android implementation, and they pass the context
 * through for feature and cache lookups.
 */
package com.oplus.gallery.olive_decoder_android

import android.content.Context
import android.net.Uri
import com.oplus.gallery.olive_decoder.DefaultOLiveDecode
import com.oplus.gallery.olive_decoder.OLiveDecode
import com.oplus.gallery.olive_decoder.source.FilePathSource
import com.oplus.gallery.olive_decoder_android.source.ContentUriSource
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.JvmStatic

interface AndroidOliveDecode : OLiveDecode {

    /**
     * keepAudio defaults to false, which lets the implementation request HDR tone mapping when a
     * curve is available.
     */
    @Throws(IOException::class)
    fun getTranscodeVideoStream(keepAudio: Boolean = false): InputStream?

    fun cleanLiveCacheFiles()

    companion object {

        private const val FEATURE_OLIVE = "oplus.software.gallery.olive"

        @JvmStatic
        fun createFromUri(context: Context, uri: Uri): AndroidOliveDecode {
            return AndroidOliveDecodeImpl(context, DefaultOLiveDecode(ContentUriSource(context, uri)))
        }

        @JvmStatic
        fun createFromPath(context: Context, filePath: String): AndroidOliveDecode {
            return AndroidOliveDecodeImpl(context, DefaultOLiveDecode(FilePathSource(filePath)))
        }

        @JvmStatic
        fun hasOliveFeature(context: Context): Boolean {
            // A missing package manager counts as the feature being absent.
            return context.packageManager?.hasSystemFeature(FEATURE_OLIVE) ?: false
        }

    }

}
