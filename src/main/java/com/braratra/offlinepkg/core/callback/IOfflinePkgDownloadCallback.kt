/*
 * Receives a download outcome: an error with an optional exception, or the downloaded file.
 */
package com.braratra.offlinepkg.core.callback

import java.io.File

/**
 * 离线包下载结果回调
 */
interface IOfflinePkgDownloadCallback {

    fun onError(errorCode: Int, errorMsg: String, e: Exception?)

    fun onSuccess(downloadFile: File)

}
