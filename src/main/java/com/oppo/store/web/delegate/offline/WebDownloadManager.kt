/*
 * Decides which offline web packages to fetch and starts their downloads, chaining each successful
 * download into UnzipTask. startDownloadByConfig defers the work to an idle moment on the main
 * thread. downloadAndUnzip filters each PkgInfo by version, failure count and url, then queues a
 * download whose listener starts unpacking on success and records failures in WebConfigCenter.
 * offlinePacValid is the read side: a package folder counts only once manifest.json exists.
 */
package com.oppo.store.web.delegate.offline

import android.os.Looper
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.model.WebConfigCenter
import com.oppo.store.util.thread.MainLooper
import java.io.File

object WebDownloadManager {
    /**
     * This is plain string concatenation, so the base path constant must end with a separator for
     * "offline" to become a subfolder.
     */
    val path = FileUtils.TRIBUNE_STORAGE_DOCUMENTS_PATH + "offline"
    val pathFile = File(path)
    private val TAG = "offlinePackage"
    private fun createDownloadListener(url: String, fileName: String, outPath: String, bean: PkgInfo): DownLoadTask.DownLoadListener<Any> {
        return object : DownLoadTask.DownLoadListener<Any> {
            override fun onDownLoadStart() {}
            override fun updateProgress(t: Any?, total: Long, current: Long) {}

            override fun onFailure(t: Any?, e: Throwable) {
                LogUtils.error(TAG,"$url 离线包，网络下载失败： $e")
                WebConfigCenter.markDownloadFailure(bean)
            }
            override fun onSuccess(t: Any?, position: Int) {
                // Rebuilds the same path handed to download in downloadAndUnzip, namely
                // path/pkgId.zip.
                val zipFileStr = File(outPath, fileName).toString()
                //下载得到的是 ${outPath}/${fileName}，然后再执行解压
                UnzipTask.unZipPack(url, zipFileStr, outPath, bean)
            }
        }
    }

    private fun downloadAndUnzip(bean : PkgInfo){
        val utils = LogUtils
        utils.info(TAG,"$bean 加入下载任务")
        val url = bean.url
        val packNameId = bean.pkgId
        val version = bean.version
        if (version.isNullOrEmpty() || packNameId.isNullOrEmpty()) {
            utils.info(TAG, "$bean 的版本等基础信息错误，不进行下载")
            return
        }
        // The download is skipped when the available version equals the configured one, while a
        // null oldVersion always goes ahead.
        val oldVersion = WebConfigCenter.getAvailableVersion(packNameId)
        if ( oldVersion !=null && oldVersion == version) {
            utils.info(TAG, "$bean 和当前下载离线包一致，不需要进行下载")
            return
        }

        val failedCount = WebConfigCenter.getFailedCountForVersion(packNameId,version)
        utils.info(TAG, "$bean 已经失败次数 $failedCount")
        // Gives up on a version after 10 recorded failures, e.g. a count of 9 still allows one
        // more try.
        if (failedCount >= 10) {
            utils.info(TAG, "$bean 已经失败次数 >=10 ，不进行后续的下载操作 ")
            return
        }

        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            utils.info(TAG, "$bean 的url异常，不进行下载")
            return
        }

        val fileName ="${packNameId}.zip"
        val listener = createDownloadListener(url, fileName, path, bean) ?: return
        utils.info(TAG, "$bean 进入下载缓存池")
        // The final download argument is 50 MiB (52,428,800 bytes) for the package equal to
        // WebOfflinePackLock.globalPkgId and 5 MiB (5,242,880 bytes) for all others.
        val lock = if(bean.pkgId == WebOfflinePackLock.globalPkgId){
            50 * 1024 * 1024L
        }else{
            5 * 1024 * 1024L
        }
        DownloadManager.getInstance().download(url, listener, path, fileName, false, true, true, lock)
    }

    fun getOfflineWebPackFile(pkgId: String): File? {
        return File(pathFile, pkgId)
    }

    fun offlinePacValid(folder: File): Boolean {
        val manifestExist = File(folder, "manifest.json").exists()
        if (!manifestExist) {
            LogUtils.error(TAG,"$folder 离线包不完整")
            return false
        } else {
            return true
        }
    }

    fun startDownloadByConfig(configList :List<PkgInfo>) {
        MainLooper.runOnUiThread {
            // Returning false removes this idle handler after one pass, so the list is processed
            // once, when the main queue next goes idle.
            Looper.myQueue().addIdleHandler {
                for (bean in configList) {
                    downloadAndUnzip(bean)
                }
                false
            }
        }
    }

}
