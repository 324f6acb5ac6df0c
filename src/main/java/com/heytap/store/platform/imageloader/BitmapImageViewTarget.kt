package com.heytap.store.platform.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Glide's bitmap target for an ImageView that also tells the data listener when the load starts
 * (the request's own listener reports success and failure).
 */
class BitmapImageViewTarget(
    view: ImageView,
    private val listener: DataResRequestListener?
) : com.bumptech.glide.request.target.BitmapImageViewTarget(view) {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        listener?.onLoadStart()
    }
}
