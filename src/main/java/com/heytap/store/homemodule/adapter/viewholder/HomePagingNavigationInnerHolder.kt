/*
 * Shows one page of navigation entries as a fixed grid inside a RecyclerView and handles taps on
 * them. bindData sizes the grid from the data's column and row counts and swaps in a spacing
 * decoration. It then pushes header, item size and details into an inner adapter whose item count
 * is capped at one page. A tap on an attached child goes to onItemClick, which hides that item's
 * bubble, opens its link through the hosting Activity, and reports the click with a position
 * offset by the current page.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.home.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.formatTwoDigits
import com.heytap.store.homemodule.statistics.trackAdClickDetail
import com.heytap.store.homemodule.utils.openLink
import kotlin.math.min

class HomePagingNavigationInnerHolder(
    view: RecyclerView,
    private val tabName: String
) : BaseRViewHolder<HomePagingNavigationData>(view), BaseQuickAdapter.OnItemClickListener {

    var pageTitle: String = ""

    private val recyclerView = itemView as RecyclerView
    /**
     * Starts with one span; bindData sets the span count to the column count before replacing the
     * data.
     */
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 1)
    }
    private val paddingHorizontal: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_horizontal)
    }

    private val paddingBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom)
    }

    private val spacingVertical: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_spacing_vertical)
    }

    private val adapter by lazy {
        object :
            BaseRVAdapter<HomeItemDetail, HomePagingNavigationItemHolder>
                (R.layout.pf_home_store_paging_navigation_item, data?.details) {

            var headerInfo: HomeItemHeaderInfo? = null
            var itemSize: Point? = null
            var sourcePage: String = ""
            var moduleTitle: String = ""

            override fun onCreateDefViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): HomePagingNavigationItemHolder {
                return HomePagingNavigationItemHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pf_home_store_paging_navigation_item, parent, false
                    )
                ).also { innerHolder ->
                    innerHolder.itemView.apply {
                        // With no itemSize the item gets zero width and height.
                        layoutParams.width = itemSize?.x ?: 0
                        layoutParams.height = itemSize?.y ?: 0
                    }
                }
            }

            override fun convert(holder: HomePagingNavigationItemHolder, data: HomeItemDetail) {
                holder.setHeaderInfo(headerInfo)
                holder.bindData(data)
                holder.itemView.apply {
                    // Reapplied on every bind because a recycled view may have been created under
                    // an earlier itemSize.
                    layoutParams.width = itemSize?.x ?: 0
                    layoutParams.height = itemSize?.y ?: 0
                }
            }

            // Shows at most one page of items
            override fun getItemCount(): Int = min(pageSize, data.size)
        }
    }
    /**
     * Equals col * row after a valid bind and stays zero before it, so getItemCount returns 0
     * until then.
     */
    private var pageSize: Int = 0
    /**
     * Kept so bindData can remove the previous decoration; without that, decorations would stack
     * up on each rebind.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // BaseRVAdapter has no item-click listener: each row's click goes to onItemClick.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener { v ->
                    val position = recyclerView.getChildAdapterPosition(v)
                    // Taps on a child with no adapter position are dropped; passing a null adapter
                    // makes onItemClick look the item up in the inner adapter.
                    if (position != RecyclerView.NO_POSITION) onItemClick(null, v, position)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun createItemDecoration(data: HomePagingNavigationData): RecyclerView.ItemDecoration? {
        // Only 3 to 5 columns get spacing; any other count leaves the grid with no decoration.
        if (data.col < 3 || data.col > 5) {
            return null
        }
        val width = data.itemSize?.x ?: 0
        val occupyWidth = width * data.col
        val space = DisplayUtil.getScreenWidth(context) - paddingHorizontal * 2 - occupyWidth
        // Example: screen 1080, paddingHorizontal 48, item width 180, col 5 gives occupy 900,
        // space 1080 - 96 - 900 = 84, and 84 / 4 = 21 px between columns; integer division drops
        // any remainder.
        val spaceHorizontal = space / (data.col - 1)
        return GridSpaceItemDecoration(
            paddingHorizontal,
            paddingHorizontal,
            0,
            paddingBottom,
            spaceHorizontal,
            spacingVertical
        )
    }

    override fun bindData(data: HomePagingNavigationData) {
        // Both counts must be positive; otherwise the whole bind is skipped and the holder keeps
        // showing its previous data.
        if (data.col <= 0) {
            return
        }
        if (data.row <= 0) {
            return
        }
        super.bindData(data)
        pageSize = data.col * data.row
        layoutManager.spanCount = data.col
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = createItemDecoration(data)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
        adapter.headerInfo = data.headerInfo
        adapter.itemSize = data.itemSize
        adapter.sourcePage = tabName
        adapter.moduleTitle = data.statisticTitle
        adapter.replaceData(data.details)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // An item that is not a HomeItemDetail, or a view whose holder is not an item holder, ends
        // the click with nothing done.
        val detail = ((adapter?.getItem(position) ?: this.adapter.getItem(position)) as? HomeItemDetail) ?: return
        val itemHolder = (recyclerView.getChildViewHolder(view) as? HomePagingNavigationItemHolder) ?: return
        itemHolder.hideBubble()
        openItemLink(detail)
        reportItemClick(detail, position, data.statisticTitle)
    }

    private fun reportItemClick(detail: HomeItemDetail, position: Int, title: String) {
        val moduleName = StoreExposureUtils.getModuleName(context, tabName, title)
        val dataTabName = tabName
        // Example: col 4, row 2, currPage 1 and a tap at position 3 give 3 + 4 * 2 * 1 = 11.
        val finalPosition = position + data.col * data.row * data.currPage
        val finalPositionStr = formatTwoDigits(finalPosition)
        // When goodsForm or its skuId is null, the nullable toString yields the text "null".
        val skuId = (detail.goodsForm?.skuId).toString()
        trackAdClickDetail(
            module = moduleName,
            moduleCode = data.moduleCode,
            attach = dataTabName,
            adPosition = finalPositionStr,
            skuId = skuId,
            adName = detail.title,
            attach2 = detail.link
        )
    }

    private fun openItemLink(detail: HomeItemDetail) {
        // With a non-Activity context the link is not opened, but onItemClick still reports the
        // click.
        val activity = context as? Activity ?: return
        openLink(activity, detail.link)
    }

}
