/*
 * Shows HomePagingRecommendData entries, each in its own nested RecyclerView that fills the
 * parent, with all binding left to HomePagingRecommendInnerHolder.
 */
package com.heytap.store.homemodule.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.homemodule.adapter.viewholder.HomePagingRecommendInnerHolder
import com.heytap.store.homemodule.data.HomePagingRecommendData

internal class HomePagingRecomendNormalAdapter: BaseRVAdapter<HomePagingRecommendData, HomePagingRecommendInnerHolder>(null) {

    var title: String = ""

    var omsId = ""

    override fun convert(holder: HomePagingRecommendInnerHolder, data: HomePagingRecommendData) {
        holder.bindData(data)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomePagingRecommendInnerHolder {
        val view = RecyclerView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // title and omsId are read when the holder is created, so set them before the first
        // holders are made; later changes don't reach existing holders.
        return HomePagingRecommendInnerHolder(view,title, omsId = omsId)
    }

}
