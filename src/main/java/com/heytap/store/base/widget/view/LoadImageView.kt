package com.heytap.store.base.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * Image view that loads a picture url through [ImageLoader]; an empty url clears it.
 */
open class LoadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The url shown last ("" when none). */
    var url: String = ""
        private set

    fun loadUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            this.url = ""
            setImageDrawable(null)
            return
        }
        if (url == this.url && drawable != null) return
        this.url = url
        ImageLoader.load(url, this)
    }

    /** Same as [loadUrl]. */
    fun setImageResource(url: String?) = loadUrl(url)

    override fun setImageResource(resId: Int) {
        url = ""
        super.setImageResource(resId)
    }
}
