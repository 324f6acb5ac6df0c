/*
 * Shows a single text heading row inside the search results. The factory inflates the title layout
 * without attaching it, the constructor caches the TextView once, and bindTitle fills it in.
 */
package com.heytap.store.product.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.R

class SearchRecommendTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)

    companion object {
        fun createViewHolder(parent: ViewGroup): SearchRecommendTitleViewHolder {
            return SearchRecommendTitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_search_result_title_item_layout, parent, false
                )
            )
        }
    }

    /**
     * Replaces any earlier text, so a recycled holder only ever shows the newest title.
     */
    fun bindTitle(title: String) {
        titleView.text = title
    }
}
