/*
 * Shows one page of a paged recommendation module inside a nested RecyclerView. bindData chooses a
 * linear layout for one column or a grid with columnCount spans, then rebuilds the spacing
 * decoration from the screen width. It then pushes header, config, size and item list into the
 * inner adapter. The adapter caps its count at columns times rows, binds each cell with an item
 * holder and routes cell clicks back to onItemClick, which jumps to the item link and reports the
 * click in the jump callback. pageTitle, sourceId and maxItemCount are written by bindData and
 * read by the adapter and the reports; until bindData runs, maxItemCount stays 0 and no cells
 * show.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.homemodule.adapter.decoration.VerticalLinearItemDecoration
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomePagingRecommendData
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.statistics.reportAdClick
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.utils.jumpWithCallback

internal class HomePagingRecommendInnerHolder(
    view: RecyclerView,
    private val tabName: String,
    private val omsId: String
) : BaseRViewHolder<HomePagingRecommendData>(view), BaseQuickAdapter.OnItemClickListener {

    var pageTitle: String = ""

    /**
     * Holds data.weight after bindData and is passed as weight in both exposure and click reports.
     */
    var sourceId: Int = -999999

    private val recyclerView: RecyclerView

    // Items shown per page: columns * rows
    private var maxItemCount = 0

    /**
     * Starts with one span; bindData sets the real span count before assigning it to the list.
     */
    private val gridLayoutManager by lazy {
        CrashCatchGridLayoutManager(context, 1)
    }

    private val linearLayoutManager by lazy {
        CrashCatchLinearLayoutManager(context)
    }

    /**
     * Remembered so a rebind can remove the old decoration first; otherwise offsets from every
     * bind would stack up.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Built on first access in init, so it starts with whatever list the holder has then; bindData
     * later replaces that list.
     */
    private val adapter by lazy {
        RecommendItemAdapter(
            this, R.layout.pf_home_store_paging_recommend_item, data?.itemList
        )
    }

    /**
     * A var because createItemDecoration sets it to 0 for two to five columns, and later
     * single-column binds then compute with 0.
     */
    private var contentPadding =
        context.resources.getDimensionPixelSize(R.dimen.pf_home_base_list_content_padding)

    private val horizontalPadding by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_horizontal)
    }

    private val parentEdgePadding by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_base_list_content_padding)
    }

    init {
        // The view passed in must itself be the RecyclerView, or this cast throws.
        recyclerView = itemView as RecyclerView
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // Reads the holder's own adapter rather than the parameter, so convert can pass null; a
        // position that does not resolve to a HomeItemDetail ends the click silently.
        val item = this.adapter.getItem(position) as? HomeItemDetail ?: return
        val host = context as? Activity ?: return
        // The click is reported only from the jump callback.
        jumpWithCallback(
            host,
            item.link
        ) { reportItemClick(item, position, data.moduleName) }
    }

    override fun bindData(data: HomePagingRecommendData) {
        // Non-positive counts skip the whole bind, leaving the previous data, layout and
        // decoration in place.
        if (data.columnCount <= 0 || data.rowCount <= 0) {
            return
        }

        super.bindData(data)

        pageTitle = data.pageTitle
        sourceId = data.weight
        // For example, 4 columns by 2 rows gives 8, the adapter's upper bound.
        maxItemCount = data.columnCount * data.rowCount

        if (data.columnCount == 1) {
            recyclerView.layoutManager = linearLayoutManager
        } else {
            gridLayoutManager.setSpanCount(data.columnCount)
            recyclerView.layoutManager = gridLayoutManager
        }

        // Removal must come before the new decoration is created and stored, because the field is
        // overwritten.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = createItemDecoration(data)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }

        // Config is set before replaceData so every convert call triggered by the new list sees
        // this bind's header, config and size.
        adapter.headerInfo = data.headerInfo
        adapter.itemConfig = data.itemConfig
        adapter.itemSize = data.itemConfig.itemSize
        adapter.tabName = data.pageTitle
        adapter.omsId = data.moduleName
        adapter.replaceData(data.itemList)
    }

    // Spacing is derived from the screen width so that 1 to 5 columns fill the row evenly
    private fun createItemDecoration(data: HomePagingRecommendData): RecyclerView.ItemDecoration? {
        // Example for 1 column: screen 1080, item 900, contentPadding 24 gives (1080-900-48)/2 =
        // 66 on each side. For 2 columns: edge 24, horizontal 16, item 480 gives
        // (1080-48-32-960)/1 = 40, so left is 16+10-0 = 26 and right is 20. For 3 to 5 columns
        // both sides are just horizontalPadding.
        when (data.columnCount) {
            1 -> {
                val itemWidth = data.itemConfig.itemSize?.x ?: 0
                val screenWidth = DisplayUtil.getScreenWidth(context)
                val horizontalSpacing =
                    (screenWidth - itemWidth - (contentPadding * 2)) / 2
                return VerticalLinearItemDecoration(
                    horizontalSpacing, horizontalSpacing, 0, 0
                )
            }
            2, 3, 4, 5 -> {
                // Zeroing here makes the 2-column left term subtract nothing.
                contentPadding = 0
                val leftPadding = horizontalPadding
                val itemWidth = data.itemConfig.itemSize?.x ?: 0
                val screenWidth = DisplayUtil.getScreenWidth(context)
                val horizontalSpacing =
                    (screenWidth - (parentEdgePadding * 2) - (leftPadding * 2) - (itemWidth * data.columnCount)) / (data.columnCount - 1)
                val decorationLeft = if (data.columnCount == 2) {
                    leftPadding + (horizontalSpacing / 4) - contentPadding
                } else {
                    leftPadding
                }
                val decorationRight = if (data.columnCount == 2) {
                    horizontalSpacing / 2
                } else {
                    leftPadding
                }
                // Row gap and top and bottom insets are fixed dp values, independent of the item
                // size.
                val verticalSpacing = DisplayUtil.dip2px(4f)
                val topPadding = DisplayUtil.dip2px(6f)
                val bottomPadding = DisplayUtil.dip2px(6f)
                return GridSpaceItemDecoration(
                    decorationLeft,
                    decorationRight,
                    0,
                    topPadding,
                    verticalSpacing,
                    bottomPadding
                )
            }
            else -> {
                // Six or more columns get no decoration, so cells sit without extra offsets.
                return null
            }
        }
    }

    /**
     * Its fields are filled by bindData and read on every convert and view creation.
     */
    private class RecommendItemAdapter(
        private val parentHolder: HomePagingRecommendInnerHolder,
        layoutResId: Int, data: List<HomeItemDetail>?
    ) : BaseRVAdapter<HomeItemDetail, HomePagingRecommendItemHolder>(layoutResId, data) {

        var headerInfo: HomeItemHeaderInfo? = null

        var itemConfig: ItemConfig? = null

        var itemSize: Point? = null

        var tabName: String = ""

        var omsId: String = ""

        override fun convert(holder: HomePagingRecommendItemHolder, item: HomeItemDetail) {
            holder.headerInfo = headerInfo
            holder.itemConfig = itemConfig

            holder.bindData(item)
            // adapterPosition is read when the click happens, not when it is bound, so it follows
            // later moves.
            holder.itemView.setOnClickListener { parentHolder.onItemClick(null, it, holder.adapterPosition) }
            val layoutParams = holder.itemView.layoutParams
            // Cell height comes from itemSize.y and is 0 when no size is configured.
            layoutParams.height = itemSize?.y ?: 0

            // Runs on every bind, so rebinding the same cell reports exposure again.
            reportExposureDetail(
                item,
                holder.itemView,
                holder.adapterPosition,
                parentHolder.tabName,
                omsId,
                tabName,
                omsId = parentHolder.omsId,
                weight = parentHolder.sourceId
            )
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HomePagingRecommendItemHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_store_paging_recommend_item, parent, false)
            // Width matches the parent so each cell fills its grid span or the list width.
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val layoutParams = view.layoutParams
            layoutParams.height = itemSize?.y ?: 0
            return HomePagingRecommendItemHolder(view)
        }

        // Never show more than one page of items
        override fun getItemCount() = minOf(parentHolder.maxItemCount, data.size)
    }

    private fun onIconClicked(icon: HomeItemDetail) {
    }

    private fun reportItemClick(
        item: HomeItemDetail,
        position: Int,
        moduleName: String
    ) {
        // The page offset is columns times rows times pageIndex; e.g. 4x2 on pageIndex 2 with
        // position 3 reports 8*2+3 = 19.
        val data = data
        // Absolute index of the item across all pages
        reportAdClick(
            context,
            (data.columnCount * data.rowCount * data.pageIndex) + position,
            tabName,
            moduleName,
            item,
            pageTitle,
            omsId = omsId,
            weight = sourceId
        )
    }
}
