/*
 * Downloads one offline package for an app through the downloader from ServerContainer and reacts
 * to its callbacks. startDownload picks the patch URL or the full URL, prepares an empty cache
 * file and passes itself as the callback; results are handled on a Default-dispatcher coroutine. A
 * failure is reported, the app's records for this package are purged, and a failed patch switches
 * the shared DownloadParam to the full package and starts again. A finished full download is moved
 * into place, installed and reported as success or error; a finished patch is only logged.
 */
package com.braratra.offlinepkg.core

import android.text.TextUtils

import com.braratra.offlinepkg.constant.StatusCode
import com.braratra.offlinepkg.core.callback.IOfflinePkgDownloadCallback
import com.braratra.offlinepkg.db.OfflinePkgDatabase
import com.braratra.offlinepkg.entity.DownloadParam
import com.braratra.offlinepkg.entity.TraceBean
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.service.download.IDownloadCallback
import com.braratra.offlinepkg.utils.FileUtils
import com.braratra.offlinepkg.utils.OfflinePkgResUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 离线包下载器
 *
 * 负责主包/补丁下载及补丁失败回退到全量包下载。
 */
class OfflinePkgDownloader(
    mAppId: String,
    mDownloadParam: DownloadParam,
    mOfflinePkgDownloadCallback: IOfflinePkgDownloadCallback,
) : IDownloadCallback {

    private val appId = mAppId
    /**
     * This is the same DownloadParam object the caller passed; downloadFullPkg rewrites its patch
     * fields in place.
     */
    private val downloadParam = mDownloadParam
    private val callback = mOfflinePkgDownloadCallback

    private val TAG = "OfflinePkgDownloader"
    private val pkgId = mDownloadParam.pkgId

    /** 下载失败：透传错误，补丁下载失败时回退到全量包。 */
    override fun onDownloadFail(errorCode: Int, errorMsg: String, e: Exception?) {
        CoroutineScope(Dispatchers.Default).launch {
            ServerContainer.getLogger().e(
                TAG,
                "onDownloadFail isPatch:${downloadParam.isPatch}, " +
                        "errorCode:${errorCode}, errorMsg:${errorMsg}, e:${e?.message}"
            )

            // The caller gets onError even for a patch failure, so after a fallback it can receive
            // a second result from the full download.
            callback.onError(errorCode, errorMsg, e)
            try {
                // Purge errors are only logged, so the patch fallback below still runs.
                OfflinePkgDatabase.getDatabase()?.getResRecordDao()?.purgeByAppAndPkg(appId, pkgId)
            } catch (ex: Exception) {
                ServerContainer.getLogger().e(TAG, "onDownloadFail, clearOfflinePkg failed, e:${ex.message}")
            }
            // 补丁下载失败：回退下载全量包
            if (downloadParam.isPatch) {
                // This cannot loop: downloadFullPkg clears isPatch, so a later failure of the full
                // download stops here.
                downloadFullPkg()
            }
        }
    }

    /** 主包下载成功：交给 Installer 安装并回调结果。*/
    override fun onDownloadSuccess(downloadFile: File) {
        CoroutineScope(Dispatchers.Default).launch {
            ServerContainer.getLogger().d(
                TAG,
                "onDownloadSuccess downloadFile: ${downloadFile}, isPatch:${downloadParam.isPatch}"
            )
            if (downloadParam.isPatch) { // 补丁下载完回调：补丁能力暂不支持
                onPatchNotSupported(downloadFile)
            } else { // 只下载全量资源包
                installFullRes(downloadFile)
            }
        }
    }

    /**
     * 开启下载：根据主包/补丁拼接 URL 和保存路径。
     */
    fun startDownload() {
        ServerContainer.getLogger().d(TAG, "start download! params: ${downloadParam}")
        val downloadUrl = if (downloadParam.isPatch) {
            downloadParam.patchUrl
        } else {
            downloadParam.url
        }
        val savePath = getSavePath(downloadUrl)
        // url 或 path 为空：直接返回参数错误。
        if (TextUtils.isEmpty(downloadUrl)) {
            // This goes through onDownloadFail, so an empty patch URL also purges records and
            // falls back to the full package.
            onDownloadFail(StatusCode.ERR_URL_EMPTY, "url is null", null)
            return
        }
        if (TextUtils.isEmpty(savePath)) {
            onDownloadFail(StatusCode.ERR_PATH_EMPTY, "path is null", null)
            return
        }
        val downloader = ServerContainer.getDownloader()
        // The !! hold because TextUtils.isEmpty returned false, which rules out null.
        downloader.download(downloadUrl!!, savePath!!, this)
    }

    /**
     * 补丁使用失败，回滚到全量包。
     */
    private fun downloadFullPkg() {
        ServerContainer.getLogger().w(TAG, "downloadFullRes, download patch failed and try to download full pkg!")

        // Clearing isPatch makes startDownload use downloadParam.url and makes onDownloadSuccess
        // take the install branch.
        downloadParam.isPatch = false
        // 替换 URL 和补丁版本号
        downloadParam.patchUrl = null
        downloadParam.oldVersion = null
        startDownload()
    }

    /**
     * 补丁下载完成后，补丁能力暂不支持，仅记录日志。
     */
    private fun onPatchNotSupported(downloadFile: File) {
        ServerContainer.getLogger().i(TAG, "onPatchDownloadFinished. but not support patch now!")
    }

    /**
     * 获取补丁/全量包缓存文件路径。
     */
    private fun getSavePath(url: String?): String? {
        // 获取根目录路径
        val rootPath: File = OfflinePkgResUtils.getDownloadCacheDir(appId, pkgId)
        // 创建根目录
        if (!rootPath.exists() && !rootPath.mkdirs()) {
            ServerContainer.getLogger().e(TAG, "getSavePath, create rootPath failed, rootPath:  ${rootPath}")
            return null
        }
        // The cache file is the last URL path segment plus .cache, e.g. .../v2/pkg.zip gives
        // pkg.zip.cache.
        val fileName = String.format("%s.cache", url?.substring(url.lastIndexOf('/') + 1))
        val file = File(rootPath, fileName)
        // Any leftover file from an earlier attempt is removed, so the download starts with an
        // empty target.
        FileUtils.deleteFile(file)
        ServerContainer.getLogger().d(TAG, "getSavePath,  cache file path:${file.absolutePath}")
        return file.absolutePath
    }

    /**
     * 全量包安装：移动文件后触发安装，安装结果通过回调返回。
     */
    private fun installFullRes(downloadFile: File) {
        val downPkg = OfflinePkgResUtils.getPkgFile(appId, pkgId, downloadParam.version)
        var traceBean: TraceBean
        // Clears the target first, so moveFile does not meet an existing package file.
        FileUtils.deleteFile(downPkg)
        // 移动文件成功之后再进行安装
        if (FileUtils.moveFile(downloadFile, downPkg)) {
            // Passes downloadParam.md5 and the moved file's path; the outcome comes back as a
            // TraceBean.
            traceBean = OfflinePkgInstaller.install(appId, pkgId, downloadParam.md5, downPkg.absolutePath)
        } else { // 移动文件失败，错误码和描述
            traceBean = TraceBean.create(
                StatusCode.ERR_FILE_MOVE,
                "res file move failed! src: $downloadFile, dest: $downPkg"
            )
        }
        // Only INSTALL_SUCCESS (3100) counts as success; a failed move gives ERR_FILE_MOVE (2001)
        // and takes the error branch.
        if (traceBean.code == StatusCode.INSTALL_SUCCESS) {
            // 只下载全量资源包安装成功
            callback.onSuccess(downPkg)
        } else {
            // 删除已有资源包
            FileUtils.deleteFile(downPkg)
            // 删除下载文件
            FileUtils.deleteFile(downloadFile)
            callback.onError(traceBean.code, traceBean.msg, null)
        }
    }
}
