/*
 * Keeps downloaded files in a per-business cache folder and hands back a local File through
 * IDownloadListener. download first clears that folder if it has grown past the size cap. It then
 * reuses a file of the same name if one exists, and otherwise starts an asynchronous OkHttp
 * download into the folder.
 */
package com.example.sfxplayer.download

import android.content.Context
import android.os.Environment
import android.util.Log

import com.example.sfxplayer.utils.FileUtil

import java.io.File

/**
 *
 * 资源下载管理
 */
object DownloadManager {

    /**
     * Every business folder sits under this shared subfolder of the cache directory.
     */
    private const val rootFolderName = "sfx"
    /**
     * 日志 TAG
     */
    private const val logTag = "CacheManager"
    /**
     * 最大缓存 50M，超过即清理缓存目录
     */
    private const val maxCacheSize: Long = 1024 * 1024 * 50

    /**
     *
     * 判断文件是否存在
     *
     */
    private fun isFileExists(checkFile: File): Boolean {
        return checkFile.exists()
    }

    /**
     * 清理缓存
     * @param context 上下文
     */
    private fun cleanCacheIfNeeded(context: Context, businessName: String) {
        try {
            val checkPath = getCachePath(context, businessName)
            val checkFile = File(checkPath);
            val currentFolderSize = FileUtil.getFolderSize(checkFile)
            // The cap is 1024 * 1024 * 50 = 52,428,800 bytes; once it is crossed, the whole
            // business folder is deleted, not just older files.
            if (currentFolderSize > maxCacheSize) {
                Log.d(logTag, "cleanCacheIfNeed:$checkPath,currentFolderSize=$currentFolderSize")
                FileUtil.deleteFolder(checkFile)
            }
        } catch (exception: Throwable) {
            // Any failure while measuring or deleting is only logged, so download still goes on.
            Log.e(logTag, exception.message ?: "")
        }
    }

    /**
     * 获取缓存路径
     * 路径：<缓存目录>/sfx/<businessName>
     * @param context 上下文
     * @return 该业务的缓存目录
     */
    private fun getCachePath(context: Context, businessName: String): String {
        val cachePath =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                // External cache is preferred when storage is mounted or built in;
                // externalCacheDir can be null, so the internal cache is the fallback.
                context.externalCacheDir?.path ?: context.cacheDir.path
            } else {
                context.cacheDir.path
            }
        return cachePath + File.separator + rootFolderName + File.separator + businessName
    }


    fun download(
        context: Context,
        url: String,
        fileName: String,
        businessName: String,
        downloadListener: IDownloadListener?
    ) {
        // Cleanup runs before the existence check, so a cached file inside an oversized folder is
        // removed and fetched again.
        cleanCacheIfNeeded(context, businessName)
        val downloadFile = File(getCachePath(context, businessName), fileName)
        if (isFileExists(downloadFile)) {
            Log.d(logTag, "文件已存在")
            // A cached hit reports success at once on the caller's thread, while a real download
            // reports later from an OkHttp worker thread.
            downloadListener?.onDownloadSuccess(downloadFile)
            return
        }
        DownloadUtil.downloadFileWithOkio(
            url,
            getCachePath(context, businessName),
            fileName,
            downloadListener
        )
    }
}
