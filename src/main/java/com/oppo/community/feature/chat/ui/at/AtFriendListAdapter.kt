/*
 * Binds each friend row's avatar, nickname and section label, and shows the label only on the
 * first row of each run of equal recentContact values.
 */
package com.oppo.community.feature.chat.ui.at

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.feature.chat.R
import com.oppo.community.feature.chat.data.AtFriendInfo

class AtFriendListAdapter(list:List<AtFriendInfo>) :
    BaseQuickAdapter<AtFriendInfo, BaseViewHolder>(R.layout.at_friend_item_view, list) {

    override fun convert(helper: BaseViewHolder, item: AtFriendInfo) {
        val position = helper.layoutPosition

        // 每个分组的第一项显示分组标题
        val groupLabel = if (isFirstRecentItem()
            && (position == 0 || mData[position - 1].recentContact != mData[position].recentContact)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        helper.setGone(R.id.tx_group_label, groupLabel == View.VISIBLE)

        ImageLoader.load(item.avatarUrl)
            .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
            .asCircle().into(helper.getView(R.id.iv_user_avatar) as ImageView)

        helper.setText(R.id.tx_user_name,item.nickname)
        helper.setText(R.id.tx_group_label,if (item.recentContact) "最近互动" else "我的关注")

    }

    /**
     * Reads mData[0], so it relies on the list being non-empty.
     */
    private fun isFirstRecentItem(): Boolean {
       return  mData[0].recentContact
    }

}
