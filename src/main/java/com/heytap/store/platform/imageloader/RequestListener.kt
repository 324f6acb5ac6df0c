package com.heytap.store.platform.imageloader

import android.graphics.Bitmap

/**
 * Result of loading an image into a view.
 */
interface RequestListener {
    fun onReady(resource: Bitmap?)

    fun onFailure(throwable: Throwable?)
}
