/*
 * Adapter whose every item is a full-size nested RecyclerView wrapped in an
 * OStoreLanternDynamicInnerHolder, one page per OStorePagingNavigationData entry. The caller sets
 * the display flags and listeners, then calls replaceData. On each bind the three display flags
 * are copied onto the holder before bindData, so a flag change reaches pages already on screen
 * only after they are bound again. Size-change callbacks go to onItemClickListener, read when the
 * callback fires, while onBindListener is handed to each holder only once, when it is created.
 */
package com.heytap.store.business.component.adapter.paging

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.adapter.viewholder.OStoreLanternDynamicInnerHolder
import com.heytap.store.business.component.entity.OStorePagingNavigationData

class OStoreLanternDynamicAdapter(val context: Context) :
    RecyclerView.Adapter<OStoreLanternDynamicInnerHolder>() {

    /**
     * Changed only through replaceData, which copies the given elements, so later changes to the
     * caller's collection do not show up here.
     */
    private val dataList = mutableListOf<OStorePagingNavigationData>()
    var showIndicator: Boolean = false
    var showDivider: Boolean = false
    var showBadge: Boolean = false
    /** Whether this lantern's images count for the first-screen image report; stored for the caller, the holders don't read it yet. */
    var reportImgOpt: Boolean = false
    var onBindListener: ((view: View, position: Int, data: Any?) -> Unit)? = null
    var onItemClickListener: ((data: Int, pos: Int) -> Unit)? = null

    override fun getItemCount() = dataList.size

    fun replaceData(data: Collection<OStorePagingNavigationData>) {
        // The adapter's own list is skipped because clearing it first would leave nothing to add
        // back; the notify still runs, and an empty input clears every page.
        if (data !== this.dataList) {
            this.dataList.clear()
            this.dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OStoreLanternDynamicInnerHolder, position: Int) {
        holder.headerEnabled = showIndicator
        holder.showIndicator = showDivider
        holder.canScrollViewPager = showBadge
        holder.bindData(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OStoreLanternDynamicInnerHolder {
        val rv = RecyclerView(context)
        rv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clipping is turned off on both the parent and the new page so page content can draw
        // outside their bounds.
        parent.clipChildren = false
        rv.clipChildren = false
        return OStoreLanternDynamicInnerHolder(rv).apply {
            // forwards to the listener current at the time of the callback
            sizeChangeCallback = { height, itemHeight ->
                onItemClickListener?.invoke(height, itemHeight)
            }
            // Captured at creation, so assigning a new onBindListener later does not reach holders
            // that already exist.
            itemClickCallback = onBindListener
        }
    }

}
