/*
 * Shows HomeItemDetail entries as cells of one fixed size, handing the shared header info to each
 * item holder before it binds. The owner sets the size in itemSize, and it is applied both when a
 * view is inflated and on every bind, so recycled views pick up a changed size.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo

internal class HomePagingNavigationPadAdapter(
    layoutResId: Int,
    list: List<HomeItemDetail>?
) : BaseRVAdapter<HomeItemDetail, HomePagingNavigationPadItemHolder>(
    layoutResId, list
) {

    /**
     * This is copied onto each holder in convert, so a new value reaches only rows bound after it
     * is set.
     */
    var headerInfo: HomeItemHeaderInfo? = null
    var itemSize: Point? = null

    override fun convert(holder: HomePagingNavigationPadItemHolder, item: HomeItemDetail) {
        holder.headerInfo = headerInfo
        holder.bindData(item)
        // A null itemSize gives width and height 0, which collapses the cell.
        holder.itemView.layoutParams.width = itemSize?.x ?: 0
        holder.itemView.layoutParams.height = itemSize?.y ?: 0
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomePagingNavigationPadItemHolder {
        // This inflates this one layout for every viewType.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_home_store_paging_navigation_item, parent, false
        )
        view.layoutParams.width = itemSize?.x ?: 0
        view.layoutParams.height = itemSize?.y ?: 0
        return HomePagingNavigationPadItemHolder(view)
    }
}
