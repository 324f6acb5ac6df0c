/*
 * Loads an image from a URL with Glide into a CustomTarget. The loaded drawable is passed to the
 * listener, which in this code is the only path by which a result leaves.
 */
package com.heytap.store.content.widget.old

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class UrlImageGetter(private val context: Context) {
    fun getDrawable(url: String, onDrawableLoadListener: OnDrawableLoadListener) {
        Glide.with(context).load(url).into(object : CustomTarget<Drawable?>() {

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable?>?
            ) {
                // Only a successful load reaches the listener.
                onDrawableLoadListener.onDrawableLoaded(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
    }

    interface OnDrawableLoadListener {
        fun onDrawableLoaded(urlDrawable: Drawable)
    }
}
