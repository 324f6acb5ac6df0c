/*
 * Shows one gallery image filling the whole item, built in code as a bare ImageView. On pad
 * windows the constructor pads both sides to center it, and bind loads the media URL with a
 * gallery placeholder.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.getPadMinWidth
import com.heytap.store.product.productlite.data.MediaResourceForm

class GalleryImageItemViewHolder(val imageView: ImageView) :
    ProductBaseViewHolder<MediaResourceForm>(imageView) {
    init {
        // -1 is MATCH_PARENT, so the image fills the item in both directions.
        imageView.layoutParams = RecyclerView.LayoutParams(-1, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (DisplayUtil.isPadWindow()) {
            // For example, a 2000 px window and a 1200 px minimum give 400 px on each side.
            var padding = (DisplayUtil.getScreenWidth(itemView.context) - getPadMinWidth) / 2
            // Narrower windows keep the default padding.
            if (padding > 0) {
                itemView.setPadding(
                    padding, 0, padding, 0
                )
            }
        }
    }

    override fun bind(data: MediaResourceForm?) {
        // Null data or a null url still triggers a load, with an empty string.
        val imageUrl = data?.url ?: ""
        ImageLoader.load(imageUrl)
            .defaultImage(R.drawable.pf_product_product_detail_placeholder_gallery)
            .loadWithListener(imageView)
    }
    companion object {
        fun create(parent: ViewGroup): GalleryImageItemViewHolder {
            return GalleryImageItemViewHolder(ImageView(parent.context))
        }
    }
}
