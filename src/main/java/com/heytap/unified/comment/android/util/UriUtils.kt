/*
 * Turns a content or file Uri into a filesystem path string. getPathFromUri picks a strategy from
 * the API level, the document-provider authority and the scheme. Most branches end in
 * getDataColumn, which reads the _data column. When that gives no row or throws an Exception,
 * getDataColumn falls back to copyUriToFile, which copies the stream into the app's files
 * directory and returns the copy's path. The is*Document helpers only compare the authority, and
 * extractFileNameFromUrl is a separate string helper.
 */
package com.heytap.unified.comment.android.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

object UriUtils {
    /**
     * Returns null for a null context or uri, and when no branch gives a path. Examples are a
     * document Uri from an unlisted authority, or an external storage document whose type is
     * neither primary nor home.
     */
    fun getPathFromUri(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id must contain ':' for split[1] to exist. For example,
                // "primary:DCIM/a.jpg" gives type "primary" and the path <external
                // storage>/DCIM/a.jpg.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else if ("home".equals(type, ignoreCase = true)) {
                    return (Environment.getExternalStorageDirectory().toString()
                            + "/documents/" + split[1])
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)

                // An empty id returns null before any query runs.
                if (TextUtils.isEmpty(id)) {
                    return null
                }

                return when {
                    // A "raw:" id carries the path itself, so "raw:/sdcard/Download/a.pdf" gives
                    // "/sdcard/Download/a.pdf".
                    id.startsWith("raw:") -> {
                        id.substring(4)
                    }
                    else -> {
                        val contentUriPrefixesToTry = arrayOf(
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads",
                            "content://downloads/all_downloads"
                        )

                        // Each prefix gets the id appended as a numeric row id, and the first
                        // non-null path wins. A non-numeric id makes Long.valueOf throw; the catch
                        // swallows it and the next prefix is tried.
                        for (contentUriPrefix in contentUriPrefixesToTry) {
                            try {
                                val contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), java.lang.Long.valueOf(id))  // 只能为Number
                                val path = getDataColumn(context, contentUri, null, null)
                                if (path != null) {
                                    return path
                                }
                            } catch (e: Exception) {
                            }
                        }

                        // 找字段找不到路径，最后一搏，有可能失败
                        try {
                            // When no prefix gives a path, the document Uri itself is queried.
                            // Null is returned if that also fails.
                            val path = getDataColumn(context, uri, null, null)
                            if (path != null) {
                                return path
                            }
                        } catch (e: Exception) {
                        }

                        null
                    }
                }
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                // The type before ':' picks the MediaStore table, compared in lowercase, so
                // "IMAGE" and "image" match. Unknown types use the external Files table. The part
                // after ':' is the row id matched by _id=?.
                val contentUri: Uri = when (type.lowercase(Locale.ENGLISH)) {
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        MediaStore.Files.getContentUri("external")
                    }
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else {
            // Outside the document route, file Uris return their path. Content Uris go to
            // getDataColumn, except those whose authority passes isGooglePhotosUri, which return
            // their last path segment.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                return  if (isGooglePhotosUri(uri)) uri.lastPathSegment else
                    getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        }
        // Other
        return null
    }

    /**
     * Queries only the _data column and returns the first row's value, which may itself be null. A
     * null or empty cursor, or any Exception, falls back to copyUriToFile. Other Throwables are
     * rethrown. The cursor is closed on each of these paths.
     */
    fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {

        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs,
                null)
            return if (cursor != null && cursor.moveToFirst()) {
                val cindex = cursor.getColumnIndexOrThrow(column)
                val p = cursor.getString(cindex)
                cursor.close()
                p
            } else {
                cursor?.close()
                copyUriToFile(context, uri)
            }
        } catch (e: java.lang.Exception) {
            cursor?.close()
            return copyUriToFile(context, uri)
        } catch (e: Throwable) {
            cursor?.close()
            throw e
        }
    }

    /**
     * Copies the Uri's content into filesDir under the provider's display name. Returns the copy's
     * path, or null on any Exception.
     */
    private fun copyUriToFile(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        var ins: InputStream? = null
        var os: FileOutputStream? = null
        try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            // A null cursor throws here, and the catch turns that into a null result.
            val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            val displayName = cursor.getString(nameIndex)
            // 只取文件名，避免写到私有目录之外
            val file = File(context.filesDir, File(displayName).name)
            ins =
                context.contentResolver.openInputStream(uri)
            os = FileOutputStream(file)
            val bytes = ins!!.available()
            val mb = 1 shl 20
            // available() 为 0 时缓冲区不能为空，否则 read 一直返回 0
            val bufferSize = if (bytes > 0) Math.min(bytes, mb) else mb
            // Buffer sizes: an available() of 4096 gives 4096 bytes, and 3,000,000 is capped at
            // 1,048,576 (1 shl 20).
            val buffer = ByteArray(bufferSize)
            var read: Int
            // Reads until -1 marks end of stream, writing only the bytes actually read on each
            // pass.
            while (ins.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            cursor.close()
            ins.close()
            os.close()
            return file.path
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Closes whatever was opened again, so a failure mid-copy still releases the cursor
            // and both streams. Errors from closing the streams are ignored.
            cursor?.close()
            try { ins?.close() } catch (e: java.lang.Exception) { }
            try { os?.close() } catch (e: java.lang.Exception) { }
        }
    }

    /**
     * Each of these checks compares only the Uri authority with a fixed provider name and ignores
     * the scheme.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    /**
     * The last path segment of url, without query or fragment, e.g. "https://h/a/b.jpg?x=1" gives
     * "b.jpg". A null or empty url gives "".
     */
    fun extractFileNameFromUrl(url: String?): String {
        // A url with no '/' returns itself, and one ending in '/' returns "". For "a/b#c?d",
        // cutting at '?' and then at '#' leaves "a/b", which gives "b".
        if (url.isNullOrEmpty()) return ""
        return url.substringBefore('?').substringBefore('#').substringAfterLast('/')
    }
}
