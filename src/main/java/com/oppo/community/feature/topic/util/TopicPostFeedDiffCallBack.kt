/*
 * Compares two lists of topic posts for DiffUtil. A row counts as the same item only when both its
 * position and its tid match. It counts as unchanged only when its praise fields match. A changed
 * row hands over the new bean as its payload.
 */
package com.oppo.community.feature.topic.util

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.feature.topic.data.bean.TopicArticleBean

class TopicPostFeedDiffCallBack(
    private val oldDataList: List<TopicArticleBean>,
    private val newDataList: List<TopicArticleBean>,
    private val headerCounts: Int
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDataList.size
    override fun getNewListSize(): Int = newDataList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Because the position must match too, a post that shifts by one slot is reported as a
        // removal plus an insert, never as a move.
        return oldItemPosition == newItemPosition &&
                oldDataList[oldItemPosition].tid == newDataList[newItemPosition].tid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBean = oldDataList[oldItemPosition]
        val newBean = newDataList[newItemPosition]
        // Only praised and praise are compared, so edits to any other field do not trigger a
        // rebind.
        return oldBean.praised == newBean.praised && oldBean.praise == newBean.praise
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The whole new bean is the payload, so a partial bind can read the updated praise values
        // from it.
        return newDataList[newItemPosition]
    }
}
