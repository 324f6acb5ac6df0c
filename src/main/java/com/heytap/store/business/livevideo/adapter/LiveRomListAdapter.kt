/*
 * Shows the list of other live rooms. Both making and filling a row are handed to
 * LivesListItemViewHolder, so the row layout and its content rules live entirely in that holder,
 * not in this adapter.
 */
package com.heytap.store.business.livevideo.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.business.livevideo.adapter.holder.LivesListItemViewHolder
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO

/**
 * 直播列表适配器
 */
class LiveRomListAdapter(list: List<MoreLiveInfoVO>) :
    BaseQuickAdapter<MoreLiveInfoVO, LivesListItemViewHolder>(list) {
    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LivesListItemViewHolder {
        return LivesListItemViewHolder.create(parent)
    }

    override fun convert(
        helper: LivesListItemViewHolder,
        item: MoreLiveInfoVO
    ) {
        helper.bind(item)
    }
}
