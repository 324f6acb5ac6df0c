/*
 * Reports a finished download: 1 with the file, or 0 with null.
 */
package com.heytap.store.platform.webview.download

import java.io.File

/**
 * 下载回调
 */
interface DownLoadListener {
    fun onDownloadFinished(result: Int, file: File?)
}
