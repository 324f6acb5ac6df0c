/*
 * Shows comments under a video as ItemVideoDetailComment rows. Each row gets the same
 * ItemDetailComment.CallBack when created and is bound from the list by position.
 */
package com.oppo.community.feature.post.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.itemview.ItemVideoDetailComment

class VideoCommentAdapter(
    list: MutableList<PostDetailCommentBean>,
    private var callBack: ItemDetailComment.CallBack
) : RVLoadMoreAdapter<PostDetailCommentBean>(list) {

    /**
     * viewType is ignored, so every row is built as the same view.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return BindingHolder(
            ItemVideoDetailComment(parent).also { it.callBack = callBack })
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: PostDetailCommentBean?, position: Int) {
        val holder_ = holder as BindingHolder<*>
        val view = holder_.item as ItemVideoDetailComment
        // The row is bound from list[position] rather than the item argument. The position is
        // stored on the view for its callbacks.
        view.setData(list[position])
        view.position = position
    }

    /**
     * Ids equal positions, so the row at position 4 reports id 4 whichever comment it shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
