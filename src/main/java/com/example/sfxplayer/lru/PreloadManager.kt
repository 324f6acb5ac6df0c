/*
 * Downloads effect resources into a local cache and keeps the downloaded files in
 * least-recently-used order. preload first looks in lruFiles under the object's lock and returns a
 * path whose file still exists. Otherwise it records the listener in pending, and only the first
 * caller for a URL starts a DownloadManager download named by fileNameOf. On success the file is
 * recorded, trimToSize evicts the oldest files, and every waiting listener is told; a failure
 * tells each of them too. initialize must run first, and every result is posted to the main
 * thread.
 */
package com.example.sfxplayer.lru

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.example.sfxplayer.download.DownloadManager
import com.example.sfxplayer.download.IDownloadListener
import com.example.sfxplayer.utils.FileUtil
import com.example.sfxplayer.utils.LogUtil

import java.io.File
import java.security.MessageDigest

/**
 * 特效资源预加载：把网络资源下载到本地缓存，并按最近使用顺序（LRU）管理已下载的文件，
 * 总大小超过上限时删除最久未使用的文件。
 */
object PreloadManager {

    private const val TAG = "PreloadManager"

    /**
     * 缓存子目录名，见 [DownloadManager] 的 <缓存目录>/sfx/<businessName>
     */
    private const val BUSINESS_NAME = "preload"

    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes, which fits in an Int before the conversion to Long.
     */
    const val DEFAULT_MAX_CACHE_SIZE = (200 * 1024 * 1024).toLong()

    private var appContext: Context? = null

    private var maxCacheSize: Long = DEFAULT_MAX_CACHE_SIZE

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * url -> 本地文件，按访问顺序排列，最久未使用的在最前
     */
    private val lruFiles = LinkedHashMap<String, File>(16, 0.75f, true)

    /**
     * 正在下载的 url 及等待结果的回调，同一 url 只下载一次
     */
    private val pending = HashMap<String, MutableList<AbsPreloadListener>>()

    /**
     * 初始化，可重复调用，只保存 application context
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Only the first context is kept; later calls change nothing.
        if (appContext == null) {
            // Falls back to the given context when it reports no application context.
            appContext = context.applicationContext ?: context
        }
    }

    /**
     * 预加载资源，结果在主线程回调
     * @param url 资源地址
     * @param listener 结果回调
     */
    @JvmStatic
    fun preload(url: String?, listener: AbsPreloadListener) {
        val context = appContext
        // The URL is checked before initialization, so an empty URL fails with that message even
        // before initialize.
        if (url.isNullOrEmpty()) {
            postFailed(listener, "url is empty")
            return
        }
        if (context == null) {
            postFailed(listener, "PreloadManager is not initialized")
            return
        }
        // Lookup and registration share one lock, so two callers for the same URL cannot both
        // start a download.
        synchronized(this) {
            // The map is in access order, so this read moves the entry to the newest end; a hit
            // protects the file from eviction.
            val cached = lruFiles[url]
            if (cached != null) {
                if (cached.isFile) {
                    LogUtil.info(TAG, "hit cache:$url")
                    val path = cached.absolutePath
                    mainHandler.post { listener.onSuccess(path) }
                    return
                }
                // The file vanished from disk, so the stale entry is dropped and the URL is
                // downloaded again.
                lruFiles.remove(url)
            }
            val waiting = pending[url]
            if (waiting != null) {
                waiting.add(listener)
                return
            }
            pending[url] = mutableListOf(listener)
        }
        // Started outside the lock; the download callbacks take the lock again on their own.
        DownloadManager.download(context, url, fileNameOf(url), BUSINESS_NAME, object : IDownloadListener {
            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed(e: Exception?) {
                LogUtil.warn(TAG, "preload failed:$url,${e?.message}")
                // If pending no longer holds the URL, nothing is notified.
                val listeners = synchronized(this@PreloadManager) { pending.remove(url) } ?: return
                listeners.forEach { postFailed(it, e?.message) }
            }

            override fun onDownloadSuccess(file: File) {
                LogUtil.info(TAG, "preload success:$url -> ${file.absolutePath}")
                val listeners = synchronized(this@PreloadManager) {
                    // The new file is added before trimming, so it is the newest entry and the
                    // last candidate for eviction.
                    lruFiles[url] = file
                    trimToSize()
                    pending.remove(url)
                } ?: return
                val path = file.absolutePath
                mainHandler.post { listeners.forEach { it.onSuccess(path) } }
            }
        })
    }

    /**
     * 删除最久未使用的文件，直到总大小不超过上限；最近一个文件总是保留
     */
    private fun trimToSize() {
        // Sizes are measured from disk on every trim.
        var total = lruFiles.values.sumOf { FileUtil.getFolderSize(it) }
        val iterator = lruFiles.entries.iterator()
        // Example: with the default cap, a 120 MB old file and a 100 MB new one total 220 MB. The
        // old file is evicted, 100 MB remains and the loop stops. The size > 1 test keeps the
        // newest file even when it alone exceeds the cap.
        while (total > maxCacheSize && lruFiles.size > 1 && iterator.hasNext()) {
            val eldest = iterator.next()
            val size = FileUtil.getFolderSize(eldest.value)
            FileUtil.deleteFolder(eldest.value)
            iterator.remove()
            total -= size
            LogUtil.info(TAG, "evict:${eldest.key}")
        }
    }

    /**
     * Failures are also posted, so the listener is never called back on the caller's thread.
     */
    private fun postFailed(listener: AbsPreloadListener, error: String?) {
        mainHandler.post { listener.onFailed(error) }
    }

    /**
     * 缓存文件名：url 的 MD5，保留原扩展名
     */
    private fun fileNameOf(url: String): String {
        // 16 digest bytes become 32 lowercase hex characters.
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        // Takes what follows the last dot in the last path segment, without any query string, or
        // "" when there is no dot.
        val ext = Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")
        return if (ext.isNullOrEmpty() || ext.length > 5) name else "$name.$ext"
    }
}
