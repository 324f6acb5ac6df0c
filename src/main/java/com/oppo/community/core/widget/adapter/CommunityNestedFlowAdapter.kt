/*
 * Turns a list of TopPageRecommendFlowVO items into RecyclerView cards, choosing a view holder for
 * each item type and, for post items, for each cardType. Binding goes through
 * CommunityFlowBaseViewHolder.bindRecommend. The update methods change comment count, follow,
 * praise and live-booking state on the shared items in place, then call notifyItemChanged only for
 * rows whose id matches. Banner holders get extra hooks on attach and detach, and interest cards
 * can raise the needsRefresh flag.
 */
package com.oppo.community.core.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.BannerCardItemBinding
import com.oppo.community.core.widget.databinding.ItemVhInterestCardBinding
import com.oppo.community.core.widget.databinding.LiveCardItemBinding
import com.oppo.community.core.widget.databinding.NewsCardItemBinding
import com.oppo.community.core.widget.databinding.PostCardMultiItemBinding
import com.oppo.community.core.widget.databinding.PostCardOneItemBinding
import com.oppo.community.core.widget.databinding.TopicCardItemBinding
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder
import com.oppo.community.core.widget.viewholder.CommunityInterestCardViewHolder
import com.oppo.community.core.widget.viewholder.banner.BannerCardViewHolder
import com.oppo.community.core.widget.viewholder.live.LiveCardViewHolder
import com.oppo.community.core.widget.viewholder.news.NewsCardViewHolder
import com.oppo.community.core.widget.viewholder.post.PostCardMultiViewHolder
import com.oppo.community.core.widget.viewholder.post.PostCardOneViewHolder
import com.oppo.community.core.widget.viewholder.topic.TopicCardViewHolder

/**
 * cardType is read only in onCreateDefViewHolder, so a change reaches only holders created after
 * it, not ones already made.
 */
class CommunityNestedFlowAdapter(var cardType: Int = 1, var haveInterest: Boolean = false) :
    BaseMultiItemQuickAdapter<TopPageRecommendFlowVO, BaseViewHolder>(arrayListOf()) {

    /**
     * Each view holder receives this value when it is created, so assigning a new value later does
     * not reach existing holders.
     */
    var reportData: ReportData? = null

    /**
     * Only the interest-card callback in convert sets this to true; nothing in this class reads or
     * resets it.
     */
    var needsRefresh = false

    /**
     * Passed at creation to the multi-post, news, live and banner holders, but not to the other
     * holders.
     */
    var source: Int = 2

    var pageTag: String = ""

    override fun convert(holder: BaseViewHolder, item: TopPageRecommendFlowVO) {
        // Only CommunityFlowBaseViewHolder subclasses are bound; any other holder keeps what it
        // showed when it was created.
        if (holder is CommunityFlowBaseViewHolder) {
            val holder = (holder as? CommunityFlowBaseViewHolder)
            holder?.bindRecommend(item, holder.bindingAdapterPosition)
            // The callback is installed only when haveInterest is true, so otherwise interest-card
            // actions never set needsRefresh.
            if (haveInterest) {
                holder?.setCallback {
                    this.needsRefresh = true
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Banner holders save their position when they scroll off screen; other holders get only
        // the default handling.
        if (holder is BannerCardViewHolder) {
            holder.savePosition()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The matching step for banners: their visibility is checked again when they come back on
        // screen.
        if (holder is BannerCardViewHolder) {
            holder.checkVisibility()
        }
    }

    /**
     * 刷新评论数
     */
    fun updateCommentCount(tid: Long, isAdd: Boolean) {
        // Every item whose thread tid matches moves by one, and a null count becomes 0 rather than
        // plus or minus one; for example, 4 with isAdd false becomes 3.
        if (data.isNotEmpty()) {
            val changeList = data.filter { it.threadInfo?.threadBaseInfoVO?.tid == tid }
            if (changeList.isNotEmpty()) {
                changeList.forEach {
                    it.threadInfo?.threadStatVO?.commentCount = if (isAdd) {
                        it.threadInfo?.threadStatVO?.commentCount?.plus(1) ?: 0L
                    } else {
                        it.threadInfo?.threadStatVO?.commentCount?.minus(1) ?: 0L
                    }
                    // indexOf uses equals and returns the first match, so the refreshed row is the
                    // first item equal to this one.
                    val index = data.indexOf(it)
                    // The comparison with itemCount keeps an out-of-range position from reaching
                    // notifyItemChanged.
                    if (index < itemCount) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }


    /**
     * 刷新关注状态
     */
    fun updateFollowStatus(userId: Long, followState: Int) {
        if (data.isNotEmpty()) {
            // Matching is by author uid, so one follow change updates every card by that author.
            val changeFollowStatus = data.filter { it.threadInfo?.author?.uid == userId }
            if (changeFollowStatus.isNotEmpty()) {
                changeFollowStatus.forEach {
                    it.threadInfo?.author?.followStatus = followState
                    val index = data.indexOf(it)
                    if (index < itemCount) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * 刷新点赞状态
     */
    fun updatePraiseStatus(tid: Long, prised: Boolean, praisePageHashCode: String) {
        if (data.isNotEmpty()) {
            val changeFollowStatus = data.filter { it.threadInfo?.threadBaseInfoVO?.tid == tid }
            if (changeFollowStatus.isNotEmpty()) {
                changeFollowStatus.forEach {
                    if (it.threadInfo != null) {
                        // prised true stores status 0 and lowers the count by one, and false
                        // stores 1 and raises it; a null count counts as 0, so a count of 5 with
                        // prised false becomes 6.
                        it.threadInfo?.praiseStatus = if (prised) {
                            0
                        } else {
                            1
                        }
                        it.threadInfo?.threadStatVO?.praise =
                            if (it.threadInfo?.praiseStatus == 0) {
                                (it.threadInfo?.threadStatVO?.praise ?: 0) - 1
                            } else {
                                (it.threadInfo?.threadStatVO?.praise ?: 0) + 1
                            }
                        val index = data.indexOf(it)
                        // If the row is not laid out, itemView is null and its hash string never
                        // equals praisePageHashCode, so the row is still notified.
                        val itemView = recyclerView.findViewHolderForLayoutPosition(index)?.itemView
                        LogUtils.d("CommunityNestedFlowAdapter", " CommunityNestedFlowAdapter itemView.hashCode(): ${itemView?.hashCode()?.toString()}")
                        // The page that triggered the praise has already updated its own view
                        if (itemView?.hashCode()?.toString() != praisePageHashCode && index < itemCount) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新直播预约状态
     */
    fun updateLiveBooked(steamId: Long?) {
        // A null steamId changes nothing. Booking only goes one way here: matching live items are
        // set to 1 and never cleared.
        if (data.isNotEmpty() && steamId != null) {
            val changeLiveBooked = data.filter { it.liveInfo?.steamId == steamId }
            if (changeLiveBooked.isNotEmpty()) {
                changeLiveBooked.forEach {
                    it.liveInfo?.isBooked = 1
                    val index = data.indexOf(it)
                    if (index < itemCount) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        LogUtils.d("ItemViewType", viewType.toString())
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType: 1 post, 2 live, 3 banner, 4 topic, 100 interest card
        return when (viewType) {
            1 -> {
                // For post items, cardType picks the holder: 1 gives PostCardOne, 2 gives
                // PostCardMulti, 3 gives NewsCard, and any other value falls back to PostCardOne.
                if (cardType == 1) {
                    PostCardOneViewHolder(PostCardOneItemBinding.inflate(layoutInflater, parent, false), reportData)
                } else if (cardType == 2) {
                    PostCardMultiViewHolder(source, PostCardMultiItemBinding.inflate(layoutInflater, parent, false), reportData)
                } else if (cardType == 3) {
                    NewsCardViewHolder(source, NewsCardItemBinding.inflate(layoutInflater, parent, false), reportData)
                } else {
                    PostCardOneViewHolder(PostCardOneItemBinding.inflate(layoutInflater, parent, false), reportData)
                }
            }

            2 -> {
                LiveCardViewHolder(LiveCardItemBinding.inflate(layoutInflater, parent, false), source, reportData)
            }

            3 -> {
                BannerCardViewHolder(BannerCardItemBinding.inflate(layoutInflater, parent, false), source, reportData)
            }

            4 -> {
                TopicCardViewHolder(TopicCardItemBinding.inflate(layoutInflater, parent, false), reportData)
            }

            100 -> {
                CommunityInterestCardViewHolder(ItemVhInterestCardBinding.inflate(layoutInflater, parent, false), reportData)
            }

            else -> {
                // Any view type not listed above also gets the one-post card, so an unknown type
                // still renders instead of failing.
                PostCardOneViewHolder(PostCardOneItemBinding.inflate(layoutInflater, parent, false), reportData)
            }
        }
    }

}
