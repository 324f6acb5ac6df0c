/*
 * Shows one gallery image: bind loads the resource URL into the ImageView item view, passing an
 * empty string when the URL is null.
 */
package com.heytap.store.product.productlite.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.productdetail.data.newdata.ResourceForm

class ProductLiteGalleryImageHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
  fun bind(res: ResourceForm) {
    ImageLoader.loadImage(
      res.url.orEmpty(),
      itemView as ImageView
    )
  }
}
