/*
 * Binds recommended goods into a list of item cards, one HomePagingRecommendItemHolder per entry.
 * Before each bind, the adapter copies the shared header info and item config into the holder.
 * Each bind also registers an exposure report for the card. A tap navigates to the item's link and
 * files the click report through a callback given to the navigation helper.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.HomePagingRecommendItemHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.statistics.reportAdClick
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.utils.navigateWithCallback

internal class HomePadingRecomendScrollAdapter(tabName: String,
                                      data: List<HomeItemDetail>? = null,
                                      val itemConfig: ItemConfig,
                                      var omsId: String,
                                      val weight: Int
                                      ) :
    BaseRVAdapter<HomeItemDetail, HomePagingRecommendItemHolder>(
        R.layout.pf_home_store_paging_recommend_scroll_item,
        data) {

    var headerInfo: HomeItemHeaderInfo? = null

    var moduleCode = ""

    val tabName = tabName

    var title = ""
    override fun convert(holder: HomePagingRecommendItemHolder, data: HomeItemDetail) {
        // These are set before bindData so the holder binds with current values; a change to
        // headerInfo only reaches cards bound after the change.
        holder.headerInfo = headerInfo
        holder.itemConfig = itemConfig
        holder.bindData(data)
        // Exposure uses the adapter position at bind time plus the current title, moduleCode and
        // omsId, so these fields should be set before the list is bound.
        reportExposureDetail(
            data,
            holder.itemView,
            holder.adapterPosition,
            tabName,
            title,
            moduleCode,
            omsId = omsId,
            weight = weight
        )
        // The click report is passed as lastMethod and reads holder.adapterPosition when it runs,
        // not at bind time; if the view's context is not an Activity, the tap does nothing.
        holder.itemView.setOnClickListener { view ->
            (view.context as? Activity)?.navigateWithCallback(data.link, lastMethod = {
                view.context.reportAdClick(holder.adapterPosition, tabName, title, data, moduleCode, omsId = omsId, weight = weight)
            })
        }
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomePagingRecommendItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_home_store_paging_recommend_scroll_item,
            parent, false
        )
        // With four or more items every new card gets the fixed dimension width; with three or
        // fewer the inflated layout width stays. The size is read when a holder is created, so
        // existing holders are not resized later.
        if (mData.size > 3) {
            view.layoutParams.width = mContext.resources.getDimension(R.dimen.pf_home_homepaging_scroll_itemview_width).toInt()
        }
        return HomePagingRecommendItemHolder(view, true)
    }

}
