/*
 * Binds a HomeItemDetail's picture into a rounded image card. The holder rounds its corners once
 * at construction and loads or clears the image on each bind.
 */
package com.heytap.store.homemodule.adapter

import android.view.View
import android.widget.ImageView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.imageloader.ImageLoader

class ImageViewHolder(itemView: View) : BaseRViewHolder<HomeItemDetail>(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.sd_pic)

    init {
        // The 12dp radius is converted to pixels once here, not on every bind.
        itemView.clipToRoundRect(DisplayUtil.dip2px(12F))
    }

    override fun bindData(data: HomeItemDetail?) {
        // Calls the base binding first, and a null item leaves the current image in place.
        super.bindData(data)
        data?.let {
            bindImage(it)
        }
    }

    /**
     * Public, so callers can refresh the image without a full rebind.
     */
    fun bindImage(homeItemDetail: HomeItemDetail) {
        // An empty pic starts no load and clears imageView.
        if (homeItemDetail.pic.isNotEmpty()) {
            ImageLoader.loadImage(homeItemDetail.pic, imageView)
        } else {
            imageView.setImageDrawable(null)
        }
    }
}
