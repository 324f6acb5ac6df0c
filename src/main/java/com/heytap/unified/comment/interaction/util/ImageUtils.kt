package com.heytap.unified.comment.interaction.util

import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.heytap.unified.comment.interaction.entry.Folder
import com.heytap.unified.comment.interaction.entry.Image

/**
 * Reads the device pictures (MediaStore) grouped by folder for the picture picker. The folders
 * are kept once read; a change of the media store, seen by the observer registered with
 * [registerObserver], drops them so the next [loadFolders] reads again.
 */
object ImageUtils {

    interface DataCallback {
        fun onFoldersLoaded(folders: ArrayList<Folder?>?)
    }

    @Volatile
    private var cachedFolders: ArrayList<Folder?>? = null

    private var observer: ContentObserver? = null

    /** Registers (once per process) the observer that drops the kept folders on media changes. */
    @Synchronized
    fun registerObserver(context: Context) {
        if (observer != null) return
        val mediaObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                cachedFolders = null
            }
        }
        context.applicationContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver
        )
        observer = mediaObserver
    }

    /**
     * Reads the folders on a background thread and hands them to [callback] on that thread, the
     * folder holding the newest picture first, pictures newest first. A failed read gives null.
     */
    fun loadFolders(context: Context, callback: DataCallback) {
        cachedFolders?.let {
            callback.onFoldersLoaded(it)
            return
        }
        val appContext = context.applicationContext
        Thread {
            val folders = try {
                queryFolders(appContext)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (folders != null) cachedFolders = folders
            callback.onFoldersLoaded(folders)
        }.start()
    }

    private fun queryFolders(context: Context): ArrayList<Folder?> {
        val byName = LinkedHashMap<String, Folder>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE
        )
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)
                )
                val bucket = cursor.getString(bucketColumn) ?: ""
                val isGif = "image/gif".equals(cursor.getString(mimeColumn), ignoreCase = true)
                byName.getOrPut(bucket) { Folder(bucket) }.images.add(Image(uri, isGif))
            }
        }
        return ArrayList<Folder?>(byName.values)
    }
}
