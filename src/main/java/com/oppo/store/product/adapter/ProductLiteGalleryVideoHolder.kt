/*
 * Forwards bind data and the player manager to the item view when it is a ProductLiteVideoCard;
 * any other view is silently ignored.
 */
package com.oppo.store.product.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.util.ProductLitePlayerManager
import com.oppo.store.product.widget.ProductLiteVideoCard
import com.oppo.store.protobuf.ResourceForm

class ProductLiteGalleryVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: ResourceForm, itemState: ProductLiteListAdapter.ItemState) {
        (itemView as? ProductLiteVideoCard)?.bind(data, itemState)
    }

    fun attachPlayManager(playerManager: ProductLitePlayerManager) {
        (itemView as? ProductLiteVideoCard)?.setPlayManager(playerManager)
    }

}
