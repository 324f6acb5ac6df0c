/*
 * Binds recently browsed products into rounded cards with price, stock label and exposure
 * tracking. Rows are inflated through DataBindingUtil so RecentBrowseViewHolder can find their
 * binding; convert then fills that binding, rounds the root layout and logs the exposure.
 */
package com.heytap.store.product.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.bindNoStockLabel
import com.heytap.store.product.common.utils.bindPriceInfo
import com.heytap.store.product.databinding.PfProductSearchRecentBrowseItemLayoutBinding
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.search.data.RecentBrowseData
import com.heytap.store.product.search.utils.trackRecentBrowseExposure

class RecentBrowseAdapter :
        BaseQuickAdapter<RecentBrowseData, RecentBrowseViewHolder>(R.layout.pf_product_search_recent_browse_item_layout) {

    override fun convert(holder: RecentBrowseViewHolder, item: RecentBrowseData) {
        holder.binding?.apply {
            recentBrowse = item
            // Price is set directly on the view, then pending bindings run at once so the card
            // shows this item's data immediately.
            pfProductRecommendCardPrice.bindPriceInfo(item.priceInfo)
        }?.executePendingBindings()
        holder.binding?.rootLayout?.apply {
            setRectRadius(this, context.resources.getDimension(R.dimen.pf_product_category_blocks_corner))
        }
        bindNoStockLabel(holder.binding?.tvRecentGoodsLabel, item.placeholderLabel)
        // Exposure uses layoutPosition, the row's place in the laid-out list.
        trackRecentBrowseExposure(holder.itemView, holder.layoutPosition, item)
    }

    /**
     * Replaces the base class's plain inflation of the same layout so that every holder carries a
     * data binding.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): RecentBrowseViewHolder {
        val binding = DataBindingUtil.inflate<PfProductSearchRecentBrowseItemLayoutBinding>(
                LayoutInflater.from(parent?.context),
                R.layout.pf_product_search_recent_browse_item_layout,
                parent,
                false)
        return RecentBrowseViewHolder(binding.root)
    }
}
