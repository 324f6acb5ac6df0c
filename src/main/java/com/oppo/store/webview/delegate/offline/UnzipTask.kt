/*
 * Checks a downloaded offline-package zip against the digest carried in its package url, then
 * extracts it into a per-package folder and records success or failure with WebConfigCenter.
 * enqueue hands the task to DownloadManager under the zip path. run does the check, the lock and
 * the unzip in that order, then clears the manager's entries. Extraction starts only if
 * WebOfflinePackLock.tryStartUnzip agrees. manifest.json is removed before extraction and
 * recreated after it, so its presence marks a finished package.
 */
package com.oppo.store.webview.delegate.offline

import android.util.Base64
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.web.delegate.offline.UnZipUtil
import com.oppo.store.webview.model.WebConfigCenter
import java.io.File

class UnzipTask(
    private val url:String,
    private val zipFileStr: String,
    private val outPathStr:String,
    private val bean: PkgInfo,
):DownLoadTask(zipFileStr,null) {
    private val logTag = "offlinePackage"
    companion object{
       fun enqueue(url:String,zipFileStr:String,outPath:String,bean: PkgInfo){
           val task = UnzipTask(url,zipFileStr,outPath,bean)
           DownloadManager.getInstance().downloadForFailUrl(zipFileStr,task)
       }


        private fun removeDownloads(task: UnzipTask){
            DownloadManager.getInstance().removeDownload(task.zipFileStr)
            DownloadManager.getInstance().removeDownload(task.url)
        }


    }

    /**
     * The digest is read from bean.url, not from the constructor url. A null url, no '-', a length
     * mismatch or any exception gives false. For example, 'pkg-QUJD.zip' leaves the suffix 'QUJD',
     * which matches a digest string 'ABC' once it is Base64-encoded.
     */
    private fun checkMd5(zipFile:File):Boolean{
        try{
            val url :String? = bean.url
            if(url != null){
                // url 末尾 "-" 之后的部分（去掉 .zip）需与文件 md5 的 Base64 编码逐字节一致
                val newUrl = url.replace(".zip","")
                val lastIndex = newUrl.lastIndexOf("-")
                if(lastIndex == -1){
                    return false
                }

                val md5 = newUrl.substring(lastIndex+1)
                val fileMd5 = FileUtils.getFileMD5(zipFile)
                val fileMd5Array = Base64.encode(fileMd5.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                val urlMd5Array = md5.toByteArray(Charsets.UTF_8)

                if(urlMd5Array.isEmpty() || urlMd5Array.size != fileMd5Array.size){
                    LogUtils.info(logTag,"${bean} \n解压前校验md5 失败！\n   url Md5Array is $md5\n   fileMd5Array is ${String(fileMd5Array, Charsets.UTF_8)}")
                    return false
                }

                // forEachIndexed is inline, so the return false inside the lambda returns from
                // checkMd5 itself, and the first differing byte ends the check.
                urlMd5Array.forEachIndexed { index, byte ->
                    if(fileMd5Array[index] == byte){
                        return@forEachIndexed
                    }
                    LogUtils.info(logTag,"${bean} \n解压前校验md5 失败！\n index is ${index} \n   url Md5Array is $md5\n   fileMd5Array is ${String(fileMd5Array, Charsets.UTF_8)}")
                    return false
                }

                LogUtils.info(logTag,"${bean} \n解压前校验md5 通过\n   url Md5Array is $md5\n   fileMd5Array is ${String(fileMd5Array, Charsets.UTF_8)}")
                return true
            }
        }catch (e:Exception){
            LogUtils.error(logTag, "${bean} \n解压前校验md5 出现异常 $e")
        }
        return false
    }

    private fun createManifest(outFile:File,pkgId:String){

        deleteManifest(outFile,pkgId).createNewFile()
    }

    private fun deleteManifest(outFile:File,pkgId:String): File {
        val finalUnzipFolder = File(outFile,pkgId)
        var manifestFile = File(finalUnzipFolder,"manifest.json")
        if(manifestFile.exists()){
            manifestFile.delete()
        }
        return manifestFile
    }

    private fun realRun(){
        // A null pkgId returns before the try block, so finishUnzip is not called in that case.
        val pkgId = bean.pkgId ?: return

        try {

            //这里判断 MD5 是否正确
            val zipFile = File(zipFileStr)
            if(!checkMd5(zipFile)){
                zipFile.delete()
                WebConfigCenter.markDownloadFailure(bean)
                return
            }


            LogUtils.info(logTag, "即将解压 $bean")

            val isCanUnzip = WebOfflinePackLock.tryStartUnzip(pkgId)
            if(!isCanUnzip){
                LogUtils.info(logTag, "因为web打开了，所以暂停 解压 $bean")
                WebConfigCenter.markDownloadFailure(bean)
                return
            }
            LogUtils.info(logTag,"web没有互斥操作，继续触发解压 $bean")

            val outFile = File(outPathStr)
            // Deleting the manifest first means that an exception partway through the unzip leaves
            // the folder without manifest.json, which isPackageComplete treats as incomplete.
            deleteManifest(outFile,pkgId)
            UnZipUtil.unzip(outFile, zipFile, pkgId)
            createManifest(outFile,pkgId)
            zipFile.delete()
            WebConfigCenter.markDownloadSuccess(bean)

            LogUtils.info(logTag, "完成压缩包的下载+解压操作： $bean")

        } catch (e: Exception) {
            // Marking the failure is wrapped on its own so that an error there cannot skip the
            // logging or escape run.
            try {
                WebConfigCenter.markDownloadFailure(bean)
            }catch (e2:Exception){
                e2.printStackTrace()
            }

            LogUtils.error(logTag, "解压过程出现异常 $e")
            e.printStackTrace()
        } finally {
            // Runs on every exit from the try block, including the early returns after the digest
            // check and the lock refusal.
            WebOfflinePackLock.finishUnzip(pkgId)
        }
    }
    override fun run() {
        realRun()
        MainLooper.post{
            removeDownloads(this)
        }

    }


}
