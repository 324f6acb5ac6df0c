/*
 * Loads the resource's url into the item view, which the constructor requires to be an ImageView.
 */
package com.oppo.store.product.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.protobuf.ResourceForm

class ProductLiteGalleryImageHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: ResourceForm) {
        val imageUrl = data.url
        ImageLoader.loadInto(imageUrl, itemView as ImageView)
    }

}
