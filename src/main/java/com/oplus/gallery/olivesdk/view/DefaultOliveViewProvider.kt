/*
 * Supplies one fixed image view and one video view for a context. By default these are a
 * DefaultOliveImageView and a SurfaceOliveVideoView, built once at construction and returned
 * unchanged by every getter call.
 */
package com.oplus.gallery.olivesdk.view

import android.content.Context

// todo 是否使用TextureView 而不是SurfaceView
internal data class DefaultOliveViewProvider(
    private val context: Context, private val oliveImage: IOliveImage = DefaultOliveImageView(context),
    private val oliveVideo: IOliveVideo = SurfaceOliveVideoView(context)
) : OliveProvider {
    override fun getVideoView(): IOliveVideo {
        return oliveVideo
    }

    override fun getImageView(): IOliveImage {
        return oliveImage
    }
}
