/*
 * Shows a post's replies in a RecyclerView on top of RVLoadMoreAdapter, with a collapsible window
 * over the list. setInitialCount sets how many rows show at first. loadMore widens that window,
 * then shows everything, then folds back, and getItemCount applies the window whenever
 * RecyclerView asks for its size. Rows are ItemDetailReply views given the host uid once, at
 * creation, so setHostUid has to run before rows are built.
 */
package com.oppo.community.feature.post.adapters

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailReply
import kotlinx.coroutines.runBlocking

class PostReplyAdapter : RVLoadMoreAdapter<PostDetailCommentBean.CommentReply> {

    constructor(list: List<PostDetailCommentBean.CommentReply>?) : super(list)

    constructor(list: List<PostDetailCommentBean.CommentReply>?, hasFooter: Boolean) : super(list, hasFooter)

    /**
     * Handed to each row view as its tag when the row is created; it stays 0 until setHostUid
     * runs.
     */
    private var hostUid: Long = 0

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOAD_MORE = 1
        private const val VIEW_TYPE_FOOTER = 2
        private const val TAG4 = "PostReplyAdapter"
    }

    /**
     * 创建Item ViewHolder
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The tag is set only here, so holders built before setHostUid keep the earlier uid as
        // their tag.
        val viewHolder = BindingHolder(ItemDetailReply(parent).also { it.setTag(hostUid) })
        viewHolder.itemView.setOnClickListener { view ->
            itemClickListener?.onItemClick(viewHolder.adapterPosition)
        }
        // The range check skips holders whose adapterPosition is -1 or past the list. Returning
        // true in every case means a long press is consumed even when disabled or when no callback
        // is set.
        viewHolder.itemView.setOnLongClickListener { view ->
            if (longClickEnabled && viewHolder.adapterPosition in 0 until list.size){
                longClickCallback?.onLongClick(list[viewHolder.adapterPosition])
            }
            return@setOnLongClickListener true
        }
        return viewHolder
    }

    /**
     * If the backing list rejects the add with UnsupportedOperationException, the error is logged
     * with the simple class name of the first stack frame that isIgnorable does not filter (empty
     * if none), and the adapter is still refreshed.
     */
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
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: PostDetailCommentBean.CommentReply?, position: Int) {
        // Every holder from createItemViewHolder is a BindingHolder, so the cast holds for item
        // rows.
        val holder_ = holder as BindingHolder<*>
        holder_.item.setData(item)
    }

    internal var initialCount = 0
    /**
     * A value of 0 or less means no cap, and getItemCount then reports every row.
     */
    private var visibleCount = 0
    /**
     * Cached by each getItemCount call and read by loadMore when it expands fully.
     */
    private var totalCount = 0
    private var expanded = false

    /**
     * Sets both the collapsed size that loadMore returns to and the current cap; passing 0 removes
     * the cap.
     */
    fun setInitialCount(size: Int) {
        initialCount = size
        visibleCount = size
    }

    fun setHostUid(host_uid: Long) {
        this.hostUid = host_uid
    }

    fun setLongClickCallback(replyLongClickCallBack: ReplyLongClickCallback) {
        this.longClickCallback = replyLongClickCallBack
    }

    private var longClickCallback: ReplyLongClickCallback?  = null
    private var longClickEnabled = true

    fun setLongClickEnabled(showWindow: Boolean) {
        this.longClickEnabled = showWindow
    }

    /**
     * 返回 0：继续展开；1：已全部展开；2：已收起
     */
    fun loadMore(more: Int): Int {
        // With initialCount 3, ten replies and more = 5, the first call takes visibleCount from 3
        // to 8 and returns 0. The second sees 8 + 5 = 13 > 10, shows totalCount rows and returns
        // 1. The third resets to 3 and returns 2.
        if (!expanded) {
            if (visibleCount+more<=list.size) {
                visibleCount += more
            } else {
                expanded = true
                // totalCount is the value the latest getItemCount cached, which is super's count
                // at that call.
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
        totalCount = super.getItemCount()
        // The cap never exceeds the real count: with visibleCount 8 and super reporting 5, five
        // rows show.
        return if (visibleCount>0) {
            visibleCount.coerceAtMost(totalCount)
        } else {
            totalCount
        }
    }

    /**
     * Receives the reply under a long-pressed row, only while long clicks are enabled and the
     * position lies inside the list.
     */
    interface ReplyLongClickCallback {
        fun onLongClick(data: PostDetailCommentBean.CommentReply)
    }

    private fun logReplyId(pos: Int) {
        list[pos].replyId
    }

    private fun showMorePopu(v: View, pos: Int) {
        val reply = list[pos]
        val mMorePopView = LayoutInflater.from(v.context).inflate(
            R.layout.post_dialog_reply_popu_item, null
        )

        val mMenu1 = mMorePopView.findViewById<View>(R.id.item_menu_1) as Button
        val mMenu2 = mMorePopView.findViewById<View>(R.id.item_menu_2) as Button
        val mLine: View = mMorePopView.findViewById(R.id.view_line)
        val mMorePop = PopupWindow(
            mMorePopView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // 当前登录用户的 uid
        val uid = runBlocking {
            PreferenceStorage(v.context)
            SpUtil.getLong("community_uid", 0L)
        }
        if (uid == reply.creatorUid) {
            mMenu1.visibility = View.VISIBLE
            mLine.visibility = View.VISIBLE
            mMenu1.text = v.context.resources.getString(R.string.post_remove_reply)
        } else {
            mMenu1.visibility = View.GONE
            mLine.visibility = View.GONE
        }
        mMorePop.setBackgroundDrawable(BitmapDrawable())
        mMorePop.isFocusable = true
        mMorePop.isOutsideTouchable = true

        mMenu2.setOnClickListener {
            mMorePop.dismiss()
        }
        mMenu1.setOnClickListener {
            mMorePop.dismiss()
            logReplyId(pos)
        }

        val location = IntArray(2)
        mMorePopView.measure(0, 0)
        val mPopViewWidth = mMorePopView.measuredWidth
        val mPopViewHeight = mMorePopView.measuredHeight
        v.getLocationInWindow(location)

        mMorePop.animationStyle = R.style.PopuAnimation_up_inout
        mMorePop.showAtLocation(
            v, Gravity.NO_GRAVITY,
            location[0] + v.width / 2 - mPopViewWidth / 2,
            location[1] + v.height / 2 - mPopViewHeight / 2
        )
    }
}
