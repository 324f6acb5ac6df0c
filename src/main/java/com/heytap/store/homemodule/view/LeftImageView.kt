/*
 * Shows a URL through one of two stacked full-size children: a LoadImageView when the URL contains
 * ".json", otherwise a plain ImageView loaded center-cropped by ImageLoader. Each call hides the
 * unused child, and a null or empty URL hides both.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.heytap.store.base.core.view.LoadImageView
import com.heytap.store.platform.imageloader.ImageLoader

class LeftImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var animView = LoadImageView(context)
    private var imageView = ImageView(context)

    init {
        // Both children match the parent (-1 is MATCH_PARENT), and the image view is added last,
        // so it draws on top.
        addView(animView, -1, -1)
        addView(imageView, -1, -1)
    }

    fun setImageResource(url: String?) {
        if (url.isNullOrEmpty()) {
            animView.visibility = View.GONE
            imageView.visibility = View.GONE
            return
        }
        if (url.contains(".json")) {
            animView.setImageResource(url)
            animView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        } else {
            ImageLoader.from(url).scaleType(ImageView.ScaleType.CENTER_CROP).load(imageView)
            animView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        }
    }
}
