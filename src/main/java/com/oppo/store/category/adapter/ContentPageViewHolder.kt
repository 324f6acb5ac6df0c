/*
 * Holds one category page and builds its inner product grid once, in init. The grid is a
 * CategoryContentAdapter driven by a six-span grid layout, which asks that adapter how many spans
 * each item takes. After that, bindModule and setProducts only pass the module info and the
 * product group on to the adapter.
 */
package com.oppo.store.category.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.category.R
import com.oppo.store.category.widget.recyclerview.InterceptRecyclerView
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class ContentPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var rootView: View = view
    var contentAdapter: CategoryContentAdapter? = null

    init {
        val contentRecyclerView = view.findViewById<InterceptRecyclerView>(R.id.category_content)
        contentAdapter = CategoryContentAdapter(contentRecyclerView.context)
        // Spans are out of 6, so items of span 2 sit three to a row and an item of span 6 fills a
        // row.
        val layoutManager = CrashCatchGridLayoutManager(contentRecyclerView.context, 6)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Falls back to a single span when the adapter yields nothing.
                return contentAdapter?.getSpanSize(position) ?: 1
            }
        })
        layoutManager.setInitialPrefetchItemCount(20)
        layoutManager.setItemPrefetchEnabled(true)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        contentRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        contentRecyclerView.setHasFixedSize(true)
        contentRecyclerView.setItemViewCacheSize(30)
        contentRecyclerView.adapter = contentAdapter
        contentRecyclerView.layoutManager = layoutManager
        contentRecyclerView.setNestedScrollingEnabled(false)
    }

    public fun setProducts(products: List<ProductDetailsBean>?) {
        contentAdapter?.setDataList(products)
    }

    fun bindModule(name: String, id: String) {
        contentAdapter?.setCategory(name, id)
    }
}
