/*
 * Turns a list of post-detail beans into RecyclerView rows, choosing an item view class from each
 * bean's getType() code and wrapping it in a BindingHolder. createItemViewHolder builds each row
 * with the callbacks, ids and layout values taken in the constructor, and bindItemViewHolder
 * pushes the bean and its position into that item view. The position just past the data is
 * reported as type 99 when load-more is enabled. findCommentIndex and findCommentTitleIndex scan
 * the same list for the first comment or comment-title bean.
 */
package com.oppo.community.feature.post.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.itemview.ItemCommentEmpty
import com.oppo.community.feature.post.itemview.ItemCommentTitle
import com.oppo.community.feature.post.itemview.ItemDetailBottom
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.itemview.ItemDetailHead
import com.oppo.community.feature.post.itemview.ItemDetailImg
import com.oppo.community.feature.post.itemview.ItemDetailMoreComment
import com.oppo.community.feature.post.itemview.ItemDetailPK
import com.oppo.community.feature.post.itemview.ItemDetailRecommendTitle
import com.oppo.community.feature.post.itemview.ItemDetailText
import com.oppo.community.feature.post.itemview.ItemDetailTitle
import com.oppo.community.feature.post.itemview.ItemDetailVideo
import com.oppo.community.feature.post.itemview.ItemDetailVote
import com.oppo.community.feature.post.itemview.ItemGridImage
import com.oppo.community.feature.post.itemview.ItemRecommendContainer
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel

class PostDetailAdapter(
    list: List<IPostDetailBean>,
    private val snapHelper: SnapHelper,
    private val callBack: ItemDetailComment.CallBack,
    private val followCallBack: ItemDetailHead.CallBack,
    private val reportCallBack: ItemDetailHead.ReportCallBack,
    private val imageClickCallBack: ItemGridImage.ImageClickCallBack,
    private val tid: Long,
    private val uid: Long,
    private val imageMaxHeight: Int,
    private val contentTransparent: String,
    private val extraMargin: Boolean,
    private val viewModel: PostDetailViewModel
) : RVLoadMoreAdapter<IPostDetailBean>(list) {
    /**
     * Handler for the more-comments row; it is copied into each type-9 item view only when that
     * view is created, so a later setMoreCommentCallback does not reach views already built.
     */
    private var moreCommentCallback: (() -> Unit)? = null

    /**
     * Any type code not listed, such as 10 to 15, falls back to a plain text row rather than
     * failing.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                BindingHolder(ItemDetailText(parent))
            }
            1 -> {
                val bindingHolder = BindingHolder(ItemGridImage(parent, imageMaxHeight, imageClickCallBack))
                // The snap helper reaches the image grid through the view tag rather than its
                // constructor.
                bindingHolder.item.setTag(snapHelper)
                bindingHolder
            }
            2 -> {
                BindingHolder(ItemDetailImg(parent))
            }
            3 -> {
                BindingHolder(ItemDetailVideo(parent, tid, uid, contentTransparent))
            }
            4 -> {
                val bindingHolder = BindingHolder(ItemDetailComment(parent))
                bindingHolder.item.callBack = callBack
                bindingHolder
            }
            5 -> {
                val bindingHolder = BindingHolder(ItemDetailHead(parent, reportCallBack))
                // The follow callback travels through the tag, while the report callback goes
                // through the constructor.
                bindingHolder.item.setTag(followCallBack)
                bindingHolder
            }
            6 -> {
                BindingHolder(ItemDetailBottom(parent, extraMargin, viewModel))
            }
            7 -> {
                BindingHolder(ItemCommentEmpty(parent))
            }
            8 -> {
                BindingHolder(ItemCommentTitle(parent))
            }
            9 -> {
                val holder = ItemDetailMoreComment(parent, tid, uid)
                holder.onMoreClick = moreCommentCallback
                BindingHolder(holder)
            }
            16 -> {
                BindingHolder(ItemRecommendContainer(parent, viewModel, uid))
            }
            17 -> {
                BindingHolder(ItemDetailRecommendTitle(parent))
            }
            18 -> {
                BindingHolder(ItemDetailVote(parent))
            }
            19 -> {
                BindingHolder(ItemDetailPK(parent))
            }
            20 -> {
                BindingHolder(ItemDetailTitle(parent))
            }
            else -> {
                BindingHolder(ItemDetailText(parent))
            }
        }
    }

    /**
     * Returns the position of the first bean of type 4. With no such bean it returns 0, which
     * looks the same as a match at position 0, so callers can't tell the two apart. For example,
     * the list types [5, 0, 4, 4] give 2.
     */
    fun findCommentIndex(): Int {
        for (i in 0 until list.size) {
            if (list[i].getType() == 4) {
                return i
            }
        }
        return 0
    }
    /**
     * Same scan for the first type 8 bean; with no match it also returns 0.
     */
    fun findCommentTitleIndex(): Int {
        for (i in 0 until list.size) {
            if (list[i].getType() == 8) {
                return i
            }
        }
        return 0
    }

    fun getMoreCommentCallback() = moreCommentCallback

    // The extra position past the data is the load-more footer (view type 99)
    override fun getItemViewType(position: Int) = if (position == list.size && isLoadMoreEnabled()) {
        99
    } else {
        list[position].getType()
    }

    /**
     * Binds from this.list[position] and ignores the item argument. The cast means every holder
     * that reaches this method must be a BindingHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: IPostDetailBean?, position: Int) {
        (holder as BindingHolder<*>).item.setData(this.list[position])
        holder.item.setPosition(position)
    }

    /**
     * Call this before the more-comments row is first created, so that its view picks the handler
     * up.
     */
    fun setMoreCommentCallback(callback: (() -> Unit)?) {
        moreCommentCallback = callback
    }
}
