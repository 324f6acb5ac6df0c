/*
 * Looks up the data binding attached to a recent-browse row view; it is null when the view was not
 * inflated through data binding.
 */
package com.heytap.store.product.search.adapter

import android.view.View

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.databinding.PfProductSearchRecentBrowseItemLayoutBinding

class RecentBrowseViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val binding: PfProductSearchRecentBrowseItemLayoutBinding?

    init {
        binding = DataBindingUtil.getBinding(itemView)
    }
}
