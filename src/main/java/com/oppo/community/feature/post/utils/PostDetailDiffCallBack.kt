/*
 * Tells DiffUtil how two post-detail page lists differ. Each row is one of twelve bean types,
 * among them head, content, images, video, comments, recommendations and footer. Identity goes by
 * type alone, so any two rows of the same listed type count as the same item, and
 * areContentsTheSame then decides whether that pair needs rebinding. Only head, comment,
 * comment-foot and recommend-list rows are compared by their fields; every other listed type
 * reports unchanged contents, so the diff never asks to rebind them.
 */
package com.oppo.community.feature.post.utils

import androidx.recyclerview.widget.DiffUtil

import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.data.bean.PostCommentEmptyBean
import com.oppo.community.feature.post.data.bean.PostDetailBottomBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentFootBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentTitleBean
import com.oppo.community.feature.post.data.bean.PostDetailContentBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendTitleBean
import com.oppo.community.feature.post.data.bean.PostGridImageBean
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.data.bean.PostVideoBean

class PostDetailDiffCallBack(mOldDataSet: List<IPostDetailBean>, mNewDataSet: List<IPostDetailBean>) :
    DiffUtil.Callback() {

    private val oldDataSet: List<IPostDetailBean> = mOldDataSet
    private val newDataSet: List<IPostDetailBean> = mNewDataSet


    /**
     * A pair of the same listed type returns true whichever instances it holds; mixed or unlisted
     * types return false. As a result, DiffUtil may match a comment with a different comment, and
     * the pid check in areContentsTheSame reports that slot as changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        if (oldDataSet[oldItemPosition] is PostVideoBean && newDataSet[newItemPosition] is PostVideoBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostCommentEmptyBean && newDataSet[newItemPosition] is PostCommentEmptyBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailCommentTitleBean && newDataSet[newItemPosition] is PostDetailCommentTitleBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailBottomBean && newDataSet[newItemPosition] is PostDetailBottomBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailCommentBean && newDataSet[newItemPosition] is PostDetailCommentBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailCommentFootBean && newDataSet[newItemPosition] is PostDetailCommentFootBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailHeadBean && newDataSet[newItemPosition] is PostDetailHeadBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostImageBean && newDataSet[newItemPosition] is PostImageBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailContentBean && newDataSet[newItemPosition] is PostDetailContentBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostGridImageBean && newDataSet[newItemPosition] is PostGridImageBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailRecommendTitleBean && newDataSet[newItemPosition] is PostDetailRecommendTitleBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailRecommendListBean && newDataSet[newItemPosition] is PostDetailRecommendListBean) {
            return true
        } else {
            return false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldDataSet[oldItemPosition] is PostDetailHeadBean && newDataSet[newItemPosition] is PostDetailHeadBean) {
            val oldPostDetailHeadBean: PostDetailHeadBean = oldDataSet[oldItemPosition] as PostDetailHeadBean
            val newPostDetailHeadBean: PostDetailHeadBean = newDataSet[newItemPosition] as PostDetailHeadBean

            // Only the author's followStatus decides this row. A null author on both sides
            // compares equal, and a null author on one side differs only when the other
            // followStatus is non-null.
            return !(oldPostDetailHeadBean.author?.followStatus != newPostDetailHeadBean.author?.followStatus)
        } else if (oldDataSet[oldItemPosition] is PostDetailCommentBean && newDataSet[newItemPosition] is PostDetailCommentBean) {

            val oldBean = oldDataSet[oldItemPosition] as PostDetailCommentBean
            val newBean = newDataSet[newItemPosition] as PostDetailCommentBean
            
            // Reply lists are compared by size only, with the same null handling as
            // PostAllCommentDiffCallBack: the let chain covers two non-null lists, and the run
            // block covers any case where at least one list is null.
            oldBean.comments?.let {
                newBean.comments?.let {
                    if (oldBean.comments!!.size != newBean.comments!!.size) {
                        return false
                    }
                }
            } ?: run {
                // Only one side has a reply list: differs when that list is not empty
                if(newBean.comments?.isNotEmpty() == true || oldBean.comments?.isNotEmpty() == true){
                    return false
                }
            }
            // pid is checked here because identity goes by type only, so a different comment in
            // the matched slot must show up as a content change.
            if (oldBean.pid!=newBean.pid) {
                return false
            }
            if (oldBean.content!=newBean.content) {
                return false
            }
            if (oldBean.pariseNum!=newBean.pariseNum) {
                return false
            }
            if (oldBean.isPraise!=newBean.isPraise) {
                return false
            }
            return true
        } else if (oldDataSet[oldItemPosition] is PostImageBean && newDataSet[newItemPosition] is PostImageBean) {
            // Image, content, grid-image and recommend-title rows always count as unchanged, so
            // edits to these beans raise no change notification from this diff.
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailContentBean && newDataSet[newItemPosition] is PostDetailContentBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostGridImageBean && newDataSet[newItemPosition] is PostGridImageBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailRecommendTitleBean && newDataSet[newItemPosition] is PostDetailRecommendTitleBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailRecommendListBean && newDataSet[newItemPosition] is PostDetailRecommendListBean) {
            val oldPostDetailRecommendListBean: PostDetailRecommendListBean = oldDataSet[oldItemPosition] as PostDetailRecommendListBean
            val newPostDetailRecommendListBean: PostDetailRecommendListBean = newDataSet[newItemPosition] as PostDetailRecommendListBean

            // Compares whole beans with equals; unless PostDetailRecommendListBean overrides
            // equals, that is reference identity, so only the same instance counts as unchanged.
            return !(oldPostDetailRecommendListBean !=newPostDetailRecommendListBean)
        }  else if (oldDataSet[oldItemPosition] is PostDetailCommentFootBean && newDataSet[newItemPosition] is PostDetailCommentFootBean) {
            val oldPostDetailCommentFootBean: PostDetailCommentFootBean = oldDataSet[oldItemPosition] as PostDetailCommentFootBean
            val newPostDetailCommentFootBean: PostDetailCommentFootBean = newDataSet[newItemPosition] as PostDetailCommentFootBean

            // Only commentCount is compared: 10 against 11 rebinds the footer, while changes to
            // other fields do not.
            return !(oldPostDetailCommentFootBean.commentCount != newPostDetailCommentFootBean.commentCount)
        } else if (oldDataSet[oldItemPosition] is PostCommentEmptyBean && newDataSet[newItemPosition] is PostCommentEmptyBean) {
            // Empty-state, comment-title, bottom and video rows likewise always report unchanged
            // contents.
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailCommentTitleBean && newDataSet[newItemPosition] is PostDetailCommentTitleBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostDetailBottomBean && newDataSet[newItemPosition] is PostDetailBottomBean) {
            return true
        } else if (oldDataSet[oldItemPosition] is PostVideoBean && newDataSet[newItemPosition] is PostVideoBean) {
            return true
        }
        // Reached only for a pair of different or unlisted types, which areItemsTheSame already
        // rejects, so DiffUtil does not normally ask about it.
        return false

    }

    override fun getOldListSize(): Int {
        return oldDataSet.size
    }

    override fun getNewListSize(): Int {
        return newDataSet.size
    }

}
