/*
 * Tells DiffUtil how two comment lists differ. A pair of rows is the same comment when the pids
 * match, and unchanged only when the reply count, content, pariseNum and isPraise all match. Both
 * lists are held by reference.
 */
package com.oppo.community.feature.post.utils

import androidx.recyclerview.widget.DiffUtil

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

class PostAllCommentDiffCallBack(mOldDataSet: MutableList<PostDetailCommentBean>, mNewDataSet: MutableList<PostDetailCommentBean>) :
    DiffUtil.Callback() {

    private val oldDataSet: MutableList<PostDetailCommentBean> = mOldDataSet
    private val newDataSet: MutableList<PostDetailCommentBean> = mNewDataSet


    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldBean = oldDataSet[oldItemPosition]
        val newBean = newDataSet[newItemPosition]

        return oldBean.pid == newBean.pid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBean = oldDataSet[oldItemPosition]
        val newBean = newDataSet[newItemPosition]
        
        // The let chain yields non-null only when both reply lists exist with equal sizes;
        // otherwise the elvis branch runs. Example: 2 old replies against null returns false,
        // while an empty old list against null passes on.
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
    }

    override fun getOldListSize(): Int {
        return oldDataSet.size
    }

    override fun getNewListSize(): Int {
        return newDataSet.size
    }

}
