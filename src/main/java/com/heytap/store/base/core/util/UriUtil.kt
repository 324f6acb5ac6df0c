package com.heytap.store.base.core.util

import android.net.Uri
import com.heytap.store.platform.tools.ContextGetterUtils
import java.io.File

/**
 * Content uri helpers.
 */
object UriUtil {

    /**
     * Writes the picture file at imagePath into the (media store) entry uri and gives the uri back;
     * null when the file is missing or can't be written.
     */
    @JvmStatic
    fun imagePathToUri(uri: Uri, imagePath: String?): Uri? {
        if (imagePath.isNullOrEmpty()) return null
        val file = File(imagePath)
        if (!file.exists()) return null
        return try {
            val resolver = ContextGetterUtils.getContext().contentResolver
            resolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { it.copyTo(out) }
            } ?: return null
            uri
        } catch (e: Exception) {
            null
        }
    }
}
