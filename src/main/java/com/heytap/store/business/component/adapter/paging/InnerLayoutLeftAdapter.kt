/*
 * Supplies the cells of one page of a paged navigation grid, each using the icon-left layout and
 * tagged with the left-picture type. Callers set itemSize, navigationData and the callbacks, then
 * call replaceData, which copies the items and redraws everything. onCreateViewHolder builds
 * fixed-size cells with rounded corners and a click handler. That handler turns the position on
 * the page into an overall index using navigationData's column, row and current-page values.
 * onBindViewHolder reports each bound view through onItemBound with both positions, then applies
 * the header info, the force-dark flag and the item data.
 */
package com.heytap.store.business.component.adapter.paging

import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemLeftIconBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.utils.buildPositionMap
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.business.component.widget.PagingLoadImageView
import com.heytap.store.platform.tools.SizeUtils

/**
 * InnerLayoutLeftAdapter
 *
 * Description:
 *  每页内容为左右布局，左icon右标题
 */
class InnerLayoutLeftAdapter(private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<PagingNavigationItemHolder>() {
    /**
     * Adapter-owned copy of the items; replaceData refills it in place rather than keeping the
     * caller's collection.
     */
    private val dataList = ArrayList<OStoreItemDetail>()
    var headerInfo: OStoreHeaderInfo? = null
    /**
     * Cell size in pixels, with x as width and y as height; while null, cells get 0 by 0 both when
     * created and when bound.
     */
    var itemSize: Point? = null
    var selectedIndex: Int = 0
    var navigationData: OStorePagingNavigationData? = null
    /**
     * When true, only the holder at position 0 is told to report its image load time.
     */
    var highlightFirst = false
    var forceDarkAllowed: Boolean = false
    var onItemBound: ((itemView: View, position: Int, positionMap: Any) -> Unit)? = null
    var onItemClick: ((position: Int, correctPosition: Int) -> Unit)? = null
    var color: String = ""
    var textColor: String = ""

    /**
     * Turns a position on the current page into an index across all pages as col * row * currPage
     * + adPos; for example 5 columns, 2 rows, page 1 and position 3 give 13. Returns -1 while
     * navigationData is unset.
     */
    private fun toAbsolutePosition(adPos: Int): Int {
        if (navigationData == null) {
            return -1
        }
        val data = navigationData ?: return -1
        return data.col * data.row * data.currPage + adPos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingNavigationItemHolder {
        // Create a new view.
        val binding: PfHeytapBusinessWidgetLayoutItemLeftIconBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.pf_heytap_business_widget_layout_item_left_icon,
            parent, false)
        binding.container.apply {
            setRectRadius(SizeUtils.dp2px(10f))
        }
        // Set the view size.
        binding.root.layoutParams.width = itemSize?.x ?: 0
        binding.root.layoutParams.height = itemSize?.y ?: 0
        // The listener looks up the holder when the click happens, because the same view may since
        // have been rebound to another position.
        binding.root.setOnClickListener {
            val viewHolder = recyclerView.getChildViewHolder(it)
            if (viewHolder is PagingNavigationItemHolder) {
                var trueIndex = -1
                navigationData?.apply {
                    // Same page-to-overall arithmetic as toAbsolutePosition; trueIndex stays -1
                    // when navigationData is null.
                    trueIndex = col * row * currPage + viewHolder.adapterPosition
                }
                viewHolder.dismissBubble()
                onItemClick?.invoke(viewHolder.adapterPosition, trueIndex)
            }
        }
        return PagingNavigationItemHolder(binding.root).apply {
            setPicType(OStorePagingNavigation.TYPE_PIC_LEFT.type)
        }
    }

    override fun getItemCount(): Int =
        dataList.size

    fun replaceData(data: Collection<OStoreItemDetail>) {
        // The copy is skipped when handed the adapter's own list, because clearing it first would
        // also empty the source.
        if (data !== dataList) {
            dataList.clear()
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        holder.setNeedReportLoadTime(highlightFirst && position == 0)

        // View.setForceDarkAllowed exists only from Android Q (API 29), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .apply {
                    setForceDarkAllowed(forceDarkAllowed)
                }
        }
        onItemBound?.invoke(holder.itemView, position, buildPositionMap(position, toAbsolutePosition(position)))
        // Clears the title colour on the shared header object before passing it on; every bound
        // holder receives this same instance.
        headerInfo?.colorTitle = ""
        holder.setHeaderInfo(headerInfo)
        holder.bindData(dataList[position])
        // Re-applies the cell size on every bind, so a change to itemSize takes effect when
        // existing views are rebound.
        holder.itemView.layoutParams.width = itemSize?.x ?: 0
        holder.itemView.layoutParams.height = itemSize?.y ?: 0
    }
}
