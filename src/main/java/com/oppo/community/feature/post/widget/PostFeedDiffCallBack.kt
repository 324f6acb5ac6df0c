/*
 * Compares an old and a new post-feed list for RecyclerView's DiffUtil. Two items match only at
 * the same position with equal thread tids. Their contents count as equal only when both are the
 * same object, so any replaced bean is reported as changed and passed on as the payload.
 */
package com.oppo.community.feature.post.widget

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean

class PostFeedDiffCallBack(
    private val oldDataList: List<FeedPostBean>,
    private val newDataList: List<FeedPostBean>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Because positions must be equal, a post that shifts position is reported as removed and
        // inserted rather than moved.
        return (oldItemPosition == newItemPosition
                && oldDataList[oldItemPosition].threadBaseInfoVO?.tid == newDataList[newItemPosition].threadBaseInfoVO?.tid)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This is reference equality, so a copied bean with identical data still counts as
        // changed.
        return oldDataList[oldItemPosition] === newDataList[newItemPosition]
    }
    
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The new bean itself becomes the payload for a partial rebind.
        return newDataList[newItemPosition]
    }
    
    private fun isSameAuthor(
        oldAuthorBean: FeedAuthorBean?,
        newAuthorBean: FeedAuthorBean?
    ): Boolean {
        return oldAuthorBean?.uid == newAuthorBean?.uid &&
                oldAuthorBean?.followStatus == newAuthorBean?.followStatus
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun getOldListSize(): Int {
        return oldDataList.size
    }
}
