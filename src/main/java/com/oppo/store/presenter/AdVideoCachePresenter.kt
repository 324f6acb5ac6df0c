/*
 * Keeps splash-screen ad videos on disk: getVideoPath returns a cached file's path, or starts a
 * download and returns an empty string, and clearCacheAsync deletes files older than seven days on
 * a background executor. Downloads are written under a .tmp name and renamed when the download
 * succeeds, so a file under the final name is a complete one. The shared instance is created
 * lazily under a lock.
 */
package com.oppo.store.presenter

import android.util.Log
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import java.io.File

/**
 * 开屏广告缓存 - 超过7天删除
 */
class AdVideoCachePresenter {

    private val logTag = "AdVideoCachePresenter"

    private val cachePath: String = FileUtils.SPLASH_ADD_VIDEO_PATH

    /**
     * Seven days in milliseconds is 604,800,000, which fits in an Int; it is widened to Long when
     * compared with a file's age.
     */
    private val cacheExpireMillis: Int = 7 * 24 * 60 * 60 * 1000

    private val tempSuffix = ".tmp"

    fun clearCacheAsync() {
        AppThreadExecutor.getInstance().executeNormalTask {
            clearExpiredCache()
        }
    }

    private fun clearExpiredCache() {
        val cacheDir = File(cachePath)
        val cacheFileListArr = cacheDir.listFiles()
        if (cacheFileListArr.isNullOrEmpty()) {
            Log.d(logTag, "clearCache: cache is null")
            return
        }
        val cacheFileList = cacheDir.listFiles()
        cacheFileList.forEach { videoCache ->
            val lastModify = videoCache.lastModified()
            // Every listed entry is checked by its last-modified age, including leftover .tmp
            // files.
            if (System.currentTimeMillis() - lastModify > cacheExpireMillis) {
                videoCache.delete()
                Log.d(logTag, "delete video cache: ${videoCache.name}")
            }
        }
    }

    /**
     * An empty result means there is no usable file yet, so the caller must fall back; a later
     * call finds the file once the rename has happened.
     */
    fun getVideoPath(url: String?): String {
        val fileName = extractFileName(url)
        if (fileName.isEmpty()) {
            return ""
        }
        val video = File(cachePath + fileName)
        if (video.exists()) {
            return video.absolutePath
        }
        downloadVideo(url, fileName)
        return ""
    }

    private fun downloadVideo(url: String?, fileName: String) {
        if (url.isNullOrEmpty()) {
            return
        }
        val listener = object : DownLoadTask.DownLoadListener<Any> {

            override fun onDownLoadStart() {

            }

            override fun updateProgress(t: Any?, total: Long, current: Long) {

            }

            override fun onSuccess(t: Any?, pisiton: Int) {
                Log.d("frytest", "download success")
                val temp = File(cachePath, fileName + tempSuffix)
                if (temp.exists()) {
                    temp.renameTo(File(cachePath, fileName))
                }
            }

            override fun onFailure(t: Any?, e: Throwable?) {

            }
        }
        // Without this check, repeated getVideoPath calls before the download finishes would start
        // a second download of the same url.
        if (!DownloadManager.getInstance().isDownloading(url)) {
            DownloadManager.getInstance().download(
                url,
                listener,
                cachePath,
                fileName + tempSuffix,
                false
            )
        }
    }

    private fun extractFileName(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val items = url.split("/")
        if (items.size < 2) {
            return ""
        }
        // Only a last path segment ending in mp4 counts: "a/b/clip.mp4" gives "clip.mp4", while
        // "clip.mp4" alone (one segment) or "a/clip.mp4?v=1" gives an empty string.
        if (items[items.size - 1].endsWith("mp4")) {
            return items[items.size - 1]
        } else {
            return ""
        }
    }

    companion object {

        @JvmStatic
        val instance: AdVideoCachePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdVideoCachePresenter() }
    }
}
