/*
 * Callbacks for a bitmap load through ImageEngine.loadData: start, ready with bitmap and data
 * source, or failure.
 */
package com.heytap.store.platform.imageloader

import android.graphics.Bitmap

interface DataResRequestListener {
    fun onLoadStart()

    fun onResourceReady(
        resource: Bitmap?,
        dataSource: ImageDataSource?,
        isFirstResource: Boolean
    ): Boolean

    fun onLoadFailed(
        throwable: Throwable?,
        isFirstResource: Boolean

    ): Boolean
}
