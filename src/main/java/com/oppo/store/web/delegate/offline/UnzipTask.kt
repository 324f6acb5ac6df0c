/*
 * Checks a downloaded offline-package zip against a checksum carried in the package url, then
 * unpacks it while holding WebOfflinePackLock for that package. unZipPack hands the task to
 * DownloadManager. realRun does the check, the locking, the unzip and the result reporting to
 * WebConfigCenter. run then removes the download records for both the zip path and the url on the
 * main thread. A package folder counts as complete only once manifest.json is recreated after a
 * successful unzip.
 */
package com.oppo.store.web.delegate.offline

import android.util.Base64
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.model.WebConfigCenter
import com.oppo.store.util.thread.MainLooper
import java.io.File
import java.io.IOException

class UnzipTask(private val url: String, private val zipFileStr: String, private val outPathStr: String, private val bean: PkgInfo) : DownLoadTask(zipFileStr, null) {
    private val TAG = "offlinePackage"
    /**
     * The expected value is the text after the last "-" in bean.url once ".zip" is removed, e.g.
     * "a-b-XYZ.zip" gives "XYZ". The file's MD5 string is Base64-encoded and must match it byte
     * for byte. A null url, no "-", an empty suffix, a length mismatch or any exception all give
     * false.
     */
    private fun checkMd5(zipFile: File): Boolean {
        try {
            val pkgIdFromUrl = bean.url ?: return false
            val pkgId = pkgIdFromUrl.replace(".zip", "")
            val md5Index = pkgId.lastIndexOf("-")
            if(md5Index == -1){
                return false
            }
            val targetMd5Base64Str = pkgId.substring(md5Index + 1)
            val fileMd5 = FileUtils.getFileMD5(zipFile)
            val fileMd5Array = Base64.encode(fileMd5.toByteArray(), Base64.NO_WRAP)
            val targetMd5Array = targetMd5Base64Str.toByteArray()
            val utils = LogUtils
            if (targetMd5Array.isEmpty() || fileMd5Array.size != targetMd5Array.size) {
                utils.info(TAG,"$bean \n解压前校验md5 失败！\n   url Md5Array is $targetMd5Base64Str\n   fileMd5Array is ${String(fileMd5Array)}")
                return false
            }
            for (index in targetMd5Array.indices) {
                if (fileMd5Array[index] != targetMd5Array[index]) {
                    utils.info(TAG,"$bean \n解压前校验md5 失败！\n index is $index \n   url Md5Array is $targetMd5Base64Str\n   fileMd5Array is ${String(fileMd5Array)}")
                    return false
                }
            }
            utils.info(TAG,"$bean \n解压前校验md5 通过\n   url Md5Array is $targetMd5Base64Str\n   fileMd5Array is ${String(fileMd5Array)}")
            return true
        } catch (e: Exception) {
            LogUtils.error(TAG,"$bean \n解压前校验md5 出现异常 $e")
            e.printStackTrace()
        }
        return false
    }

    @Throws(IOException::class)
    private fun createManifest(outFile: File, packName: String) {
        val manifest = deleteManifest(outFile, packName)
        manifest.createNewFile()
    }

    /**
     * Returns the manifest path under outFile/packName whether or not a file was there, so
     * createManifest can recreate it at the same spot.
     */
    private fun deleteManifest(outFile: File, packName: String): File {
        val pkgFile = File(outFile, packName)
        val manifest = File(pkgFile, "manifest.json")
        if (manifest.exists()) {
            manifest.delete()
        }
        return manifest
    }

    private fun realRun() {
        val packName = bean.pkgId ?: return
        val utils = LogUtils
        try {
            val zipFile = File(zipFileStr)
            //校验md5
            if (!checkMd5(zipFile)) {
                zipFile.delete()
                WebConfigCenter.markDownloadFailure(bean)
                return
            }
            utils.info(TAG,"即将解压 $bean")

            //web未占用该离线包时才解压
            if (!WebOfflinePackLock.canUnzipAndLock(packName)) {
                utils.info(TAG,"因为web打开了，所以暂停 解压 $bean")
                WebConfigCenter.markDownloadFailure(bean)
                return
            }
            utils.info(TAG,"web没有互斥操作，继续触发解压 $bean")

            val outFile = File(outPathStr)
            // Removing the manifest first keeps the folder marked incomplete (see offlinePacValid)
            // until createManifest runs, so an interrupted unzip does not look finished.
            deleteManifest(outFile, packName)
            //解压
            UnZipUtil.unzip(outFile, zipFile,packName)
            createManifest(outFile, packName)
        //删除
            zipFile.delete()
            WebConfigCenter.markDownloadSuccess(bean)
            utils.info(TAG,"完成压缩包的下载+解压操作： $bean")
        } catch (e: Exception) {
            try {
                WebConfigCenter.markDownloadFailure(bean)
            }catch (e1 :Exception){
                e1.printStackTrace()
            }
            utils.error(TAG,"解压过程出现异常 $e")
            e.printStackTrace()
        }finally {
            // Runs after every path through the try, including both early returns, but not when
            // pkgId is null, because that return comes before the try.
            WebOfflinePackLock.completeUnzipAndUnlock(packName)
        }
    }

    override fun run() {
        realRun()
        MainLooper.runOnUiThread {
            DownloadManager.getInstance().removeDownload(zipFileStr)
            DownloadManager.getInstance().removeDownload(url)
        }
    }

    companion object {
        fun unZipPack(url: String, zipFileStr: String, outPath: String, bean: PkgInfo) {
            DownloadManager.getInstance().downloadForFailUrl(zipFileStr, UnzipTask(url, zipFileStr, outPath, bean))
        }
    }
}
