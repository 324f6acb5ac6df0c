/*
 * Creates the horizontal search result row. The factory inflates the row layout and passes it to
 * SearchViewHolder together with the fixed value 503.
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
class SearchLinearViewHolder(itemView: View) :
    SearchViewHolder(503, itemView) {

    companion object {
        /**
         * attachToRoot is false, so the parent only supplies layout params and the list attaches
         * the view itself.
         */
        @SuppressLint("InflateParams")
        fun createViewHolder(parent: ViewGroup): SearchViewHolder {
            return SearchLinearViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_search_result_hori_item_layout, parent, false
                )
            )
        }
    }

}
