/*
 * Builds the strip-style product card holder: 503 is passed to the shared SearchViewHolder base,
 * and the view comes from the horizontal staggered card layout.
 */
package com.oppo.store.search.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oppo.store.search.R

/**
 * 条状商品卡片的holder
 */
class SearchLinearViewHolder(itemView: View) : SearchViewHolder(503, itemView) {
    companion object {
        @SuppressLint("InflateParams")
        fun createViewHolder(parent: ViewGroup): SearchViewHolder {
            // Inflating against the parent without attaching gives the card the parent's layout
            // params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.search_item_staggered_card_horizontal, parent, false)
            return SearchLinearViewHolder(view)
        }
    }
}
