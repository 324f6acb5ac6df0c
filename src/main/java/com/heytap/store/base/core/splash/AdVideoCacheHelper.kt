/*
 * Caches splash-ad MP4 videos on disk, named by the last URL segment, and serves their local paths
 * through a shared instance. A cached file's path is returned or passed to a listener at once.
 * Otherwise downLoadVideo starts a DownloadManager task that writes a .tmp file and renames it on
 * success. Callers asking for a URL that is already downloading wait in pendingListeners until
 * that task succeeds. checkPastDueCache separately deletes files older than seven days on a
 * background task.
 */
package com.heytap.store.base.core.splash

import android.util.Log
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import java.io.File

class AdVideoCacheHelper {
    private val videoDir = FileUtils.SPLASH_ADD_VIDEO_PATH
    /**
     * Seven days in milliseconds: 24 * 3600 * 1000 * 7 = 604,800,000, which still fits in an Int.
     */
    private val EFFECTIVE_TIME = 24 * 3600 * 1000 * 7
    private val TAG = "AdVideoCachePresenter"
    private val tmpFormat = ".tmp"
    /**
     * Listeners that asked for a url while its download was already running, keyed by url.
     */
    private val pendingListeners = HashMap<String, MutableList<(String) -> Void?>>()

    companion object {
        @JvmStatic
        val instance: AdVideoCacheHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdVideoCacheHelper() }
    }

    /**
     * 检测过期缓存
     */
    fun checkPastDueCache(){
        AppThreadExecutor.getInstance().executeNormalTask {
            clearCache()
        }
    }

    /**
     * Returns early when the directory is missing (listFiles gives null) or empty. Otherwise it
     * deletes each entry last modified more than EFFECTIVE_TIME ago, leftover .tmp files included.
     */
    private fun clearCache() {
        val videoFile = File(videoDir)
        if(videoFile.listFiles().isNullOrEmpty()){
            Log.d(TAG, "clearCache: cache is null")
            return
        }
        for(file in videoFile.listFiles()){
            val lastTime = file.lastModified()
            if(System.currentTimeMillis() - lastTime > EFFECTIVE_TIME){
                file.delete()
                Log.d(TAG, "delete video cache: ${file.name}")
            }
        }
    }

    /**
     *
     * 获取缓存视频信息，如果已有缓存那么直接返回，没有缓存启动下载视频的任务
     * @param url 开屏视频url
     * @return 开屏视频本地路径，如果初始化时没有缓存路径为空
     */
    fun getVideoCache(url: String?): String{
        val filename = getFileName(url)
        if(filename.isEmpty()){
            return ""
        }

        // On a cache miss the download is only started and the empty path is returned, so the
        // caller gets the file on a later call.
        var path = ""
        val file = File(videoDir + filename)
        if(file.exists()){
            path = file.absolutePath
        }
        else{
            downLoadVideo(url, filename, null)
        }
        return path
    }

    /**
     * 获取缓存，有缓存立即回调路径
     * 无缓存时启动下载，下载完成后回调路径
     * @param url 开屏视频url
     * @param listener 路径回调
     */
    fun getVideoCacheWithListener(url: String?, listener: ((String) -> Void?)) {
        // The invalid-URL and cache-hit paths both call the listener synchronously on the caller's
        // thread; only a miss defers it to the download.
        val filename = getFileName(url)
        if(filename.isEmpty()){
            listener.invoke("")
            return
        }

        val file = File(videoDir + filename)
        if(file.exists()){
            listener.invoke(file.absolutePath)
        }
        else{
            downLoadVideo(url, filename, listener)
        }
    }

    /**
     * 取url最后一段以mp4结尾的部分作为文件名
     */
    private fun getFileName(url: String?) : String{
        if(url.isNullOrEmpty()){
            return ""
        }
        // Example: "a/b/v1.mp4" splits into three parts and yields "v1.mp4". A URL with no slash,
        // or one ending in "v1.mp4?x=1", yields "".
        val strings = url.split("/")
        if(strings.size < 2){
            return ""
        }
        return if(strings[strings.size - 1].endsWith("mp4")){
            strings[strings.size - 1]
        }else{
            ""
        }
    }

    private fun downLoadVideo(url: String?, fileName: String, listener: ((String) -> Void?)?){
        if(url.isNullOrEmpty()){
            return
        }
        // The download writes to fileName plus .tmp, so the final name appears only after the
        // rename, and exists() checks never see a partial file.
        val downloadListener = object : DownLoadTask.DownLoadListener<Any> {
            override fun onDownLoadStart() {

            }

            override fun onSuccess(t: Any?, pisiton: Int) {
                Log.d("frytest", "download success")
                // The listener is invoked only after the tmp file exists. onFailure only drops
                // waiting listeners, so a failed download produces no callback.
                val tmpFile = File(videoDir, fileName + tmpFormat)
                val newFile = File(videoDir, fileName)
                if (tmpFile.exists()) {
                    tmpFile.renameTo(newFile)
                    listener?.invoke(newFile.absolutePath)
                }
                // Waiting listeners are removed even if the rename failed, and they are called
                // only if the final file is present.
                val waiting = synchronized(pendingListeners) { pendingListeners.remove(url) }
                if (newFile.exists()) {
                    waiting?.forEach { it.invoke(newFile.absolutePath) }
                }
            }

            override fun updateProgress(t: Any?, total: Long, current: Long) {

            }

            override fun onFailure(path: Any?, e: Throwable?) {
                synchronized(pendingListeners) { pendingListeners.remove(url) }
            }

        }

        // When url is already downloading, no task starts and this listener waits for that download.
        if (!DownloadManager.getInstance().isDownloading(url)) {
            DownloadManager.getInstance().download(url, downloadListener, videoDir, fileName + tmpFormat, false)
        } else if (listener != null) {
            val file = File(videoDir, fileName)
            var ready = false
            // The existence check and the registration share the lock that onSuccess takes after
            // renaming. A listener therefore either finds the finished file or is queued before
            // its list is removed.
            synchronized(pendingListeners) {
                if (file.exists()) {
                    ready = true
                } else {
                    pendingListeners.getOrPut(url) { mutableListOf() }.add(listener)
                }
            }
            // The ready listener is called outside the lock. A null listener for a URL that is
            // already downloading is ignored.
            if (ready) {
                listener.invoke(file.absolutePath)
            }
        }
    }
}
