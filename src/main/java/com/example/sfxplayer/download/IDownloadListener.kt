/*
 * Receives progress, failure and success events from a file download.
 */
package com.example.sfxplayer.download

import java.io.File

interface IDownloadListener {
    //下载进度回调
    fun onDownloading(progress: Int)

    //下载失败回调
    fun onDownloadFailed(e: Exception?)

    //下载完成回调
    fun onDownloadSuccess(file: File)

}
