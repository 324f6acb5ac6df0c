/*
 * DiffUtil callback that compares two FeedPostBean feed lists for RecyclerView updates. Two
 * entries count as the same item only when they sit at the same position and have the same tid.
 * Their contents count as the same when the beans are equal, and the new bean is sent as the
 * change payload.
 */
package com.oppo.community.core.service.widget

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.service.data.article.FeedPostBean

class ArticleFlowDiffCallBack constructor(
    private val oldDataList: MutableList<FeedPostBean>,
    private val newDataList: MutableList<FeedPostBean>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Because the positions must match, a post that moved shows up as a removal plus an
        // insertion, not a move. Two entries with a null threadBaseInfoVO at the same index count
        // as the same item.
        return oldItemPosition == newItemPosition && oldDataList[oldItemPosition].threadBaseInfoVO?.tid == newDataList[newItemPosition].threadBaseInfoVO?.tid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataList[oldItemPosition] == newDataList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The whole new bean is the payload, so a bind that receives payloads can rebind from it
        // without a full rebind.
        return newDataList[newItemPosition]
    }
}
