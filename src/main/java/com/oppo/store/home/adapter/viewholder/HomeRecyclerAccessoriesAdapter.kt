/*
 * Adapter for the horizontal accessories list. Each row is inflated from the accessories item
 * layout, and convert hands that row's data to HomeRecyclerAccessoriesItemHolder.bindData. The
 * adapter registers itself in init as its own item click listener.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.home.R

internal class HomeRecyclerAccessoriesAdapter() :
    BaseRVAdapter<HomeRecycleAccessoriesData, HomeRecyclerAccessoriesItemHolder>(R.layout.home_store_recycler_item_accessories_item),
    BaseQuickAdapter.OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(
        holder: HomeRecyclerAccessoriesItemHolder?,
        item: HomeRecycleAccessoriesData?
    ) {
        holder?.bindData(item)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }
}
