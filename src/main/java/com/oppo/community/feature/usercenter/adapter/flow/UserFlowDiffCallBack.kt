/*
 * Compares the old and new user post lists for setNewData. Items match only at the same index with
 * the same id, so DiffUtil reports changes, inserts and removals but never moves.
 */
package com.oppo.community.feature.usercenter.adapter.flow

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.user.IUserFlowBean

/**
 * 用户发帖列表DiffUtil.Callback
 */
class UserFlowDiffCallBack(
    private val oldDataList: List<IUserFlowBean>,
    private val newDataList: List<IUserFlowBean>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on the beans' equals; a mismatch here leads to getChangePayload.
        return oldDataList[oldItemPosition] == newDataList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Published posts match by thread tid and sending posts by postId. A mixed pair, or any
        // other type, never matches, so it is removed and inserted again.
        return if (oldDataList[oldItemPosition] is FeedPostBean && newDataList[newItemPosition] is FeedPostBean) {
            oldItemPosition == newItemPosition
                && (oldDataList[oldItemPosition] as FeedPostBean).threadBaseInfoVO?.tid ==
                    (newDataList[newItemPosition] as FeedPostBean).threadBaseInfoVO?.tid
        } else if (oldDataList[oldItemPosition] is SendPostInfo && newDataList[newItemPosition] is SendPostInfo) {
            oldItemPosition == newItemPosition
                && (oldDataList[oldItemPosition] as SendPostInfo).postId == (newDataList[newItemPosition] as SendPostInfo).postId
        } else {
            false
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newItem = newDataList[newItemPosition]
        // Returning null for a sending post forces a full convert. A published post passes itself
        // as the payload, which the adapter rebinds through bindPayloads.
        return if (newItem is SendPostInfo) null else newItem
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun getOldListSize(): Int {
        return oldDataList.size
    }

}
