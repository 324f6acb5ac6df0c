/*
 * Compares two lists of recommended posts for DiffUtil. Rows are the same item when their tid
 * matches. A matched row counts as unchanged only when its praise status, praise count and
 * praise-animation flag all agree.
 */
package com.oppo.community.feature.post.utils

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.feature.post.data.bean.PostDetailRecommendBean

class PostRecommendDiffCallBack(
    private val mOldDataSet: List<PostDetailRecommendBean>,
    private val mNewDataSet: List<PostDetailRecommendBean>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = mOldDataSet.size

    override fun getNewListSize(): Int = mNewDataSet.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItemData = mOldDataSet[oldItemPosition]
        val newItemData = mNewDataSet[newItemPosition]
        // Any other field can differ without this returning false, so changes limited to those
        // fields do not cause a rebind.
        return oldItemData.praiseStatus == newItemData.praiseStatus && oldItemData.praise == newItemData.praise && oldItemData.needPriseAnim == newItemData.needPriseAnim
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItemData = mOldDataSet[oldItemPosition]
        val newItemData = mNewDataSet[newItemPosition]
        return oldItemData.tid == newItemData.tid
    }
}
