/*
 * Data-binding adapter that loads an image URL into an ImageView through ImageLoader.
 */
package com.heytap.store.base.core.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * All three attributes are optional; a null imageUrl is loaded as an empty string, placeHolder is
 * passed to defaultImage and errorHolder to placeholder.
 */
@BindingAdapter(value = ["imageUrl", "placeHolder", "errorHolder"], requireAll = false)
fun loadImage(view: ImageView, imageUrl: String?, placeHolder: Int? = null, errorHolder: Int? = null) {
    ImageLoader.load(imageUrl.orEmpty()).apply {
        placeHolder?.run {
            defaultImage(this)
        }
    }.apply {
        errorHolder?.run {
            placeholder(this)
        }
    }.into(view)
}
