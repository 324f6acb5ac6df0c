/*
 * Inflates the recommendation title layout into a holder that has no fields or binding of its own,
 * using the parent's layout params without attaching.
 */
package com.oppo.store.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.search.R

class SearchRecommendTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        fun createViewHolder(parent: ViewGroup): SearchRecommendTitleViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.search_recommend_title, parent, false)
            return SearchRecommendTitleViewHolder(v)
        }
    }
}
