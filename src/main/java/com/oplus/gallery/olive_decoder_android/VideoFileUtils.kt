/*
 * Handles the cache files used when live photo video is decoded. One helper writes an input stream
 * to a new file and reports any failure as false rather than throwing. The other accepts a file
 * only if it exists, is non-empty and the media extractor finds at least one track in it.
 */
package com.oplus.gallery.olive_decoder_android

import android.content.Context
import android.net.Uri
import android.util.Log
import com.oplus.mmediakit.transcoder.internal.io.MediaSource
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.jvm.JvmStatic

internal object VideoFileUtils {

    @JvmStatic
    fun isValidVideoFile(context: Context, path: String): Boolean {
        val file = File(path)
        if (!file.exists() || file.length() == 0L) {
            return false
        }
        // A file that the extractor opens but finds no tracks in counts as invalid.
        val mediaSource = MediaSource(context, Uri.fromFile(file))
        val trackCount = mediaSource.extractor.trackCount
        if (0 == trackCount) {
            return false
        }
        return true
    }

    @JvmStatic
    fun saveVideoStream(videoStream: InputStream, targetFile: File): Boolean {
        try {
            targetFile.parentFile?.apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            // createNewFile returns false when the file already exists, so an existing target is
            // never overwritten.
            if (!targetFile.createNewFile()) {
                Log.e("OLiveVideoTranscode", "[saveToFile] create new file failed")
                return false
            }
        } catch (ex: Throwable) {
            Log.e("OLiveVideoTranscode", "[saveToFile] saveToFile failed")
            return false
        }

        try {
            // Both streams are closed by use, and an empty source counts as a failure because
            // copying zero bytes yields false.
            return videoStream.use { inputStream ->
                FileOutputStream(targetFile).use { outputStream ->
                    return inputStream.copyTo(outputStream) > 0
                }
            }
        } catch (e: Throwable) {
            Log.e("OLiveVideoTranscode", "[saveToFile] saveToFile failed")
            return false
        }
    }

}
