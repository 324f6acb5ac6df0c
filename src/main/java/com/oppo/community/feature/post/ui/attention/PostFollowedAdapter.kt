/*
 * Binds a feed of followed content into a recycler list, where each row is either a post card
 * (showType 0, or 2 with an extra circle line) or a looping row of recommended user cards
 * (showType 1). convert picks the layout by showType and hands off to bindPostContent or
 * bindUserCards, then reports an exposure event for the post-style rows. Click handlers set up in
 * bindPostContent open detail or user-center screens and send click events through dispatchReport,
 * which derives ids, type and title the same way convert does. reportedSsoids is shared across all
 * rows so each author card is reported once, until setNewData(data, true) clears it before the
 * list is replaced.
 */
package com.oppo.community.feature.post.ui.attention

import android.animation.Animator
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.component.widget.recommend.user.bean.UserBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.clickDebounce
import com.oppo.community.core.common.utils.getcolor
import com.oppo.community.core.common.utils.isConnected
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isLoggerFrame
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.showSafe
import com.oppo.community.core.common.utils.stackTag
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout
import com.oppo.community.core.widget.adapter.DiffListUpdateCallback
import com.oppo.community.core.widget.user.RecommendUserHelper
import com.oppo.community.core.widget.util.MultiFlowCoverUtil
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposure
import com.oppo.community.core.widget.util.reportContentExposureView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.databinding.PostItemPostFollowedBinding
import com.oppo.community.feature.post.viewmodel.PostCommon
import com.oppo.community.feature.post.widget.PostFeedDiffCallBack
import com.heytap.store.base.core.R as BaseCoreR
import com.oppo.community.core.service.R as ServiceR

/**
 * viewModel receives like toggles and praise-animation state changes; lifecycleOwner is passed on
 * to the user-card row binder.
 */
class PostFollowedAdapter<T : PostCommon>(private val viewModel: T, private val module: String = "", private val lifecycleOwner: LifecycleOwner? = null
) : BaseQuickAdapter<FeedPostBean, BaseViewHolder>(
    R.layout.post_item_post_followed
) {

    /**
     * Holds only the listener created by the latest bind that had needPriseAnim set; each such
     * bind overwrites it.
     */
    private var animatorListener: Animator.AnimatorListener? = null
    /**
     * Both report path names are fixed once at construction from GlobalParams.isCommunityAPP and
     * used as first and second path in every click and exposure report.
     */
    private val pageName = if (GlobalParams.isCommunityAPP()) "首页关注" else "发现关注"
    private val flowName = if (GlobalParams.isCommunityAPP()) "首页关注信息流" else "发现关注信息流"
    /** 已上报过的作者 ssoid，避免同一刷新周期内重复上报 */
    private val reportedSsoids = mutableListOf<String>()

    /**
     * isVideo comes from the caller, which passes whether the play icon is visible, so a post with
     * a non-null video opens the video detail screen.
     */
    private fun openPost(postBean: FeedPostContentBean, isVideo: Boolean) {
        if (isVideo) {
            HTAliasRouter.getInstance().getService(PostService::class.java)?.launchVideoDetailActivity(
                mContext,
                postBean.tid.toString(),
                "${if (GlobalParams.isCommunityAPP()) "首页-关注" else "发现-关注"}",
                false
            , postBean.remote
            )
        } else {
            // The last argument is a validity flag computed from the series type, the image count
            // (0 when there is no image list) and the subject.
            HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(
                mContext,
                postBean.tid.toString(),
                false,
                "${if (GlobalParams.isCommunityAPP()) "首页-关注" else "发现-关注"}",
                " ",
                postBean.remote,
                PostDataUtil.isValidPostData(postBean.seriesType.toInt(), postBean.imglist?.size ?: 0, postBean.subject)
            )
        }
    }

    /**
     * Fills one post card and wires its like, avatar, nickname and whole-card clicks; convert
     * calls it for showType 0 and 2.
     */
    private fun bindPostContent(binding: PostItemPostFollowedBinding, b: FeedPostBean, helper: BaseViewHolder) {
        val coverBean = b.threadBaseInfoVO?.getCoverBean()
        // The live tag is shown only when a cover bean exists and reports itself as a live image.
        binding.liveTagContainer.visibility = if (coverBean != null && coverBean.isLiveImage()) View.VISIBLE else View.GONE
        MultiFlowCoverUtil.bindCover(
            b.threadBaseInfoVO?.video,
            coverBean,
            binding.ivPostCover
        )
        // When the item is flagged for the praise animation, the dark or light asset is chosen by
        // the current theme, and the end callback tells the view model to clear the flag for this
        // tid (0 when the thread info is missing).
        if (b.needPriseAnim) {
            binding.lottieLikeNum.visibility =
                View.VISIBLE
            if (mContext.isDarkMode()) {
                binding.lottieLikeNum.setAnimation("like_praise_dark.json")
            } else {
                binding.lottieLikeNum.setAnimation("like_praise.json")
            }
            animatorListener = object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewModel.updatePriseAnimation(b.threadBaseInfoVO?.tid ?: 0L, false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
            // Views are recycled, so listeners from an earlier bind are removed first; otherwise
            // ending this animation would also fire the previous item's updatePriseAnimation.
            binding.lottieLikeNum.removeAllAnimatorListeners()
            binding.lottieLikeNum.addAnimatorListener(animatorListener)
            binding.lottieLikeNum.playAnimation()
        } else {
            binding.lottieLikeNum.visibility =
                View.GONE
        }
        // Missing, zero or negative counts show an empty label; any positive count goes through
        // formatCount.
        binding.praiseNum.text =
            if ((b.threadStatVO?.praise ?: 0L) <= 0L) "" else (b.threadStatVO?.praise ?: 0L).formatCount()

        // Only praiseStatus 1 shows the praised icon; every other value shows the unpraised one.
        if (b.praiseStatus == 1) {
            binding.praiseIcon.setImageResource(ServiceR.drawable.post_ic_recommend_praised_item)
        } else {
            binding.praiseIcon.setImageResource(ServiceR.drawable.post_detail_recommend_praise_item)
        }
        // Taps are debounced at 500 ms; with no connection a toast is shown and neither the report
        // nor the like is sent. The reported status reads b.praised before likePost runs, so it
        // describes the state before the tap.
        binding.praiseContainer.clickDebounce(500) {
            if (!isConnected()) {
                mContext.showSafe(CommonConfig.toastNoNetStr)
                return@clickDebounce
            }
            dispatchReport("点赞", if (b.praised) "1" else "0" , helper.bindingAdapterPosition , b)
            viewModel.likePost(b)
        }

        binding.ivPostCover.visibility = if (coverBean == null) View.GONE else View.VISIBLE

        val avatarStep = ImageLoader.load(b.author?.avatarUrl ?: "")
            .placeholder(ServiceR.drawable.oppo_default_header)
        avatarStep.into(binding.ivAuthorAvatar)

        // The title falls back from subject to summary when the subject is null or blank; if both
        // are blank the title view is hidden.
        val title =
            if (b.threadBaseInfoVO?.subject.isNullOrBlank()) b.threadBaseInfoVO?.summary else b.threadBaseInfoVO?.subject
        binding.tvPostTitle.visibility =
            if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvAuthorName.text = b.author?.nickname ?: ""
        binding.ivVideoPlay.visibility =
            if (b.threadBaseInfoVO?.video == null) View.GONE else View.VISIBLE
        // 投票类帖子在标题前显示的标签图标
        var tagIcon = 0
        // A voteType of -1 marks a normal post. 0 gives the vote icon, 1 the PK icon and any other
        // value no icon (0). Vote posts swap the praise area for a participant count, hiding the
        // animation view even if it was started above.
        if (b.voteType != -1) {
            val voteType = b.voteType
            tagIcon = when (voteType) {
                0 -> ServiceR.drawable.post_ic_tag_vote
                1 -> ServiceR.drawable.post_ic_tag_pk
                else -> 0
            }
            binding.tvVoteNum.text = "${b.voteCount.formatCount()}人参与"
            binding.tvVoteNum.visibility = View.VISIBLE
            binding.lottieLikeNum.visibility = View.GONE
            binding.praiseNum.visibility = View.GONE
            binding.praiseIcon.visibility = View.GONE
        } else {
            // For normal posts the animation view is shown again only when needPriseAnim is set,
            // undoing what a recycled vote row may have hidden.
            binding.lottieLikeNum.visibility = if (b.needPriseAnim) View.VISIBLE else View.GONE
            binding.praiseNum.visibility = View.VISIBLE
            binding.praiseIcon.visibility = View.VISIBLE
            binding.tvVoteNum.visibility = View.GONE
        }
        // The title text is set only when non-null; tagIcon is 0 for normal posts, so no icon is
        // drawn in front of it.
        if (null != title) {
            binding.tvPostTitle.setIconResource(
                tagIcon,
                generateLinkCharSequence(
                    mContext,
                    mContext.getcolor(ServiceR.color.community_color_007bff),
                    mContext.getcolor(BaseCoreR.color.oui_color_text_primary),
                    title
                ) {}
            )
        }
        // Opens the user center with the author's uid, or 0 when there is no author, then reports
        // an avatar click.
        binding.ivAuthorAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(mContext, b.author?.uid ?: 0L)
            dispatchReport("头像", "" , helper.bindingAdapterPosition , b)
        }
        // Besides the same navigation as the avatar, a nickname tap logs the nickname at debug
        // level, tagged with the first stack frame that is not part of the logger.
        binding.tvAuthorName.setOnClickListener {
            val nickname = b.author?.nickname ?: ""
            val level = LogLevel.DEBUG
            // 以调用方所在的栈帧作为日志 tag
            val element = Thread.currentThread().stackTrace.firstOrNull { !isLoggerFrame(it) }
            printLog(level, element?.let { stackTag(it) } ?: "", nickname, null)
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(mContext, b.author?.uid ?: 0L)
            dispatchReport("昵称", "" , helper.bindingAdapterPosition , b)
        }

        // The detail screen opens only when thread info exists, but the click report is sent
        // either way, with an empty content name.
        binding.root.setOnClickListener {
            b.threadBaseInfoVO?.let {
                openPost(it, binding.ivVideoPlay.visibility == View.VISIBLE)
            }
            dispatchReport("" , "" , helper.bindingAdapterPosition , b)
        }
    }

    /**
     * For showType 0 the type is "post", the feed id is the tid and the title is the subject, with
     * adId left at "9999". For showType 2 the type is "circle", adId is the tid, the feed id is
     * the circle id and the title is the circle name. Any other showType keeps the defaults. A
     * null tid or circle id becomes the string "null" through toString.
     */
    private fun dispatchReport(contentName: String = "", contentStatus: String = "", position: Int, item: FeedPostBean){
        var contentId = "9999"
        var contentType = ""
        var contentFeedId = ""
        var contentTitle = ""
        when(item.showType){
            0 -> {
                contentType = "post"
                contentFeedId = item.threadBaseInfoVO?.tid.toString()
                contentTitle = item.threadBaseInfoVO?.subject ?: ""
            }
            2 -> {
                contentType = "circle"
                contentId = item.threadBaseInfoVO?.tid.toString()
                contentFeedId = item.threadBaseInfoVO?.circle?.id.toString()
                contentTitle = item.threadBaseInfoVO?.circle?.name?:""
            }
        }
        // adStyle is the series-type label built from the series type (0 when missing) and the
        // image list.
        reportContentClick(
            firstPath = pageName, secondPath = flowName, adPosition = position.toString(),
            transparent = item.contentTransparent ?: "", adId = contentId,
            adType = contentType, adName = contentTitle,
            adStyle = getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0L, item.threadBaseInfoVO?.imglist),
            contentName = contentName, contentStatus = contentStatus, contentId = contentFeedId
        )
    }

    /**
     * Does nothing when userCardList is null. Otherwise each card becomes a UserBean carrying the
     * row position and formatted follower, thread and praise counts, in the same order as cards.
     */
    private fun bindUserCards(
        binding: PostItemPostFollowedBinding,
        item:  FeedPostBean,
        helper: BaseViewHolder,
        view: CommunityExposureConstraintLayout
    ) {
        val cards = item.userCardList
        cards?.let {
            val list = mutableListOf<UserBean>()
            cards.forEach { bean ->
                val userBean = UserBean(
                    rVPosition = helper.bindingAdapterPosition,
                    transparent = item.contentTransparent ?: "",
                    ssoid = bean.ssoid,
                    uid = bean.uid,
                    avatar = bean.avatar,
                    nickName = bean.nickname,
                    tag = bean.specialGroup,
                    signature = bean.signature,
                    fans = bean.follower.formatCount(),
                    work = bean.threads.formatCount(),
                    like = bean.arePraise.formatCount()
                )
                list.add(userBean)
            }
            // The callback's index i points into cards, which works because list was built in the
            // same order. Each author ssoid is reported once and then remembered in
            // reportedSsoids. The list only grows until a refresh clears it, and each check is a
            // linear scan.
            RecommendUserHelper.instance.bindView(binding.loopUserCardView, list, lifecycleOwner) { i, _ ->
                // 同一加载周期内同一作者只上报一次；下拉刷新 clear 后可再次上报
                if (!reportedSsoids.contains(cards[i].ssoid)) {
                    reportedSsoids.add(cards[i].ssoid)
                    // adPosition is the row's position in the adapter, while adDetail is the
                    // card's index inside the row.
                    reportContentExposure(
                        firstPath = pageName, secondPath = flowName,
                        adPosition = helper.bindingAdapterPosition.toString(),
                        transparent = item.contentTransparent ?: "",
                        adType = "author",
                        adName = cards[i].nickname,
                        adDetail = i.toString(),
                        contentId = cards[i].ssoid
                    )
                }
            }
        }
    }

    /**
     * Rebinds the view binding on every call. The same id, type and title values that
     * dispatchReport derives are worked out here for the exposure report.
     */
    override fun convert(helper: BaseViewHolder, item: FeedPostBean) {
        val binding = PostItemPostFollowedBinding.bind(helper.itemView)
        var contentId = "9999"
        var contentType = ""
        var contentTitle = ""
        var contentFeedId = ""
        when(item.showType){
            0 ->{
                contentFeedId = item.threadBaseInfoVO?.tid.toString()
                contentTitle = item.threadBaseInfoVO?.subject ?: ""
                binding.clyPost.visibility = View.VISIBLE
                binding.tvTopic.visibility = View.GONE
                binding.loopUserCardView.visibility = View.GONE
                bindPostContent(binding, item, helper)
                contentType = "post"
            }
            // For circle rows the topic line reads "来自" followed by the circle name, and is hidden
            // when the name is empty.
            2 ->{
                contentId = item.threadBaseInfoVO?.tid.toString()
                contentFeedId = item.threadBaseInfoVO?.circle?.id.toString()
                contentTitle = item.threadBaseInfoVO?.circle?.name ?: ""
                val topicTitle = item.threadBaseInfoVO?.circle?.name ?: ""
                if (topicTitle.isNotEmpty()) {
                    binding.tvTopic.visibility = View.VISIBLE
                    binding.tvTopic.text = "来自$topicTitle"
                } else {
                    binding.tvTopic.visibility = View.GONE
                }
                binding.clyPost.visibility = View.VISIBLE
                binding.loopUserCardView.visibility = View.GONE
                bindPostContent(binding, item, helper)
                contentType = "circle"
            }
            // User-card rows hide the post block and topic line. Their exposure is reported per
            // author from bindUserCards, not from the block below.
            1 ->{
                binding.clyPost.visibility = View.GONE
                binding.tvTopic.visibility = View.GONE
                binding.loopUserCardView.visibility = View.VISIBLE
                bindUserCards(binding, item, helper, binding.cardContainer)
            }
        }
        // Post and circle rows report exposure through binding.cardContainer, passed as the view
        // whose visibility triggers the report.
        if (item.showType != 1) {
            reportContentExposureView(
                firstPath = pageName,
                secondPath = flowName,
                adPosition = helper.bindingAdapterPosition.toString(),
                transparent = item.contentTransparent ?: "",
                adId = contentId,
                adType = contentType,
                adName = contentTitle,
                adStyle = getSeriesTypeLabel(
                    item.threadBaseInfoVO?.seriesType ?: 0L,
                    item.threadBaseInfoVO?.imglist
                ),
                contentId = contentFeedId,
                view = binding.cardContainer
            )

        }
    }

    var refreshing: Boolean = false

    /**
     * Null data is ignored. The list is copied with toList, so later changes to the caller's list
     * do not reach the adapter. While the single empty view fills the list, positions do not line
     * up with mData, so a full reset is used. Otherwise the diff is computed on the calling thread
     * with move detection, and mData is swapped before the updates are dispatched.
     */
    override fun setNewData(data: MutableList<FeedPostBean>?) {
        data?.let {
            val newData = it.toList()
            if (emptyViewCount == 1) {
                mData = newData
                notifyDataSetChanged()
            } else {
                val result = DiffUtil.calculateDiff(
                    PostFeedDiffCallBack(
                        getData(),
                        newData
                    ), true
                )
                mData = newData
                result.dispatchUpdatesTo(DiffListUpdateCallback(this))
            }
        }
    }

    /**
     * On a pull-to-refresh the reported-author record is cleared first, so authors in the new
     * first batch are reported again.
     */
    fun setNewData(data: MutableList<FeedPostBean>?, isRefresh: Boolean) {
        // 下拉刷新时清空已上报记录，使新首批卡片可重新上报
        if (isRefresh) {
            reportedSsoids.clear()
        }
        setNewData(data)
    }

}
