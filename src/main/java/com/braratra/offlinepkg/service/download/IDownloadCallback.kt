package com.braratra.offlinepkg.service.download

import java.io.File

/**
 * Outcome of one file download.
 */
interface IDownloadCallback {
    fun onDownloadSuccess(downloadFile: File)

    fun onDownloadFail(errorCode: Int, errorMsg: String, e: Exception?)
}
