package com.heytap.store.product.search.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.databinding.PfProductSearchTrendingItemLayoutBinding

/**
 * Row of the trending-search list. The row view is inflated through data binding, and the
 * binding is looked up from the view; it is null for a view that was not inflated that way.
 */
class TrendingViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding: PfProductSearchTrendingItemLayoutBinding? =
        DataBindingUtil.getBinding(itemView)
}
