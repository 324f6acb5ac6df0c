/*
 * Wraps a gallery video item. bind passes the resource, item state and price bar switch to the
 * item view, and bindPlayManager attaches a player manager. Both calls do nothing when the item
 * view is not a ProductLiteVideoCard.
 */
package com.heytap.store.product.productlite.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.productdetail.data.newdata.ResourceForm
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard

class ProductLiteGalleryVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  internal fun bind(res: ResourceForm, itemState: ProductLiteListAdapter.ItemState, priceBarAbSwitch: Boolean?) {
    (itemView as? ProductLiteVideoCard)?.bind(res, itemState, priceBarAbSwitch)
  }

  fun bindPlayManager(playManager: ProductLitePlayerManager) {
    (itemView as? ProductLiteVideoCard)?.setPlayManager(playManager)
  }
}
