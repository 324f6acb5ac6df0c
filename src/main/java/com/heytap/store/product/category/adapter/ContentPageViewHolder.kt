/*
 * Turns a RecyclerView into one content page. It creates a CategoryContentAdapter and a vertical
 * 6-span grid, where the adapter sets each item's width. Prefetch, view caching and nested
 * scrolling are tuned here, and product lists and name filters are passed on to the adapter.
 */
package com.heytap.store.product.category.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class ContentPageViewHolder constructor(var recyclerView: RecyclerView) :
    RecyclerView.ViewHolder(recyclerView) {
    var adapter: CategoryContentAdapter? = null

    init {
        adapter = CategoryContentAdapter(recyclerView.context)
        // Six spans per row, so an item with span size 3 takes half a row and one with 2 takes a
        // third.
        val lm = CrashCatchGridLayoutManager(recyclerView.context, 6)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter == null) {
                    return 1
                }
                return adapter!!.getSpanSize(position)
            }
        }
        // Prefetch mainly matters when this list is nested in another scrolling view, where it
        // sets how many items are laid out ahead.
        lm.initialPrefetchItemCount = 20
        lm.isItemPrefetchEnabled = true
        lm.orientation = RecyclerView.VERTICAL
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // Assumes changes to the adapter content never change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(30)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(lm)
        // The enclosing scroll container handles scrolling instead of this list.
        recyclerView.setNestedScrollingEnabled(false)
    }

    fun setProducts(datas: List<ProductInfoBean>?) {
        if (adapter != null) adapter!!.setDataList(datas)
    }

    fun filterByName(name: String) {
        if (adapter != null) adapter!!.filterByName(name)
    }
}
