package com.heytap.store.business.comment.utils

import android.net.Uri
import android.provider.OpenableColumns
import com.heytap.store.platform.tools.ContextGetterUtils
import java.io.File

object FileUtil {

    /**
     * Copies the content behind [uri] into a new temporary file in the app's cache folder (keeping
     * the display name's extension) and returns it, or null when the content can't be read. The
     * caller deletes the file when done with it.
     */
    fun getFileFromUri(uri: Uri): File? {
        val context = ContextGetterUtils.application
        val resolver = context.contentResolver
        var created: File? = null
        return try {
            var suffix = ".tmp"
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val name = cursor.getString(0)
                    val dot = name?.lastIndexOf('.') ?: -1
                    if (name != null && dot >= 0) suffix = name.substring(dot)
                }
            }
            val input = resolver.openInputStream(uri) ?: return null
            val file = File.createTempFile("comment_upload_", suffix, context.cacheDir)
            created = file
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            created?.delete()
            e.printStackTrace()
            null
        }
    }
}
