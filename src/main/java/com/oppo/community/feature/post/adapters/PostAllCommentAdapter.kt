/*
 * Shows a paged list of post comments, creating one ItemDetailComment per row and binding its data
 * and position. The callback and background are copied onto each view when it is created, so both
 * must be set before the list first creates its rows.
 */
package com.oppo.community.feature.post.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailComment

class PostAllCommentAdapter(list: List<PostDetailCommentBean>?, hasFooter: Boolean) :
    RVLoadMoreAdapter<PostDetailCommentBean>(list, hasFooter) {
    /**
     * Read only at view creation; changing it later does not reach rows that already exist.
     */
    var callBack: ItemDetailComment.CallBack? = null
    /**
     * Zero means keep the item view's own background; any other value is treated as a drawable
     * resource.
     */
    var backgroundRes: Int = 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemDetailComment(parent).apply {
            this.callBack = this@PostAllCommentAdapter.callBack
            if (backgroundRes != 0) rootView.setBackgroundResource(backgroundRes)
        }
        return BindingHolder(view)
    }

    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        item: PostDetailCommentBean?,
        position: Int
    ) {
        // The cast holds because createItemViewHolder only ever returns a BindingHolder of
        // ItemDetailComment.
        holder as BindingHolder<ItemDetailComment>
        // Position is set before the data so the item view has it when it binds the comment.
        holder.item.setPosition(position)
        holder.item.setData(item)
    }
}
