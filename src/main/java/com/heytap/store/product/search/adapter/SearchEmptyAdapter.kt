package com.heytap.store.product.search.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.product.search.adapter.viewholder.SearchImageViewHolder
import com.heytap.store.product.search.adapter.viewholder.SearchStaggerViewHolder
import com.heytap.store.product.search.utils.trackSearchResultClick
import com.heytap.store.product.search.utils.trackSearchResultExposure

class SearchEmptyAdapter : BaseQuickAdapter<SearchResultBean.InfosBean, BaseViewHolder>(
    R.layout.pf_product_search_result_stagger_item_layout
), BaseQuickAdapter.OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder?, bean: SearchResultBean.InfosBean?) {
        if (bean == null || helper == null) return
        when (helper) {
            is SearchImageViewHolder -> helper.loadCover(bean)
            is SearchStaggerViewHolder -> helper.bindItem(bean)
        }
        // Exposure uses the layout position minus one, while clicks report the raw adapter
        // position, so the two indices differ by one.
        // These rows are the recommendations of an empty search.
        trackSearchResultExposure(helper.itemView, helper.layoutPosition - 1, bean, true, true)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            601 -> SearchStaggerViewHolder.createViewHolder(parent)
            602 -> SearchImageViewHolder.createViewHolder(parent)
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    inner class EmptyViewHolder(view: View) : BaseViewHolder(view)

    override fun getDefItemViewType(position: Int): Int {
        /**
         * View type comes from the bean's status; a null item maps to -1, which falls through to
         * an empty placeholder row.
         */
        return data[position]?.status ?: -1
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Out-of-range positions or non-InfosBean items are ignored without navigating.
        val bean = adapter.data.getOrNull(position) as? SearchResultBean.InfosBean
        if (bean == null) return
        // buildInfosList keeps the item's link in brandName.
        HTAliasRouter.getInstance().navigation(bean.brandName, view.context)
        trackSearchResultClick(position, bean, true, true)
    }
}
