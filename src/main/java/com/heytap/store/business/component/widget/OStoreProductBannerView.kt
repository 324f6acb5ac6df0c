package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * A small product picture carousel: one image per product picture URL, shown in turn with a fade.
 * With a single URL the image stays put.
 */
class OStoreProductBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    init {
        flipInterval = FLIP_INTERVAL_MS
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    /**
     * Replaces the pictures shown. Flipping runs only while there are two or more.
     */
    fun setBannerData(urls: List<String>) {
        stopFlipping()
        removeAllViews()
        urls.forEach { url ->
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            addView(image, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ImageLoader.load(url).loadInto(image)
        }
        if (childCount > 1) {
            startFlipping()
        }
    }

    companion object {
        private const val FLIP_INTERVAL_MS = 3000
    }
}
