/*
 * Data-binding adapters for category views. imageFromUrl passes the URL to ImageLoader, or an
 * empty string when it is null. labelText/labelBg clear the text and background of a label with no
 * text and hide it, and otherwise show the text.
 */
package com.heytap.store.product.category.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader

@BindingAdapter("imageFromUrl")
fun loadImage(view: ImageView, imgUrl: String?) {
    ImageLoader.load(imgUrl?:"",view)
}

@BindingAdapter(value = ["labelText","labelBg"], requireAll = false)
fun bindLabel(view: TextView, labelText:String?, drawable: GradientDrawable?) {
    when {
        labelText.isNullOrEmpty() -> {
            view.text = ""
            view.background = null
            view.visibility = View.GONE
        }
        else -> {
            view.visibility = View.VISIBLE
            view.text = labelText
            // A null labelBg leaves the view's current background in place.
            drawable?.let {
                view.background = drawable
            }
        }
    }
}
