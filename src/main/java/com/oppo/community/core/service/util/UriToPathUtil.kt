/*
 * Turns a Uri into a file path: file Uris give their path, content Uris are looked up in the media
 * store's DATA column, and anything else falls back to the Uri's path part.
 */
package com.oppo.community.core.service.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.oppo.community.core.common.utils.applicationContext

/**
 * Uri 与文件路径的转换。
 */
object UriToPathUtil {

    /** file:// 或没有 scheme 的 Uri 视为文件 Uri */
    @JvmStatic
    fun isFileUri(uri: Uri?): Boolean {
        // A null scheme returns whether the Uri exists, so a scheme-less Uri counts as a file Uri
        // and null does not.
        val scheme = uri?.scheme ?: return uri != null
        return ContentResolver.SCHEME_FILE.equals(scheme, ignoreCase = true)
    }

    /**
     * 取 Uri 对应的文件路径：文件 Uri 直接取路径；content:// Uri 查询媒体库的 DATA 列，
     * 查不到时返回 Uri 的路径部分；都没有时返回空串。
     */
    @JvmStatic
    fun getPathFromUri(uri: Uri?): String {
        uri ?: return ""
        if (isFileUri(uri)) return uri.path ?: ""
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            queryDataColumn(uri)?.let { return it }
        }
        return uri.path ?: ""
    }

    /** 同 [getPathFromUri] */
    @JvmStatic
    fun getFilePath(uri: Uri?): String = getPathFromUri(uri)

    @Suppress("DEPRECATION")
    private fun queryDataColumn(uri: Uri): String? = try {
        applicationContext().contentResolver
            .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
            }
    } catch (e: Exception) {
        null
    }
}
