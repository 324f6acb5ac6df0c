/*
 * Lets layouts bind an imageUrl attribute to an AppCompatImageView, which loads it through
 * ImageLoader.
 */
package com.heytap.store.homemodule.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader

object ViewKtx {

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun setImageUrl(imageView: AppCompatImageView, url: String?) {
        // A null URL skips loading and leaves the current image as it is.
        url?.let {
            ImageLoader.loadImage(it, imageView)
        }
    }
}
