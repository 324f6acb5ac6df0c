/*
 * Creates the staggered grid search result card. It differs from the horizontal row only in its
 * layout and in passing 504 instead of 503 to SearchViewHolder.
 */
package com.heytap.store.product.search.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.product.R

/**
 * 所有holder需继承自SearchViewHolder
 */
class SearchStaggerViewHolder(itemView: View) :
    SearchViewHolder(504, itemView) {

    companion object {
        @SuppressLint("InflateParams")
        fun createViewHolder(parent: ViewGroup): SearchViewHolder {
            return SearchStaggerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_search_result_stagger_item_layout, parent, false
                )
            )
        }
    }

}
