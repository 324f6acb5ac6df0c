/*
 * Shows search results in a RecyclerView where each item's status code is also its view type, and
 * that code picks the holder class and its staggered-grid span. Binding is handed to the holder's
 * own bind method, and every bound item except a 505 title then reports exposure tracking. A tap
 * opens the item's brandName string as a URL, stores its spec in SearchIdProvider and reports
 * click tracking. Both tracking calls receive whether the item's status is 504 and whether the
 * first data item is not 503.
 */
package com.heytap.store.product.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.product.common.utils.ProductConfigUtil
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.search.adapter.viewholder.SearchImageViewHolder
import com.heytap.store.product.search.adapter.viewholder.SearchLinearViewHolder
import com.heytap.store.product.search.adapter.viewholder.SearchRecommendTitleViewHolder
import com.heytap.store.product.search.adapter.viewholder.SearchStaggerViewHolder
import com.heytap.store.product.search.adapter.viewholder.SearchViewHolder
import com.heytap.store.product.search.data.SearchIdProvider
import com.heytap.store.product.search.utils.trackSearchResultClick
import com.heytap.store.product.search.utils.trackSearchResultExposure

/**
 * Passing null to the base constructor gives no default layout, so every holder comes from
 * onCreateDefViewHolder.
 */
class SearchResultAdapter : BaseQuickAdapter<SearchResultBean.InfosBean, BaseViewHolder>(null),
    BaseQuickAdapter.OnItemClickListener {

    init {
        // The adapter is its own item click listener, so all taps arrive in onItemClick.
        setOnItemClickListener(this)
    }

    /**
     * 绑定数据并上报曝光埋点
     */
    override fun convert(helper: BaseViewHolder, item: SearchResultBean.InfosBean) {
        bindItemData(helper, item)
        // 推荐标题（505）不上报曝光
        if (item.status == 505) {
            return
        }
        // Status 504 marks recommended data for the tracking call.
        val isRecommendingData = item.status == 504
        // The last argument is true unless data[0] has status 503; for example, a list starting
        // with a 601 item gives true.
        trackSearchResultExposure(
            helper.itemView,
            item.index,
            item,
            isRecommendingData,
            !isFirstItemLinear()
        )
    }

    /**
     * The two type checks are separate, so a holder matching both would get both bind calls.
     */
    private fun bindItemData(holder: BaseViewHolder, item: SearchResultBean.InfosBean) {
        if (holder is SearchViewHolder) {
            holder.bindItem(item)
        }
        if (holder is SearchRecommendTitleViewHolder) {
            holder.bindTitle(
                if (holder.layoutPosition == headerLayoutCount) {
                    ProductConfigUtil.searchRecommendTitleText
                } else {
                    ProductConfigUtil.searchMayLikeTitleText
                }
            )
        }
    }

    fun isFirstItemLinear(): Boolean {
        // An empty list returns false, so the tracking calls then receive true.
        return if (data.isEmpty()) {
            false
        } else {
            data[0].status == 503
        }
    }

    /**
     * 设置item类型
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        // A null item falls back to 503, which gives a linear holder.
        return item?.status ?: 503
    }

    /**
     * item 点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A missing position or an item of another type ends the click with no action.
        val item = adapter.data.getOrNull(position) as? SearchResultBean.InfosBean ?: return
        val link = item.brandName
        // A null or blank brandName means no navigation and no click tracking.
        if (!link.isNullOrBlank()) {
            // The search id is written before navigation; a null spec becomes an empty string.
            SearchIdProvider.searchId = item.spec ?: ""
            link.navigateToUrl(view.context)
            // 埋点
            val temp: Boolean = item.status == 504
            trackSearchResultClick(
                item.index,
                item,
                temp,
                !isFirstItemLinear()
            )
        }
    }


    private fun applyLayoutParams(holder: BaseViewHolder) {
        // A fresh LayoutParams with full width and wrapped height is built for each holder.
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (holder is SearchLinearViewHolder) {
            layoutParams.isFullSpan = true
            holder.itemView.layoutParams = layoutParams
        } else if (holder is SearchRecommendTitleViewHolder) {
            layoutParams.isFullSpan = true
            // Titles span all columns at a fixed 50dp height.
            layoutParams.height = SizeUtils.dp2px(50f)
            holder.itemView.layoutParams = layoutParams
        } else if(holder is SearchStaggerViewHolder){
            // Stagger and image items take a single column each.
            layoutParams.isFullSpan = false
            holder.itemView.layoutParams = layoutParams
        } else if(holder is SearchImageViewHolder){
            layoutParams.isFullSpan = false
            holder.itemView.layoutParams = layoutParams
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            // 503, 504 and any unknown type create a linear holder. Spans are set once
            // here, at creation.
            601 ->
                SearchStaggerViewHolder.createViewHolder(parent)
            602 ->
                SearchImageViewHolder.createViewHolder(parent)
            503,
            504 ->
                SearchLinearViewHolder.createViewHolder(parent)
            505 ->
                SearchRecommendTitleViewHolder.createViewHolder(parent)
            else -> SearchLinearViewHolder.createViewHolder(parent)
        }
        applyLayoutParams(holder)
        return holder
    }
}
