/*
 * Turns each ad into one full-size picture page for an adapter-driven flipper. The adapter reuses
 * a recycled view only when it is already an ImageView. Otherwise it builds a fresh picture view.
 * Every call to getView reloads the picture and rebinds the tap, so a reused page always reports
 * the ad at its current position. Taps go to whatever listener is set at that moment.
 */
package com.heytap.store.business.livevideo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.GoodsPackageAdData
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * Pages of the goods list's ad flipper: one picture per ad; a tap hands the ad's link on (with
 * tracking parameters) and the tapped view.
 */
class ViewFlipperAdapter(private val context: Context, private val ads: List<GoodsPackageAdData>) : BaseAdapter() {

    /**
     * The listener is read when the tap happens, not when the page is built, so one set or
     * replaced later still receives taps. Null makes taps do nothing.
     */
    private var onAdClickListener: ((String?, Boolean, View) -> Unit)? = null

    fun setOnAdClickListener(listener: ((String?, Boolean, View) -> Unit)?) {
        onAdClickListener = listener
    }

    override fun getCount(): Int = ads.size

    override fun getItem(position: Int): GoodsPackageAdData = ads[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Only freshly made views get the id and the stretch-to-fill scale. A reused ImageView
        // keeps what it already had.
        val image = convertView as? ImageView ?: ImageView(context).apply {
            id = R.id.flipper_image
            scaleType = ImageView.ScaleType.FIT_XY
        }
        val ad = ads[position]
        // A null topUrl is passed on as an empty string.
        ImageLoader.load(ad.topUrl ?: "").loadWithListener(image)
        // The listener is reset on every bind and captures this position's ad. The flag is always
        // true here.
        image.setOnClickListener { onAdClickListener?.invoke(ad.topLink, true, it) }
        return image
    }
}
