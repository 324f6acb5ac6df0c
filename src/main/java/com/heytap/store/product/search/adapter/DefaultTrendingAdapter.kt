/*
 * Binds trending entries into data-binding rows and logs an exposure for each row as it is bound.
 * The view holder is built from a view inflated through DataBindingUtil. convert sets the row's
 * trendingData, then runs pending bindings at once so the view shows the new item before its
 * exposure is tracked at the holder's adapter position.
 */
package com.heytap.store.product.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchTrendingItemLayoutBinding
import com.heytap.store.product.search.data.TrendingData
import com.heytap.store.product.search.utils.trackTrendingExposure

class DefaultTrendingAdapter : BaseQuickAdapter<TrendingData, TrendingViewHolder>(null) {

    override fun convert(viewHolder: TrendingViewHolder, item: TrendingData) {
        viewHolder.binding?.apply {
            trendingData = item
        }
        viewHolder.binding?.executePendingBindings()
        trackTrendingExposure(item, viewHolder.adapterPosition)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        val binding = DataBindingUtil.inflate<PfProductSearchTrendingItemLayoutBinding>(LayoutInflater.from(parent.context), R.layout.pf_product_search_trending_item_layout, parent, false)
        return TrendingViewHolder(binding.root)
    }
}
