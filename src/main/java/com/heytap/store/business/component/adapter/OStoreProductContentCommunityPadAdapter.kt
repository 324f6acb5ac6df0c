/*
 * Pad community variant of the product grid list adapter: it adds no item styling and returns view
 * type 8 for every position.
 */
package com.heytap.store.business.component.adapter

import com.heytap.store.business.component.adapter.viewholder.BaseProductGridViewHolder

class OStoreProductContentCommunityPadAdapter : OStoreProductGridContentListAdapter() {
    override fun configItemView(holder: BaseProductGridViewHolder) {
        // 无需额外设置
    }

    override fun getItemViewType(position: Int): Int {
        return 8
    }
}
