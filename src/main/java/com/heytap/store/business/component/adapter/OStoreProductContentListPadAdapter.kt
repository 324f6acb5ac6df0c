/*
 * Pad variant of the product grid list adapter: each item gets the standard card background and a
 * fixed pad width from resources, and every position returns view type 4.
 */
package com.heytap.store.business.component.adapter

import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.BaseProductGridViewHolder

class OStoreProductContentListPadAdapter : OStoreProductGridContentListAdapter() {
    override fun configItemView(holder: BaseProductGridViewHolder) {
        holder.itemView.setBackgroundResource(R.drawable.pf_heytap_business_widget_card_standard_bg)
        // Changes the item's existing layout params in place.
        holder.itemView.layoutParams.width = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_grid_item_pad_width)
    }

    override fun getItemViewType(position: Int): Int {
       return 4
    }
}
