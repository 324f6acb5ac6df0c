/*
 * Adapter that shows each OStorePagingNavigationData entry as a full-size nested RecyclerView
 * inside a PagingRecommendInnerHolder. Clicks from every holder reach onItemClickListener, which
 * is looked up only when the click happens. showLabel is passed to setShowAllItems on each bind,
 * before bindData, so changing it affects pages already on screen only after they are bound again.
 */
package com.heytap.store.business.component.adapter.paging

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.adapter.viewholder.PagingRecommendInnerHolder
import com.heytap.store.business.component.entity.OStorePagingNavigationData

class OStorePagingNavigationAdapter(val context: Context) :
    RecyclerView.Adapter<PagingRecommendInnerHolder>() {

    private val dataList = mutableListOf<OStorePagingNavigationData>()
    var onItemClickListener: ((data: Int, pos: Int) -> Unit)? = null
    var showLabel: Boolean = false

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: PagingRecommendInnerHolder, position: Int) {
        holder.setShowAllItems(showLabel)
        holder.bindData(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingRecommendInnerHolder {
        val rv = RecyclerView(context)
        rv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clipping is disabled on both parent and page so page content may draw past their bounds.
        parent.clipChildren = false
        rv.clipChildren = false
        return PagingRecommendInnerHolder(rv).apply {
            // forwards to the listener current at the time of the callback
            setClickListener { height, itemHeight ->
                onItemClickListener?.invoke(height, itemHeight)
            }
        }
    }

    fun replaceData(data: Collection<OStorePagingNavigationData>) {
        // Passing the adapter's own list skips the clear-and-copy, which would otherwise empty it;
        // the notify still redraws every page.
        if (data !== this.dataList) {
            this.dataList.clear()
            this.dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

}
