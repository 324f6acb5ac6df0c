/*
 * Shows one page of navigation items with a fixed large-screen upward-icon layout. replaceData
 * fills the adapter's own list, and onBindViewHolder passes each item and the shared header info
 * to PagingNavigationItemHolder. A click looks up its holder through the RecyclerView given to the
 * constructor, so that must be the RecyclerView this adapter is attached to. The click is then
 * mapped to an index across all pages for clickListener and reported to Sensors analytics.
 */
package com.heytap.store.business.component.adapter.paging

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.widget.PagingLoadImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 向上icon，不白色底，含大屏的适配器
 */
class InnerLayoutTypePicUpNotWhiteBackLargeScreenAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<PagingNavigationItemHolder>() {

    /**
     * The adapter's own copy of the items, changed only through replaceData.
     */
    private val dataList = arrayListOf<OStoreItemDetail>()

    var headerInfo: OStoreHeaderInfo? = null
    var navigationData: OStorePagingNavigationData? = null
    var forceDarkAllowed: Boolean = false
    var clickListener: ((position: Int, globalPos: Int) -> Unit)? = null
    var title : String =""
    var subtitle:String =""
    var pageIndex:Int=0;

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PagingNavigationItemHolder {
        val binding = DataBindingUtil.inflate<PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding>(LayoutInflater.from(parent.context),
            R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen,
            parent,
            false)
        binding.root.setOnClickListener {
            onItemClick(it)
        }
        return PagingNavigationItemHolder(binding.root)
    }

    @SensorsDataInstrumented
    private fun onItemClick(v: View) {
        val holder = recyclerView.getChildViewHolder(v)
        (holder as? PagingNavigationItemHolder)?.let {
            // Index across all pages is col × row × currPage plus the local position, e.g. col 5,
            // row 2, currPage 1, position 3 gives 13. It is -1 when navigationData is unset.
            val globalPos = navigationData?.let { data ->
                data.col * data.row * data.currPage + holder.adapterPosition
            } ?: -1
            it.dismissBubble()
            clickListener?.invoke(it.adapterPosition, globalPos)
        }
        // Runs even when the view's holder is not a PagingNavigationItemHolder.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        // isForceDarkAllowed exists only from API 29 (Q), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .isForceDarkAllowed = forceDarkAllowed
        }
        holder.setHeaderInfo(headerInfo)
        holder.bindData(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun replaceData(data: Collection<OStoreItemDetail>) {
        // Skips the copy when the caller passes this very list, since clearing it first would
        // leave nothing to add back.
        if (dataList !== data) {
            dataList.clear()
            dataList.addAll(data)
        }
        // Called even when the copy is skipped, so the items are always rebound.
        notifyDataSetChanged()
    }
}
