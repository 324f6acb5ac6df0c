/*
 * Builds a SearchViewHolder subclass with 504 passed to the base, inflating the
 * search_card_for_empty layout against the parent without attaching it.
 */
package com.oppo.store.search.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oppo.store.search.R

class SearchStaggerViewHolder(itemView: View) : SearchViewHolder(504, itemView) {
    companion object {
        @SuppressLint("InflateParams")
        fun createViewHolder(parent: ViewGroup): SearchViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.search_card_for_empty, parent, false)
            return SearchStaggerViewHolder(view)
        }
    }
}
