/*
 * Loads a URL through Glide into a custom target and passes the finished Drawable to a listener;
 * the listener is called only on success.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class UrlImageGetter(private val context: Context){
    fun getDrawable(url: String, onDrawableLoadListener: OnDrawableLoadListener){

        Glide.with(context).load(url)
            .into(object : CustomTarget<Drawable>(){
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    onDrawableLoadListener.onDrawableLoaded(resource)
                }
                // Nothing is done on clear, so the caller keeps whatever drawable it already
                // received.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    interface OnDrawableLoadListener{
        fun onDrawableLoaded(resource: Drawable)
    }
}
