/*
 * Shows one page of upward-icon navigation items using a single dynamic layout, with a hook for
 * the caller at bind time. replaceData fills the list, and getItemCount caps it by maxItemCount.
 * onBindViewHolder first gives bindListener the item view, its local position and a map built by
 * buildPositionMap, then binds header info and the item. toGlobalPosition turns a local position
 * into an index across pages and is shared by click handling and bindListener, so both see the
 * same value. Only the first cell may report its load time, and one device model and brand get a
 * smaller title.
 */
package com.heytap.store.business.component.adapter.paging

import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.utils.buildPositionMap
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.business.component.widget.PagingLoadImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 向上icon样式的适配器
 */
class InnerLayoutUpDynamicAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<PagingNavigationItemHolder>() {

    private val dataList = arrayListOf<OStoreItemDetail>()

    private var navigationType: OStorePagingNavigation = OStorePagingNavigation.TYPE_PIC_UP_NOT_WHITE_BACK

    var headerInfo: OStoreHeaderInfo? = null
    var itemSize: Point? = null
    /**
     * Cap on visible items. With the default 0, nothing is shown.
     */
    var maxItemCount: Int = 0
    var navigationData: OStorePagingNavigationData? = null
    /**
     * When true, only the holder at position 0 is asked to report load time.
     */
    var showFirstItemIndicator = false
    var forceDarkAllowed: Boolean = false
    var clickListener: ((position: Int, globalPos: Int) -> Unit)? = null
    /**
     * Called on every bind, before the holder binds its own data.
     */
    var bindListener: ((itemView: View, position: Int, positionInfo: Any?) -> Unit)? = null
    var title : String =""
    var subtitle:String =""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingNavigationItemHolder {
        val binding =
            DataBindingUtil.inflate<PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding>(
                LayoutInflater.from(
                    parent.context),
                R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout,
                parent,
                false)
        // Lets item content draw outside the RecyclerView's bounds.
        parent.clipChildren = false
        binding.root.setOnClickListener {
            onItemClick(it)
        }
        return PagingNavigationItemHolder(binding.root)
    }

    fun replaceData(data: Collection<OStoreItemDetail>, type: OStorePagingNavigation) {
        navigationType = type
        // Skips the copy when the caller passes this very list, since clearing it first would
        // leave nothing to add back.
        if (dataList !== data) {
            dataList.clear()
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    @SensorsDataInstrumented
    private fun onItemClick(v: View) {
        val holder = recyclerView.getChildViewHolder(v)
        (holder as? PagingNavigationItemHolder)?.let {
            // Uses the same formula as bindListener's map, so click and bind report matching
            // global indexes.
            val globalPos = toGlobalPosition(holder.adapterPosition)
            it.dismissBubble()
            clickListener?.invoke(it.adapterPosition, globalPos)
        }
        // The analytics report runs even if the view's holder is not a PagingNavigationItemHolder.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Cells per page times the current page, plus the local position. For example, col 3, row 2,
     * currPage 2 and adPos 4 give 16. Returns -1 when navigationData is null.
     */
    private fun toGlobalPosition(adPos: Int): Int {
        return navigationData?.let { data ->
            data.col * data.row * data.currPage + adPos
        } ?: -1
    }

    override fun getItemCount(): Int {
        // The smaller of maxItemCount and the list size, e.g. a cap of 10 with 6 items shows 6.
        return maxItemCount.coerceAtMost(dataList.size)
    }

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        // Keeps bound holders from being returned to the recycled pool.
        holder.setIsRecyclable(false)
        // Reset on every bind, so only position 0 ever has it set, and only while
        // showFirstItemIndicator is true.
        holder.setNeedReportLoadTime(showFirstItemIndicator && position == 0)
        // isForceDarkAllowed exists only from API 29 (Q), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .isForceDarkAllowed = forceDarkAllowed
        }
        bindListener?.invoke(holder.itemView,
            position,
            buildPositionMap(position, toGlobalPosition(position)))
        holder.setHeaderInfo(headerInfo)
        holder.bindData(dataList[position])
        // Applies only when DeviceInfoUtil reports this exact model and brand. Unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP, giving a 10dp title with 2dp side margins.
        if (DeviceInfoUtil.getPhoneModel()=="PDPM00"&&DeviceInfoUtil.getStoreBrand()=="OPPO"){
            val titleView=holder.itemView.findViewById<TextView>(R.id.store_navigation_item_title)
            titleView.setTextSize(1, 10f)
            (titleView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(DisplayUtil.dip2px(2f), 0, DisplayUtil.dip2px(2f), 0)
        }
    }
}
