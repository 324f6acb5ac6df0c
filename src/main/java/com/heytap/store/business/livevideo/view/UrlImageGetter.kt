/*
 * Loads an image URL with Glide into a CustomTarget and passes the ready Drawable to the caller's
 * listener. The request is bound to the given context through Glide.with, and only a successful
 * load reaches the listener.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class UrlImageGetter(private val context: Context) {
    fun loadDrawable(url: String, onDrawableLoadListener: OnDrawableLoadListener) {
        Glide.with(
            context
        )
            .load(url)
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable?>?
                ) {
                    onDrawableLoadListener.onDrawableLoaded(resource)
                }

                // Nothing is done when Glide clears the target, so the listener is not told.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Receives the loaded Drawable. It is called only from onResourceReady.
     */
    interface OnDrawableLoadListener {
        fun onDrawableLoaded(resource: Drawable)
    }
}
