/*
 * Backs a pager of category pages, each a ContentPageViewHolder on a full-size FrameLayout, with
 * one product list per page in pageDataList. Binding gives a page its tab name, products and
 * reload listener, and records the holder by position in holderList. showState, scrollToTop and
 * dispatchConfigChange use holderList to reach bound pages, and every state a page shows goes
 * through bindPage.
 */
package com.heytap.store.product.category.adapter

import android.content.res.Configuration
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.category.viewholder.ContentPageViewHolder
import com.heytap.store.product.category.widget.recyclerview.InterceptRecyclerView
import com.heytap.store.product.common.data.ProductInfoBean

class CategoryPagerAdapter : RecyclerView.Adapter<ContentPageViewHolder>(){
    /*各个页面数据 最外层索引对应子tab的index*/
    private var pageDataList: MutableList<List<ProductInfoBean>> = mutableListOf()
    private var reloadListener: ContentPageViewHolder.ReloadOnClickListener? = null
    //缓存当前显示的viewHolder
    private var holderList: SparseArray<ContentPageViewHolder> = SparseArray()
    private var tabNameList: SparseArray<String> = SparseArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentPageViewHolder {
        val rootView = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ContentPageViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return pageDataList.size
    }

    /**
     * Name, products and state are set only when setTabNames supplied a name for this position;
     * the holder is recorded either way.
     */
    override fun onBindViewHolder(holder: ContentPageViewHolder, position: Int) {
        val categoryName = tabNameList.get(position)
        if (categoryName!=null) {
            holder.setCategoryName(categoryName)
            holder.setProductList(bindPage(position, holder, null)?.toMutableList())
            reloadListener?.let {
                holder.setReloadOnClickListener(it)
            }
        }

        // A recycled holder is first removed from its old position, so that holderList reaches it
        // only through the page it now shows.
        val oldIndex = holderList.indexOfValue(holder)
        if (oldIndex >= 0) {
            holderList.removeAt(oldIndex)
        }
        holderList.put(position, holder)
    }

    /**
     * Holds a state from showState for a position that has no recorded holder; bindPage uses it
     * once that position binds without products.
     */
    var pendingReload: Pair<Int,String>?=null

    /**
     * Picks the state in this order: "0" whenever the page has products, even over a passed state;
     * else the passed state; else the pending one or "1". Example: showState("2", 3) with no
     * holder at 3 stores (3,"2"). When page 3 later binds empty, it shows "2" and the pending pair
     * is cleared. If it binds with products instead, it shows "0" and the pair stays.
     */
    private fun bindPage(position: Int, holder: ContentPageViewHolder,state:String?):List<ProductInfoBean>?{
        val dataList = if (position < pageDataList.size) {
            pageDataList[position]
        } else {
            null
        }
        if (!dataList.isNullOrEmpty()) {
            holder.updateState("0",position)
        } else if (state.isNullOrEmpty()) {
            // A pending request for this position is applied and cleared here; otherwise the page gets "1".
            pendingReload?.let {
                if (position==it.first) {
                    holder.updateState(it.second,position)
                    pendingReload=null
                    return dataList
                }
            }
                holder.updateState("1",position)
        } else {
            holder.updateState(state,position)
        }
        return dataList
    }

    fun dispatchConfigChange(ewConfig: Configuration){
        holderList.forEach { t, u ->
            u.onConfigurationChanged(ewConfig)
        }
    }

    fun updatePageData(data: List<List<ProductInfoBean>>){
        pageDataList.clear()
        pageDataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setReloadOnClickListener(listener: ContentPageViewHolder.ReloadOnClickListener) {
        reloadListener = listener
    }

    /**
     * Positions past the current list are ignored.
     */
    fun updatePageAt(position: Int,data: List<ProductInfoBean>){
        if (position < pageDataList.size) {
            pageDataList[position] = data
            notifyItemChanged(position)
        }
    }

    /**
     * The array is kept as given and nothing is rebound, so new names reach pages only at their
     * next bind.
     */
    fun setTabNames(nameList: SparseArray<String>) {
        tabNameList = nameList
    }

    fun showState(state: String, position:Int) {
        val holder = holderList.get(position)
        if (holder!=null) {
            bindPage(position, holder, state)
        } else {
            pendingReload = Pair(position,state)
        }
    }

    fun scrollToTop(position: Int) {
        val holder = holderList.get(position)
        holder?.let {
            val recyclerView: InterceptRecyclerView? = it.recyclerView
            // Only a page that is not already at its top is reset to its first item.
            if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

}
