/*
 * Lists a mix of comment and reply beans, picking a row view for each bean type. getItemViewType
 * maps PostReplyCommentBean to 16 and CommentReply to 17, and createItemViewHolder builds
 * ItemFragmentComment or ItemFragmentReply rows from those codes. Only reply rows get the host uid
 * tag and the click and long-click listeners. The window kept by setInitialCount, loadMore and
 * getItemCount caps how many rows RecyclerView sees, and a full expand uses the count cached by
 * the latest getItemCount call.
 */
package com.oppo.community.feature.post.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.data.post.IPostReplyBean
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostReplyCommentBean
import com.oppo.community.feature.post.itemview.ItemFragmentComment
import com.oppo.community.feature.post.itemview.ItemFragmentReply

class PostReplyFragmentAdapter
    : RVLoadMoreAdapter<IPostReplyBean> {

    constructor(list: List<IPostReplyBean>?, hasFooter: Boolean) : super(list, hasFooter)

    private var hostUid: Long = 0

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOAD_MORE = 1
        private const val VIEW_TYPE_FOOTER = 2
        private const val TAG5 = "PostReplyFragmentAdapter"
    }

    /**
     * 创建Item ViewHolder
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 16：评论，17：回复
        return when (viewType) {
            // Comment rows receive no tag and no listeners from this adapter.
            16 -> {
                BindingHolder(ItemFragmentComment(parent))

            }
            17 -> {
                val viewHolder = BindingHolder(ItemFragmentReply(parent).also { it.setTag(hostUid) })
                viewHolder.itemView.setOnClickListener { view ->
                    itemClickListener?.onItemClick(viewHolder.adapterPosition)
                }

                // The list mixes bean types, so the is check limits the callback to CommentReply
                // entries and makes the cast below hold. The listener returns true even when
                // nothing is called.
                viewHolder.itemView.setOnLongClickListener { view ->
                    if (longClickEnabled && viewHolder.adapterPosition >= 0 && viewHolder.adapterPosition < list.size
                        && list[viewHolder.adapterPosition] is PostDetailCommentBean.CommentReply
                    ) {
                        longClickCallback?.onLongClick(list[viewHolder.adapterPosition] as PostDetailCommentBean.CommentReply)
                    }
                    return@setOnLongClickListener true
                }
                viewHolder
            }
            else -> {
                BindingHolder(ItemFragmentComment(parent))
            }
        }

    }

    // Only reply beans can be appended this way. A rejected add is logged at error level, and the
    // adapter is refreshed anyway.
    fun addReply(comment: PostDetailCommentBean.CommentReply?) {
        try {
            list.add(comment)
        } catch (e: UnsupportedOperationException) {
            val message = e.message
            val level = LogLevel.error()
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            log(level, element?.simpleClassName() ?: "", message, null)
        }
        notifyDataSetChanged()
    }

    /**
     * 绑定Item ViewHolder
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: IPostReplyBean?, position: Int) {
        val holder_ = holder as BindingHolder<*>
        holder_.item.setData(item)
    }

    // initialCount is the collapsed size that loadMore returns to. visibleCount caps the rows
    // shown, with 0 meaning no cap.
    private var initialCount = 0
    private var visibleCount = 0
    private var totalCount = 0
    private var expanded = false

    fun setInitialCount(size: Int) {
        initialCount = size
        visibleCount = size
    }

    fun setLongClickCallback(replyLongClickCallBack: FragmentReplyLongClickCallback) {
        this.longClickCallback = replyLongClickCallBack
    }

    fun setHostUid(host_uid: Long) {
        this.hostUid = host_uid
    }

    private var longClickCallback: FragmentReplyLongClickCallback?  = null
    private var longClickEnabled = true

    fun setLongClickEnabled(showWindow: Boolean) {
        this.longClickEnabled = showWindow
    }

    /**
     * 返回 0：继续展开；1：已全部展开；2：已收起
     */
    fun loadMore(more: Int): Int {
        // With 2 of 6 rows visible and more = 3, the first call shows 5 and returns 0. The next
        // finds 5 + 3 > 6, shows all and returns 1. The one after collapses to initialCount and
        // returns 2.
        if (!expanded) {
            if (visibleCount+more<=list.size) {
                visibleCount += more
            } else {
                expanded = true
                visibleCount = totalCount
                notifyDataSetChanged()
                return 1
            }
        } else {
            expanded = false
            visibleCount = initialCount
            notifyDataSetChanged()
            return 2
        }
        notifyDataSetChanged()
        return 0
    }

    //用于获取真实显示数量
    override fun getItemCount(): Int {
        // The count is cached here for loadMore, and the window is clamped to it.
        totalCount = super.getItemCount()
        return if (visibleCount>0) {
            visibleCount.coerceAtMost(totalCount)
        } else {
            totalCount
        }
    }

    // Called only for long presses on reply rows (view type 17) that lie inside the list.
    interface FragmentReplyLongClickCallback {
        fun onLongClick(data: PostDetailCommentBean.CommentReply)
    }

    // The load-more slot sits at position == list.size. That check comes first so list is never
    // read past its end. Unknown beans are treated as comments.
    override fun getItemViewType(position: Int): Int {
        return when {
            position == list.size && isLoadMoreEnabled -> 99
            // 16 and 17 are the codes createItemViewHolder turns into comment and reply rows.
            list[position] is PostReplyCommentBean -> return 16
            list[position] is PostDetailCommentBean.CommentReply
             -> return 17
            else -> 16
        }
    }
}
