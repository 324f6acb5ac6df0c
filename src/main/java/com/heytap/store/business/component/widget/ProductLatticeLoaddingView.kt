package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.platform.tools.LogUtils

private const val loadImageViewTag = "LoadImageView"

/**
 * Holds the leading dot, so names using it need no separator.
 */
private const val jsonSuffix = ".json"

/**
 * Background picture of a product lattice card. A picture url is loaded as usual; a Lottie
 * animation url (ending in .json) has no player here, so the card keeps its plain background
 * instead of showing a broken picture.
 */
class ProductLatticeLoaddingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoadImageView(context, attrs, defStyleAttr) {

    /** Loads [url], or clears the picture when it is empty or an animation file. */
    fun setImageUrl(url: String?) {
        if (!url.isNullOrEmpty() && url.endsWith(jsonSuffix, ignoreCase = true)) {
            LogUtils.d(loadImageViewTag, "animation background not played: $url")
            loadUrl(null)
            return
        }
        loadUrl(url)
    }
}
