package com.heytap.store.platform.imageloader

import android.graphics.Bitmap

/**
 * [RequestListener] that does nothing; override what you need.
 */
open class SimpleRequestListener : RequestListener {
    override fun onReady(resource: Bitmap?) {
    }

    override fun onFailure(throwable: Throwable?) {
    }
}
