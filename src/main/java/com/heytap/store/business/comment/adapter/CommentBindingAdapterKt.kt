/*
 * Data-binding adapters that let layout XML load a circular image from a URL, with optional
 * placeholder and error drawables, or set an image from a drawable resource id.
 */
package com.heytap.store.business.comment.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader

@BindingAdapter(
    value = ["android:bindCircleImageFromUrl", "android:bindCircleImagePlaceHolder",
        "android:bindCircleImageErrorPlaceHolder"], requireAll = false
)
fun ImageView.bindCircleImageFromUrl(
    url: String?,
    placeHolder: Drawable?,
    errorPlaceHolder: Drawable?
) {
    // A null URL is passed on as an empty string. Because requireAll is false, any attribute left
    // out arrives here as null.
    ImageLoader.load(url ?: "")
        .error(errorPlaceHolder)
        .placeholder(placeHolder)
        .asCircle().loadWithListener(this, null)
}

@BindingAdapter("android:bindImageFromResId")
fun ImageView.bindImageFromResId(
    id: Int
) {
    setImageResource(id)
}
