/*
 * Declares downloading a URL into a target path from a worker thread, reporting through a
 * callback.
 */
package com.braratra.offlinepkg.service.download

import androidx.annotation.WorkerThread

/**
 * 数据下载请求接口
 */
interface IDownloader {

    @WorkerThread
    fun download(url: String, targetPath: String, callback: IDownloadCallback)
}
