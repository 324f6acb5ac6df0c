package com.heytap.unified.comment.base.common.imageloader

import android.content.Context
import android.net.Uri
import android.widget.ImageView

/**
 * Image loading as the comment component needs it; a business supplies the implementation
 * (see UnifiedImplementsFactory).
 */
interface IImageLoader {

    fun loadImage(
        url: String,
        view: ImageView,
        placeHolder: Int? = null,
        loadListener: OnLoadListener? = null
    )

    fun loadImage(
        uri: Uri,
        view: ImageView,
        placeHolder: Int? = null,
        loadListener: OnLoadListener? = null
    )

    fun loadImage(
        resId: Int,
        view: ImageView,
        placeHolder: Int? = null,
        loadListener: OnLoadListener? = null
    )

    /** Loads the picture blurred with the given radius. */
    fun loadImageBlur(
        url: String,
        view: ImageView,
        placeHolder: Int?,
        radius: Int,
        loadListener: OnLoadListener? = null
    )

    fun preloadImage(url: String, width: Int, height: Int, context: Context)

    fun preloadImage(uri: Uri, width: Int, height: Int, context: Context)

    /** Releases what was loaded for the context. */
    fun recycleImage(context: Context)

    interface OnLoadListener {
        fun onLoadSuccess()

        fun onLoadFailed()
    }
}
