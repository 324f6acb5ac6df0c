/*
 * Shows search history entries as plain text rows; an item whose view is not a TextView is left
 * unbound.
 */
package com.heytap.store.product.search.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.R

class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pf_product_search_history_item_layout) {

    override fun convert(holder: BaseViewHolder, text: String) {
        (holder.itemView as? TextView)?.apply {
            this.text = text
        }
    }
}
