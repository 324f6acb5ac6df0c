/*
 * Feeds large recommendation cards to a RecyclerView, as either a finite list or an endless loop.
 * When isNotSmallScreenFoldAware is false and there are at least two items, the adapter reports
 * Int.MAX_VALUE items and maps each position back to a real index with a modulo. Otherwise the
 * count is the real list size. On not-small screens, holders get a fixed card width or full width,
 * extra bottom padding, and margins at the list ends. Each bind reports exposure under the real
 * index, then hands the item config and goodsPicType to the card holder.
 */
package com.heytap.store.homemodule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.isNotSmallScreenFoldAware
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.HomePagingRecomendLargeCardHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.statistics.reportExposureDetail

class HomePagingRecomendLargAdapter(
    val dataLists: List<HomeItemDetail>,
    val mItemConfig: ItemConfig,
    var title: String,
    val tabName: String,
    var moduelCode: String,
    var omsId: String,
    var weight: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The module's goodsPicType, handed to every card. */
    var goodsPicType: Int = 0

    /**
     * Example: 3 items on a small screen give Int.MAX_VALUE, so position 7 binds item 7 % 3 = 1; a
     * single item gives 1, and an empty list gives 0, so the modulo in onBindViewHolder never runs
     * on an empty list.
     */
    override fun getItemCount(): Int {
        // On small screens more than one item loops endlessly
        return if (isNotSmallScreenFoldAware())  dataLists.size else
            if (dataLists.size > 0) {
                if (dataLists!!.size == 1) {
                    1
                } else {
                    Int.MAX_VALUE
                }
            } else {
                0
            }
    }

    /**
     * Unlike getItemCount, this never returns the looping Int.MAX_VALUE, so use it wherever the
     * true number of items or an index range is needed.
     */
    fun getRealCount(): Int {
        return dataLists.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realPosition: Int = position % dataLists.size
        val data = dataLists.getOrNull(realPosition) ?: return
        // This uses isNotSmallScreen, a different check from the fold-aware one that decides
        // looping. The first card gets specifDistance as its start margin and the last card gets
        // it as its end margin; every other card ends with a 4dp margin.
        if (isNotSmallScreen(holder.itemView.context)) {
            val specifDistance: Int = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(holder.itemView.context)
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                marginStart =
                    if (holder.layoutPosition == 0) specifDistance else 0
                marginEnd =
                    if (holder.layoutPosition == this@HomePagingRecomendLargAdapter.itemCount - 1) specifDistance else DisplayUtil.dip2px(
                        4f
                    )
            }
        }
        // Reporting realPosition gives every looping copy of an item the same index.
        reportExposureDetail(
            data,
            holder.itemView,
            realPosition,
            tabName,
            title,
            moduelCode,
            omsId = omsId,
            weight = weight
        )
        (holder as HomePagingRecomendLargeCardHolder).also {
            it.itemConfig = mItemConfig
            it.goodsPicType = goodsPicType
            it.bindItem(data, realPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_home_item_homepage_large_card_layout, parent, false)
        // With more than one item, each card takes the pad width dimension; a single item fills
        // the parent, since -1 is MATCH_PARENT. The 18dp bottom padding is added only on these
        // screens.
        if (isNotSmallScreen(parent.context)) {
            if (dataLists.size > 1) {
                val width: Int = parent.context.resources.getDimension(R.dimen.pf_home_banner_item_pad_width).toInt()
                view.layoutParams = RecyclerView.LayoutParams(width, -1)
            } else {
                view.layoutParams = RecyclerView.LayoutParams(-1, -1)
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, DisplayUtil.dip2px(18f))
        } else {
            view.layoutParams = RecyclerView.LayoutParams(-1, -1)
        }
        // title, tabName, moduelCode and weight are captured here at creation, while
        // onBindViewHolder reads the var fields at each bind, so later changes to them reach these
        // holders only through newly created ones.
        return HomePagingRecomendLargeCardHolder(
            view,
            title,
            tabName,
            moduelCode,
            weight = weight
        )
    }
}
