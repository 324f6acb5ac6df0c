/*
 * Binds one post card in the community recommendation feed: the author row, follow button, title
 * and summary with topic links, a single media block (video, cover or picture grid), circle chip,
 * hot comment preview and the like control. bindRecommend is the entry point. It saves the item
 * and position that the click handlers, the like listener set in init and onPraiseResult read
 * later, then runs bindAuthor before bindContent and sends an exposure report. Taps that open
 * other pages go through openPostDetail, openUserCenter or router services and are paired with
 * click reports. A like tap calls praiseArticle, and its outcome arrives in onPraiseResult, which
 * adjusts the count and either plays the animation or skips it.
 */
package com.oppo.community.core.widget.viewholder.post

import android.animation.Animator
import android.content.DialogInterface
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.buildSpannable
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.setDebouncedClickListener
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.showToastMessage
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.ellipsizeToLines
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.widget.SpaceItemDecoration
import com.oppo.community.core.widget.adapter.PostPictureContentAdapter
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.PostCardOneItemBinding
import com.oppo.community.core.widget.databinding.PostFeedItemVideoContentBinding
import com.oppo.community.core.widget.databinding.PostFeedLayoutPictureContentBinding
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposureView
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

/**
 * Holds the binding for the card layout and the optional ReportData. When reportData is null,
 * reportContent and the follow and circle click reports do nothing. reportPostClick and the video
 * source still build their page string, which then reads "null-null".
 */
class PostCardOneViewHolder(
    private val binding: PostCardOneItemBinding,
    val reportData: ReportData?
) : CommunityFlowBaseViewHolder(binding.root) {
    /**
     * Item from the latest bindRecommend. The like listener in init and onPraiseResult read it, so
     * they act on whichever post is bound at that moment.
     */
    private var infoBean: TopPageRecommendFlowVO? = null
    /**
     * Adapter position from the latest bindRecommend, used as the position value in reportContent
     * and in the follow and circle click reports.
     */
    private var position: Int = 0
    /**
     * Created on the first animated like result and kept for the holder's lifetime, so the like
     * animation view never gets a second copy of the listener.
     */
    private var praiseAnimatorListener: Animator.AnimatorListener? = null

    init {
        // Debounced with a 500 ms interval. The inherited praised flag then blocks further taps
        // until onPraiseResult or the end of the animation clears it.
        binding.clLikePrise.setDebouncedClickListener(500) {
            // Offline taps only show the no-network toast and leave praised untouched, so the next
            // tap can try again.
            if (!isNetworkAvailable()) {
                showToast(
                    itemView.context,
                    com.oppo.community.core.service.R.string.no_net_hint
                )
                return@setDebouncedClickListener
            }
            if (praised) return@setDebouncedClickListener
            // Set before the request so that a second tap during the round trip returns at the
            // check above.
            praised = true
            val vo = this.infoBean ?: return@setDebouncedClickListener
            val threadInfo = vo.threadInfo
            if (threadInfo != null) {
                // A missing tid or uid is sent as 0. The post's current praised state and the item
                // view's hash code as a string go along with the request.
                this.praiseArticle(
                    threadInfo.threadBaseInfoVO?.tid ?: 0L,
                    threadInfo.author?.uid ?: 0L,
                    threadInfo.praised,
                    itemView.hashCode().toString()
                )
            }
        }
        // Loads the like animation once per holder. updateLikeState then only moves its progress
        // between the first frame (0f) and the last (1f).
        binding.lottieLikeNum.setAnimation("like_praise.json")
    }

    /**
     * Fills the body of the card for one post. It runs on every bind, so each visibility rule sets
     * both the shown and the hidden state, and each listener is replaced with one that captures
     * the current item and position.
     */
    private fun bindContent(item: FeedPostBean, position: Int) {
        var voteTagDraw = 0
        // A voteType other than -1 marks a vote post: 0 picks the vote tag, 1 the pk tag and any
        // other value no icon. Vote posts show the participant count in place of the like and
        // comment counters.
        if (item.voteType != -1) {
            voteTagDraw = when (item.voteType) {
                0 -> com.oppo.community.core.service.R.drawable.post_ic_tag_vote
                1 -> {
                    com.oppo.community.core.service.R.drawable.post_ic_tag_pk
                }

                else -> 0
            }
            binding.tvVoteNum.text = item.voteCount.formatCount() + "人参与"
            binding.tvVoteNum.visibility = View.VISIBLE
            binding.lottieLikeNum.visibility = View.GONE
            binding.tvCommunityLikeNum.visibility = View.GONE
            binding.tvPostCommentSum.visibility = View.GONE
        } else {
            binding.tvPostCommentSum.visibility = View.VISIBLE
            binding.lottieLikeNum.visibility = View.VISIBLE
            binding.tvCommunityLikeNum.visibility = View.VISIBLE
            binding.tvVoteNum.visibility = View.GONE
        }
        binding.tvPostTitle.visibility =
            if (!item.threadBaseInfoVO?.subject.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // setIconResource receives 0 for non-vote posts and for unknown vote types, and an empty
        // subject when there is none.
        binding.tvPostTitle.setIconResource(voteTagDraw, item.threadBaseInfoVO?.subject ?: "")
        binding.tvPostSummary.movementMethod = LinkMovementMethod.getInstance()
        // Builds the summary with link-colored spans whose click opens the post detail and reports
        // the tap. The LinkMovementMethod set just above is what makes those spans respond to
        // taps.
        val newTxt: CharSequence = generateLinkCharSequence(
            itemView.context,
            itemView.context.resolveColor(com.oppo.community.core.service.R.color.community_color_007bff),
            itemView.context.resolveColor(com.oppo.community.core.service.R.color.community_color_000000_55),
            item.threadBaseInfoVO?.summary ?: ""
        ) {
            //跳转帖子详情：点击正文
            item.threadBaseInfoVO?.openPostDetail(false)
            reportPostClick(position, item)
        }

        // Measures the summary against the screen width minus 64 dp with a limit of 3 lines. The
        // first value of the pair is the line count compared below, and the second is the text
        // that is shown. Example: a 1080 px wide screen at density 3 gives 1080 − 192 = 888 px.
        val pair = binding.tvPostSummary.ellipsizeToLines(
            newTxt,
            (application().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                Resources.getSystem().displayMetrics
            )).toInt(), 3
        )
        // Debug log of the same width and the measured line count. The width expression is
        // evaluated a second time here.
        val logMessage = "宽度：${(application().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            64f,
            Resources.getSystem().displayMetrics
        )).toInt()}   行数：${pair.first}"
        val logLevel = LogLevel.DEBUG.value
        // 取第一个不属于日志工具本身的调用栈作为标签
        val logTag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
        printLog(logLevel, logTag ?: "", logMessage, null)
        // True when the measured line count is above 3. Example: with 5 lines, the topics go in
        // their own row under a 3-line summary. With 2 lines, the topics are appended to the end
        // of the summary and the topics row is hidden.
        val sumIs4LinesOrMore = pair.first.toInt() > 3
        binding.tvPostTopics.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPostTopics.visibility =
            if (!item.threadBaseInfoVO?.topics.isNullOrEmpty() && sumIs4LinesOrMore) View.VISIBLE else View.GONE
        // Shown when the summary has text or when topics get appended to a short summary. A blank
        // summary that has topics therefore still shows a view holding only the topic links.
        binding.tvPostSummary.visibility =
            if (!item.threadBaseInfoVO?.summary.isNullOrBlank() || (!item.threadBaseInfoVO?.topics.isNullOrEmpty() && !sumIs4LinesOrMore)) {
                //摘要有内容，或者有话题标签且摘要未超过3行
                View.VISIBLE
            } else {
                View.GONE
            }
        // Texts are set only when threadBaseInfoVO exists. Otherwise both views keep the previous
        // post's text, but the visibility rules above hide them both in that case.
        if (item.threadBaseInfoVO != null) {
            // The topics row gets the topic links only, without the summary.
            binding.tvPostTopics.text = buildContentWithTopics(item, pair.second, true)
            binding.tvPostSummary.text = if (sumIs4LinesOrMore) {
                pair.second
            } else {
                buildContentWithTopics(item, pair.second, true, true)
            }
        }

        val video: VideoBean? = item.threadBaseInfoVO?.video
        val imageList: List<ImageBean>? = item.threadBaseInfoVO?.imglist

        // A new media child is added on every bind, so the container is cleared first to keep a
        // single media block.
        binding.cvPostContent.removeAllViews()
        binding.cvPostContent.visibility =
            if (imageList.isNullOrEmpty() && video == null) View.GONE else View.VISIBLE

        val imageSize = imageList?.size ?: 0
        val isMediumOrExpandedScreen = itemView.context.isMediumOrExpandedScreen()
        val cover = item.threadBaseInfoVO?.cover

        // Media priority: a video comes first, then a non-blank cover shown as a single picture,
        // then the image list. Only one of them is added.
        if (video != null) {
            // This local binding shadows the card binding. this.binding below refers to the card.
            val binding =
                PostFeedItemVideoContentBinding.inflate(LayoutInflater.from(itemView.context))

            val lp = binding.videoPlayerView.layoutParams
            // Medium or expanded screens use a fixed 296 dp width. Other screens use the screen
            // width minus 64 dp, the same width used for the summary.
            val videoWidth =
                if (isMediumOrExpandedScreen) {

                    //大屏下，视频宽度固定为296dp
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        296f,
                        Resources.getSystem().displayMetrics
                    )
                } else {
                    application().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64f,
                        Resources.getSystem().displayMetrics
                    )
                }
            // Landscape videos (width greater than height) get a 16:9 box. All others, square ones
            // included, get 5:4 width to height. Example: an 888 px width gives 499 px for
            // landscape or 710 px for portrait after toInt truncation.
            val videoHeight = if (video.width > video.height) {//横长视频
                videoWidth / 16 * 9.0
            } else { //竖长视频
                videoWidth / 5 * 4.0
            }
            lp.width = videoWidth.toInt()
            lp.height = videoHeight.toInt()
            binding.videoPlayerView.layoutParams = lp
            // A blank or missing cover falls back to the video's blur cover.
            val videoCover = if (cover.isNullOrBlank()) video.blurCover else cover
            // The duration is truncated with toInt, and the ids and subject become empty strings
            // when absent.
            binding.videoPlayerView.setVideoDataSource(
                VideoDataSource(
                    video.width,
                    video.height,
                    video.source,
                    true,
                    video.duration.toInt(),
                    videoCover,
                    item.threadBaseInfoVO?.tid?.toString() ?: "",
                    item.author?.uid?.toString() ?: "",
                    item.threadBaseInfoVO?.subject ?: "",
                    "${reportData?.pageName}-${reportData?.tabName}",
                    item.contentTransparent ?: ""
                )
            )
            // Tapping the player opens the detail without scrolling. Because the post has a video,
            // openPostDetail routes to the video detail page.
            binding.videoPlayerView.setOnClickListener {
                item.threadBaseInfoVO?.openPostDetail(false)
                reportPostClick(position, item)
            }
            this.binding.cvPostContent.addView(binding.root)
        } else if (!cover.isNullOrBlank()) {
            // The cover is wrapped as a one-item list with a total size of 1, which gives a
            // single-column grid on compact screens.
            val cover1 = ImageBean(
                path = cover
            )
            bindPictures(item, listOf(cover1), 1)
        } else if (!imageList.isNullOrEmpty()) {
            bindPictures(item, imageList, imageSize)
        }

        // The circle chip is shown only when the post has a circle. Its tap opens the circle page
        // with the id as a string, which reads "null" when the id is absent.
        binding.llPostCircle.visibility =
            if (item.threadBaseInfoVO?.circle != null) View.VISIBLE else View.GONE
        binding.tvCircleName.text = item.threadBaseInfoVO?.circle?.name ?: ""
        binding.llPostCircle.setOnClickListener {
            //跳转圈子详情
            HTAliasRouter.getInstance().getService(CircleService::class.java)?.launchCircleDetailActivity(
                itemView.context,
                item.threadBaseInfoVO?.circle?.id.toString(),
                "关注-信息流",
                ""
            )
            // Reports the circle tap only when reportData is present. Unlike reportContent, it
            // passes no contentName, contentStatus, adModule or adTitle.
            reportData?.let {
                reportContentClick(
                    "${it.pageName}${it.tabName}",
                    it.moduleCode,
                    it.omsId,
                    it.moduleName,
                    it.moduleId,
                    this.position.toString(),
                    it.weight,
                    item.contentTransparent ?: "",
                    contentId = item.threadBaseInfoVO?.tid?.toString() ?: "",
                    adType = getContentTypeName(1),
                    adName = item.threadBaseInfoVO?.subject ?: "",
                    adStyle = getSeriesTypeLabel(
                        item.threadBaseInfoVO?.seriesType ?: 0L,
                        item.threadBaseInfoVO?.imglist
                    )
                )
            }
        }

        // Tapping empty space on the card opens the detail without scrolling and sends both the
        // content report and the card click report.
        binding.root.setOnClickListener {
            //跳转帖子详情：点击正文内容空白处
            item.threadBaseInfoVO?.openPostDetail(false)
            reportContent("", "", item)
            reportPostClick(position, item)
        }

        // Both comment entry points open the detail with the scroll and comment-dialog flags set.
        // For a video post, openPostDetail ignores the dialog flag.
        binding.tvPostCommentSum.setOnClickListener {
            //跳转帖子详情：评论
            item.threadBaseInfoVO?.openPostDetail(true, true)
            reportContent("评论", "", item)
            reportPostClick(position, item)
        }

        binding.tvPostComment.setOnClickListener {
            //跳转帖子详情：评论区
            item.threadBaseInfoVO?.openPostDetail(true, true)
            reportContent("评论", "", item)
            reportPostClick(position, item)
        }

        // The avatar, name and tag all lead to the same openUserCenter call with the same reports.
        binding.ivAuthorAvatar.setOnClickListener {
            //跳转用户中心
            openUserCenter(item, position)
        }
        binding.tvAuthorName.setOnClickListener {
            //跳转用户中心
            openUserCenter(item, position)
        }

        binding.tvAuthorTag.setOnClickListener {
            //跳转用户中心
            openUserCenter(item, position)
        }
    }

    /**
     * Binds the author row, hot comment preview, follow button, comment count and like state.
     * Position 0 gets the rounded-top background on the media container, and every other position
     * gets the plain card color.
     */
    private fun bindAuthor(item: FeedPostBean, position: Int) {
        if (position == 0) {
            binding.cvPostContent.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_top)
        } else {
            binding.cvPostContent.setBackgroundResource(com.heytap.store.base.core.R.color.oui_color_container_card)
        }
        // A missing avatar URL is loaded as an empty string, with the default header image set as
        // the fallback and a circle crop.
        ImageLoader.load(item.author?.avatarUrl ?: "")
            .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
            .asCircle()
            .into(binding.ivAuthorAvatar)

        binding.tvAuthorName.text = item.author?.nickname ?: ""
        binding.tvAuthorTag.visibility =
            if (!item.author?.specialGroupName.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The tag text is trimmed. The visibility check above uses blankness, so a whitespace-only
        // name stays hidden.
        binding.tvAuthorTag.text = item.author?.specialGroupName?.trim()?.toString() ?: ""

        binding.tvPostDate.text = item.threadBaseInfoVO?.dateline ?: ""

        binding.tvAuthorSignature.visibility =
            if (!item.threadBaseInfoVO?.tail.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tvAuthorSignature.text = item.threadBaseInfoVO?.tail ?: ""

        // Shown only when hotPostVO exists. The text below is built in both cases.
        binding.tvPostComment.visibility = if (item.hotPostVO != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvPostComment.text = run {
            val spb = android.text.SpannableStringBuilder()
            val span: Any =
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            // Colors only the nickname and the full-width colon in the primary text color. With
            // INCLUSIVE_EXCLUSIVE, the span does not grow over the comment text appended at its
            // end.
            val start: Int = spb.length
            spb.append(
                String.format(
                    "%s：",
                    item.hotPostVO?.nickname ?: ""
                )
            ).setSpan(
                span,
                start, spb.length,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            //#007bff  rgba(0, 0, 0, 0.55)
            spb.append(
                generateLinkCharSequence(
                    itemView.context,
                    itemView.context.resolveColor(com.oppo.community.core.service.R.color.community_color_007bff),
                    itemView.context.resolveColor(com.oppo.community.core.service.R.color.community_color_000000_55),
                    item.hotPostVO?.content ?: ""
                )
            )
            // Returned as an immutable SpannedString copy of the builder.
            android.text.SpannedString(spb)
        }
        // Made visible before the switch, so a recycled holder that last showed the author's own
        // post shows the button again. Only FOLLOW_SELF hides it.
        binding.btnFollow.visibility = View.VISIBLE
        // followStatus picks the label. None or passive shows post_unfollow in the primary color.
        // Active shows post_followed and each shows post_fan_each, both in the disabled color. A
        // missing value is read as 0.
        when (FollowRelation.fromOrdinal(item.author?.followStatus ?: 0)) {
            FollowRelation.FOLLOW_SELF -> {
                binding.btnFollow.visibility = View.GONE
            }

            FollowRelation.FOLLOW_NONE, FollowRelation.FOLLOW_PASSIVE -> {
                binding.btnFollow.text = (binding.btnFollow.context.getString(com.oppo.community.core.widget.R.string.post_unfollow))
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            }

            FollowRelation.FOLLOW_ACTIVE -> {
                binding.btnFollow.text = (binding.btnFollow.context.getString(com.oppo.community.core.widget.R.string.post_followed))
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    )
                )
            }

            FollowRelation.FOLLOW_EACH -> {
                binding.btnFollow.text = (binding.btnFollow.context.getString(com.oppo.community.core.widget.R.string.post_fan_each))
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    )
                )
            }

            else -> {

            }
        }
        // This call replaces the color chosen in the branches above. The final text color
        // therefore follows author.followed alone: disabled when true, primary otherwise.
        binding.btnFollow.setTextColor(
            ContextCompat.getColorStateList(
                itemView.context,
                if (item.author?.followed == true) com.heytap.store.base.core.R.color.oui_color_text_disabled else com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        )

        // A missing comment count shows as a formatted 0.
        binding.tvPostCommentSum.text = (item.threadStatVO?.commentCount ?: 0L).formatCount()

        // Binding puts the like icon on its end frame when praised and on its start frame
        // otherwise, with no animation.
        updateLikeState(item, item.praised, item.threadStatVO?.praise?.toInt() ?: 0)

        // Debounced at 500 ms like the praise control. Offline taps show the shared no-network
        // toast and stop there.
        binding.btnFollow.setDebouncedClickListener(500) {
            //关注
            if (!isNetworkAvailable()) {
                showToastMessage(itemView.context, CommonConfig.getToastNoNetStr())
                return@setDebouncedClickListener
            }
            // For an author already followed, a dialog of user operations opens. Picking any item
            // dismisses it and calls followAuthor, while the cancel button only dismisses. For
            // other authors, followAuthor runs at once and the report carries status 0 when logged
            // in and 2 otherwise.
            if (item.author?.followed == true) {
                //取消关注
                CommunityAlertDialogBuilder(itemView.context).setItems(
                    com.oppo.community.core.service.R.array.community_user_operation,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        followAuthor(item)
                    })
                    .setNegativeButton(
                        com.oppo.community.core.widget.R.string.post_cancel,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        }
                    ).show()
                AccountHelper.getInstance().isLoggedIn()
                // The unfollow path reports the tap when the dialog opens, before the user picks
                // anything.
                reportData?.let {
                    //取消关注
                    reportContentClick(
                        "${it.pageName}${it.tabName}",
                        it.moduleCode,
                        it.omsId,
                        it.moduleName,
                        it.moduleId,
                        this.position.toString(),
                        it.weight,
                        item.contentTransparent ?: "",
                        contentId = item.threadBaseInfoVO?.tid?.toString() ?: "",
                        adType = getContentTypeName(1),
                        adName = item.threadBaseInfoVO?.subject ?: "",
                        adStyle = getSeriesTypeLabel(
                            item.threadBaseInfoVO?.seriesType ?: 0L,
                            item.threadBaseInfoVO?.imglist
                        )
                    )
                }
            } else {
                followAuthor(item)
                reportContent(
                    "关注", if (AccountHelper.getInstance().isLoggedIn()) {
                        "0"
                    } else "2", item
                )
            }
        }
        binding.btnFollow.visibility =
            if (binding.btnFollow.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Inflates a new picture block for the given list and adds it to the card's media container.
     * totalSize goes to the adapter and decides the column count.
     */
    private fun bindPictures(item: FeedPostBean, imageList: List<ImageBean>, totalSize: Int) {
        val binding = PostFeedLayoutPictureContentBinding.inflate(LayoutInflater.from(itemView.context))

        val restPicturesAdapter = PostPictureContentAdapter(
            itemView.context,
            totalSize
        )
        restPicturesAdapter.setOnItemClickListener { _, _, position ->
            item.threadBaseInfoVO?.openPostDetail(false)
            reportPostClick(position, item)
            reportContent("${reportData?.pageName}-${reportData?.tabName}", "-1", item)
        }

        // Nested scrolling is turned off, so the inner list does not take part in nested scrolling
        // with the outer feed.
        binding.pictureList.isNestedScrollingEnabled = false
        // Each inflated list is new, so the 4 dp spacing decoration is added once per list.
        binding.pictureList.addItemDecoration(
            SpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        // Medium or expanded screens lay the pictures in one horizontal row. Compact screens use a
        // grid with 2 columns for more than one picture and 1 otherwise. Example: 3 pictures on a
        // phone give a 2-column grid of two rows.
        binding.pictureList.layoutManager =
            if (itemView.context.isMediumOrExpandedScreen()) {
                LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            } else {
                GridLayoutManager(
                    itemView.context,
                    if (totalSize > 1) 2 else 1
                )
            }
        binding.pictureList.adapter = restPicturesAdapter
        restPicturesAdapter.setNewData(imageList)

        this.binding.cvPostContent.addView(binding.root)
    }

    /**
     * Returns the sequence when appendSummary is set, followed by one clickable, link-colored span
     * per topic with a space after each. Example: a summary S and two topics give S, topic one,
     * space, topic two, space. With both flags false, the result is empty. A topic tap opens that
     * topic's page and reports the topic name.
     */
    private fun buildContentWithTopics(
        item: FeedPostBean,
        sequence: CharSequence,
        appendTopic: Boolean = false,
        appendSummary: Boolean = false
    ): CharSequence {
        val builder = SpannableStringBuilder()
        if (appendSummary) {
            builder.append(sequence)
        }
        if (appendTopic) {
            item.threadBaseInfoVO?.topics?.forEach {
                //话题颜色 #007bff
                buildSpannable(
                    builder,
                    itemView.context.getString(com.oppo.community.core.widget.R.string.post_topic_link, it.name),
                    ContextCompat.getColor(
                        itemView.context,
                        com.oppo.community.core.service.R.color.community_color_007bff
                    ),
                    false
                ) { _ ->
                    HTAliasRouter.getInstance().getService(TopicService::class.java)?.launchTopicWithSource(
                        itemView.context,
                        it.id.toString(),
                        "关注-信息流",
                        ""
                    )
                    //按钮链接：话题标签
                    reportContent("帖子所属话题", it.name, item)
                }
                builder.append(" ")
            }
        }
        return android.text.SpannedString(builder)
    }


    /**
     * Opens the author's user center, passing uid 0 when the author is missing, then sends the
     * avatar content report and the card click report.
     */
    private fun openUserCenter(item: FeedPostBean, position: Int) {
        HTAliasRouter.getInstance().getService(
            UserCenterService::class.java
        )?.launchUserCenter(
            itemView.context,
            item.author?.uid ?: 0L
        )
        reportContent("头像", "", item)
        reportPostClick(position, item)
    }

    /**
     * Routes to the video detail page when the post has a video and to the post detail page
     * otherwise. scroll is passed to both, but openDialog only to the post detail page. The source
     * string is built from reportData as page-tab.
     */
    private fun FeedPostContentBean.openPostDetail(scroll: Boolean, openDialog: Boolean = false) {
        val isVideo = this.video != null
        val service = HTAliasRouter.getInstance().getService(PostService::class.java)
        if (isVideo) {
            //其他帖子形式：视频
            service?.launchVideoDetailActivity(
                itemView.context,
                this.tid.toString(),
                "${reportData?.pageName}-${reportData?.tabName}",
                scroll,
                this.remote
            )
        } else {
            // The post detail also receives a validity flag computed from the series type, picture
            // count and subject.
            service?.launchPostDetailActivity(
                itemView.context,
                this.tid.toString(),
                scroll,
                "${reportData?.pageName}-${reportData?.tabName}",
                " ",
                this.remote, PostDataUtil.isValidPostData(
                    this.seriesType.toInt(),
                    this.imglist?.size ?: 0,
                    this.subject
                ),
                openCommentDialog = openDialog
            )
        }
    }

    /**
     * Sends a content click report only when reportData is present. The position comes from the
     * field set by the last bindRecommend, not from a parameter.
     */
    private fun reportContent(
        contentName: String,
        contentStatus: String,
        item: FeedPostBean
    ) {
        reportData?.let {
            reportContentClick(
                "${it.pageName}${it.tabName}",
                it.moduleCode,
                it.omsId,
                it.moduleName,
                it.moduleId,
                position.toString(),
                it.weight,
                item.contentTransparent ?: "",
                contentName = contentName,
                contentStatus = contentStatus,
                contentId = item.threadBaseInfoVO?.tid?.toString() ?: "",
                adType = getContentTypeName(1),
                adName = item.threadBaseInfoVO?.subject ?: "",
                adStyle = getSeriesTypeLabel(
                    item.threadBaseInfoVO?.seriesType ?: 0L,
                    item.threadBaseInfoVO?.imglist
                ),
                adModule = it.adModule,
                adTitle = it.adTitle
            )
        }
    }

    /**
     * 点击卡片上报
     */
    private fun reportPostClick(position: Int, item: FeedPostBean) {
        // Sends the ad click report through ReportManager whether or not reportData is set. A
        // recommend value of true maps to 是, and anything else, null included, maps to 否.
        // contentTransparent fills two of the arguments.
        ReportManager.reportAdClickWithSearch(
            "社区-推荐-帖子",
            "社区",
            "${reportData?.pageName}-${reportData?.tabName}",
            item.contentTransparent ?: "",
            position.toString(),
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.threadBaseInfoVO?.subject ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(
                item.threadBaseInfoVO?.seriesType ?: 0L,
                item.threadBaseInfoVO?.imglist
            ),
            if (item.threadBaseInfoVO?.recommend == true) "是" else "否",
            item.contentTransparent ?: ""
        )
    }

    /**
     * Entry point for each bind. The item and position are saved before binding because the
     * listeners and onPraiseResult read them later. An item without threadInfo leaves the views as
     * the previous post set them.
     */
    override fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {
        this.infoBean = infoBean
        this.position = position

        val threadInfo = infoBean.threadInfo
        if (threadInfo != null) {
            this.bindAuthor(threadInfo, position)
            this.bindContent(threadInfo, position)

            // The exposure report is tied to exposureLayout and is sent only when reportData is
            // present.
            reportData?.let {
                reportContentExposureView(
                    "${it.pageName}${it.tabName}",
                    it.moduleCode,
                    it.omsId,
                    it.moduleName,
                    it.moduleId,
                    this.position.toString(),
                    it.weight,
                    threadInfo.contentTransparent ?: "",
                    adType = getContentTypeName(1),
                    contentId = threadInfo.threadBaseInfoVO?.tid?.toString() ?: "",
                    adName = threadInfo.threadBaseInfoVO?.subject ?: "",
                    adStyle = getSeriesTypeLabel(
                        threadInfo.threadBaseInfoVO?.seriesType ?: 0L,
                        threadInfo.threadBaseInfoVO?.imglist
                    ),
                    adModule = it.adModule,
                    adTitle = it.adTitle,
                    view = binding.exposureLayout
                )
            }
        }
    }

    /**
     * Handles the result of a like request. super runs first. When clearedForOtherPost returns
     * true for the bound tid and articleId, nothing else changes.
     */
    override fun onPraiseResult(articleId: String, praiseStatus: Boolean) {
        super.onPraiseResult(articleId, praiseStatus)
        if (clearedForOtherPost(infoBean?.threadInfo?.threadBaseInfoVO?.tid, articleId)) return
        infoBean?.threadInfo?.apply {
            // Reports status 1 for a true result and 0 for false. praiseStatus on the post is then
            // set the other way round: 0 for true and 1 for false.
            reportContent("点赞", if (praiseStatus) "1" else "0", this)
            this.praiseStatus = if (!praiseStatus) 1 else 0
            // The count follows the stored status: 0 lowers it by one and 1 raises it. Example: 12
            // likes and a false result give praiseStatus 1 and a count of 13.
            threadStatVO?.let {
                it.praise = if (this.praiseStatus == 0) it.praise - 1 else it.praise + 1
            }
            // A true result redraws the icon directly from the post's praised state and frees the
            // praised flag at once.
            if (praiseStatus) {
                updateLikeState(this, this.praised, threadStatVO?.praise?.toInt() ?: 0)
                this@PostCardOneViewHolder.praised = false
            } else {
                // A false result plays the like animation and leaves the icon progress to it.
                // updateLikeState is told not to set the progress, and the flag is freed in
                // onAnimationEnd.
                if (praiseAnimatorListener == null) {
                    praiseAnimatorListener = object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        // Clearing the praising flag here, after the animation ends, blocks new
                        // like taps until playback finishes. The icon is left on the frame of the
                        // post bound now.
                        override fun onAnimationEnd(animation: Animator) {
                            this@PostCardOneViewHolder.praised = false
                            binding.lottieLikeNum.progress =
                                if (infoBean?.threadInfo?.praised == true) 1f else 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                    binding.lottieLikeNum.addAnimatorListener(praiseAnimatorListener)
                }
                binding.lottieLikeNum.playAnimation()
                updateLikeState(this, this.praised, threadStatVO?.praise?.toInt() ?: 0, false)
            }
        }
    }


    //更新点赞状态
    private fun updateLikeState(
        postBean: FeedPostBean,
        isLike: Boolean,
        likeNum: Int,
        isNeedSetProgress: Boolean = true
    ) {
        // Sets the icon frame only when asked. onPraiseResult skips this while the animation
        // plays.
        if (isNeedSetProgress)
            binding.lottieLikeNum.progress = if (isLike) 1f else 0f
        //设置点赞数
        if (postBean.voteType == -1) {
            if (likeNum <= 0) {
                binding.tvCommunityLikeNum.visibility = View.GONE
            } else {
                binding.tvCommunityLikeNum.visibility = View.VISIBLE
                binding.tvCommunityLikeNum.text = likeNum.formatCount()
            }
        } else {
            binding.tvCommunityLikeNum.visibility = View.GONE
        }

        // The icon keeps a 2 dp end margin while a count is shown and none otherwise. Example: a
        // count of 0 gives a margin of 0. Layout params of any other type are left as they are.
        val lp = binding.lottieLikeNum.layoutParams
        if (lp != null) {
            if (lp is ConstraintLayout.LayoutParams) {
                val lottieLikeNumParams = lp
                lottieLikeNumParams.marginEnd =
                    DisplayUtil.dip2px(if (likeNum > 0) 2f else 0f)
                binding.lottieLikeNum.layoutParams = lottieLikeNumParams
            }
        }
    }
}
