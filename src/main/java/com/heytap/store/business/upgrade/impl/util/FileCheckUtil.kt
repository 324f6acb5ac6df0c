/*
 * Decides whether the upgrade file for a URL is already fully present in the external cache
 * download directory; it downloads nothing itself. downloadFile runs verifyAndEmit on an IO
 * thread, which ensures the directory exists and takes the file name from the last URL segment. It
 * then compares the local file length with the content-length returned by getRemoteFileLength. The
 * boolean result and local path reach the listener on the main thread, and any failure becomes
 * onDownloadError.
 */
package com.heytap.store.business.upgrade.impl.util

import android.annotation.SuppressLint
import com.heytap.store.apm.util.reportException
import com.oppo.store.util.interfaces.CommonServerApiService
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.upgrade.impl.listener.IUpgradeFileDownloadListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FileUtils
import com.heytap.store.platform.tools.ThreadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * 文件校验工具类
 */

fun ensureDownloadDir() {
    val downloadDirFile = File(getDownloadDir())
    // mkdir creates only the last level, so the external cache directory itself must already
    // exist.
    if (!downloadDirFile.exists() && !downloadDirFile.isDirectory) {
        downloadDirFile.mkdir()
    }
}

@SuppressLint("CheckResult")
fun downloadFile(url: String?, listener: IUpgradeFileDownloadListener) {
    // A null or empty URL is reported synchronously, before any thread switch.
    if (url.isNullOrEmpty()) {
        listener.onDownloadError("url is null")
        return
    }
    val ob = Observable.create<Boolean> { emitter ->
        verifyAndEmit(url, emitter)
    }
    ob.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Boolean> {

            fun notifyResult(t: Boolean) {
                // The path is rebuilt from the URL, so the listener receives it even when the file
                // is incomplete or absent.
                listener.onDownloadFinished(t, getDownloadedFilePath())
            }

            // 根据url得到本地文件路径，文件名为空时返回null
            private fun getDownloadedFilePath(): String? {
                val fileName = getFileNameFromUrl(url)
                return if (fileName.isNullOrEmpty()) null else getDownloadFilePath(fileName)
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Boolean) {
                notifyResult(t)
            }

            override fun onError(e: Throwable) {
                listener.onDownloadError(e.message ?: e.toString())
            }

            override fun onComplete() {

            }

        })

}

private fun verifyAndEmit(url: String, emitter: ObservableEmitter<Boolean>) {
    try {
        ensureDownloadDir()
        val fileName = getFileNameFromUrl(url)
        if (fileName.isNullOrEmpty()) {
            // A URL ending in a slash yields no file name and is reported as an error rather than
            // a false result.
            emitter.onError(NullPointerException("url is null"))
        } else {
            val filePath = getDownloadFilePath(fileName)
            val isComplete = isFileComplete(filePath, url)
            emitter.onNext(isComplete)
            emitter.onComplete()
        }
    } catch (e: Exception) {
        reportException(e)
        emitter.onError(e)
    }
}

/**
 * 检查文件是否完整。
 * 每次都会请求网络以获得真实的content-length
 */
fun isFileComplete(path: String, downLoadUrl: String): Boolean {
    // Example: a local file of 1048576 bytes and a content-length of 1048576 give true; a missing
    // file gives false.
    val remoteFileLength = getRemoteFileLength(downLoadUrl)
    return FileUtils.isFileExists(path) && FileUtils.getFileByPath(path)?.length() == remoteFileLength
}

fun getDownloadFilePath(fileName: String): String {
    return getDownloadDir() + "/" + fileName
}

fun getRemoteFileLength(fileUrl: String): Long {
    // Throws rather than block the UI thread, because execute below waits synchronously for the
    // network response.
    if (ThreadUtils.isMainThread()) {
        throw IllegalArgumentException("can not run UIThread!")
    }
    try {
        val headObservable =
            HTStoreFacade.getInstance().getNetworkProxy().createService(CommonServerApiService::class.java, "")
                .downloadFileWithDynamicUrlHead(fileUrl)
        val retrofitResp = headObservable.execute()
        if (retrofitResp != null) {
            if (retrofitResp.isSuccessful) {
                val headers = retrofitResp.headers()
                if (headers.names().contains("content-length")) {
                    // A non-numeric value throws NumberFormatException, which is not caught here
                    // and reaches verifyAndEmit's handler.
                    return headers.get("content-length")!!.toLong()
                }
            }
        }
    } catch (e: IOException) {
        reportException(e)
    }
    // Returned for a null or unsuccessful response, a missing content-length header, or an
    // IOException.
    return 0
}

fun getFileNameFromUrl(url: String): String? {
    val splits = url.split("/")
    if (splits.isEmpty()) {
        return null
    } else {
        val fileName = splits[splits.size - 1]
        if (fileName.isEmpty()) {
            return null
        }
        return fileName
    }

}

fun getDownloadDir(): String {
    return ContextGetterUtils.getContext().externalCacheDir.toString() + "/download"
}
