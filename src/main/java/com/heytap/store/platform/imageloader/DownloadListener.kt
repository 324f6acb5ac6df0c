package com.heytap.store.platform.imageloader

import java.io.File

/**
 * Result of downloading an image to the disk cache.
 */
interface DownloadListener {
    fun onReady(file: File?)

    fun onFailure(throwable: Throwable?)
}
