/*
 * Decides which offline packages to download and starts those downloads into a shared offline
 * directory. enqueueAll posts to the main thread, where an idle handler passes every config to
 * addDownloadTask in one pass. addDownloadTask skips a config that has no version or pkgId, one
 * whose version is already downloaded, one that has failed ten or more times for that version, and
 * one whose url does not start with "http". Otherwise it downloads the package to
 * offline/<pkgId>.zip. The listener then queues an UnzipTask on success or marks a failure on
 * error.
 */
package com.oppo.store.webview.delegate.offline

import android.os.Looper
import android.os.MessageQueue
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.webview.model.WebConfigCenter
import java.io.File

object WebDownloadManager {
    val offlineDirPath = FileUtils.TRIBUNE_STORAGE_DOCUMENTS_PATH + "offline"
    val offlineDirFile = File(offlineDirPath)
    private val logTag = "offlinePackage"

    fun getPkgFile(pkgId: String): File? {
        return File(offlineDirFile, pkgId)
    }

    /**
     * A folder counts as complete only when manifest.json exists, because UnzipTask deletes that
     * file before extracting and recreates it afterwards.
     */
    fun isPackageComplete(folder: File): Boolean {
        val manifestFile = File(folder,"manifest.json")
        val isExist = manifestFile.exists()
        if(!isExist){
            LogUtils.error(logTag,"$folder 离线包不完整")
        }
        return isExist
    }
    private fun createDownloadListener(
        url: String,fileName: String,outPath:String,pkgInfo: PkgInfo) : DownLoadTask.DownLoadListener<Any> {

        return object : DownLoadTask.DownLoadListener<Any> {
            override fun onDownLoadStart() {
            }

            override fun onSuccess(data: Any?, position: Int) {
                 // The zip path is rebuilt from outPath and fileName to match the name passed to
                 // download, for example offline/app-global.zip.
                 val zipFilePath = File(outPath,fileName).toString()
                UnzipTask.enqueue(url,zipFilePath,outPath,pkgInfo)

            }

            override fun updateProgress(data: Any?, total: Long, current: Long) {
            }

            override fun onFailure(data: Any?, throwable: Throwable) {
                LogUtils.error("offlinePackage", url+" 离线包，网络下载失败： $throwable")
                WebConfigCenter.markDownloadFailure(pkgInfo)
            }
        }
    }
    private fun addDownloadTask(pkgInfo: PkgInfo) {
        LogUtils.info(logTag,"$pkgInfo 加入下载任务")
        val url :String? = pkgInfo.url
        val pkgId = pkgInfo.pkgId
        val version = pkgInfo.version
        if(version.isNullOrEmpty() || pkgId.isNullOrEmpty()){
            LogUtils.info(logTag,"$pkgInfo 的版本等基础信息错误，不进行下载")
            return
        }
        val lastVersion = WebConfigCenter.getDownloadedVersion(pkgId)
        // Equal versions are skipped: a stored "3" with a config of "3" returns here, while a
        // config of "4" carries on.
        if(lastVersion!=null && lastVersion == version){
            LogUtils.info(logTag,"$pkgInfo 和当前下载离线包一致，不需要进行下载")
            return
        }

        // Failures are looked up for this pkgId and version pair.
        val failCount = WebConfigCenter.getFailedCount(pkgId,version)

        LogUtils.info(logTag,"$pkgInfo 已经失败次数 ${failCount}")
        if(failCount >= 10){
            LogUtils.info(logTag,"$pkgInfo 已经失败次数 >=10 ，不进行后续的下载操作 ")
            return
        }

        // Only urls that begin with "http" pass, and this covers https as well.
        if(url.isNullOrEmpty() || !url.startsWith("http")){
            LogUtils.info(logTag,"$pkgInfo 的url异常，不进行下载")
            return
        }
        val zipName = pkgId+".zip"

        val outPath = offlineDirPath
        val callback = createDownloadListener(url,zipName,outPath,pkgInfo) ?: return
        LogUtils.info(logTag,"$pkgInfo 进入下载缓存池")
        // The global package passes 50 MiB (52,428,800 bytes) as the size argument, and every
        // other package passes 5 MiB (5,242,880 bytes).
        val size = if(pkgInfo.pkgId == WebOfflinePackLock.globalPkgId){
             50*1024*1024
        }else{
            5*1024*1024
        }.toLong()
        DownloadManager.getInstance().download(url,callback,outPath,zipName,false,true,true,size)
    }

    /**
     * 空闲期下载
     */
    private fun scheduleDownloads(configList: List<PkgInfo>) {
        // 使用 IdleHandler 在主线程空闲时执行
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                return downloadEach(configList)
            }
        })
    }

    private fun downloadEach(configList: List<PkgInfo>): Boolean {
        for(nextConfig in configList){
            addDownloadTask(nextConfig)
        }

        // 返回 false 停止 IdleHandler
        return false
    }

    fun enqueueAll(configList: List<PkgInfo>) {
        // Looper.myQueue() in scheduleDownloads takes the queue of the thread that runs this
        // block, so posting first puts the idle handler on the thread that MainLooper posts to.
        MainLooper.post{
            scheduleDownloads(configList)
        }

    }
}
