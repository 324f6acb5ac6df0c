package com.heytap.store.platform.imagepicker.gallerypager

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import indi.liyi.viewer.ImageLoader

/**
 * Gallery image loader backed by Glide. It reports loading only through the callback, which puts
 * the image on the view.
 * [originalSize]: decode at the image's own size (sharp long images) instead of the view's size;
 * [overrideWidth]/[overrideHeight]: when both are above 0, decode at that size instead.
 */
class PhotoLoader @JvmOverloads constructor(
    private val originalSize: Boolean = false,
    private val overrideWidth: Int = 0,
    private val overrideHeight: Int = 0
) : ImageLoader() {

    override fun displayImage(src: Any?, imageView: ImageView, callback: LoadCallback?) {
        var request = Glide.with(imageView.context).load(src)
        if (overrideWidth > 0 && overrideHeight > 0) {
            request = request.override(overrideWidth, overrideHeight)
        } else if (originalSize) {
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
        request.into(object : CustomViewTarget<ImageView, Drawable>(imageView) {
            override fun onResourceCleared(placeholder: Drawable?) {
            }

            override fun onResourceLoading(placeholder: Drawable?) {
                super.onResourceLoading(placeholder)
                callback?.onLoadStarted(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback?.onLoadSucceed(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onLoadFailed(errorDrawable)
            }
        })
    }
}
