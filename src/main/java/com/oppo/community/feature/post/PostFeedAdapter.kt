/*
 * Binds each FeedPostBean of a post feed into one list row: author header, follow and like
 * buttons, title, summary with topic links, a video or picture block, the circle chip and a hot
 * comment. For a full bind, convert runs bindAuthorAndActions and then bindContent, and registers
 * the row for exposure reporting. onBindViewHolder sends bindings that carry payloads to
 * convertPayloads, which reruns only the author and action part. Clicks open detail, profile,
 * circle or topic screens through router services, send click reports, and pass likes, follows and
 * row refreshes to the shared view model. source, followVisible and the constructor flags are read
 * during binding, so setSource and setRecommendTransparentVisible affect only rows bound after the
 * call.
 */
package com.oppo.community.feature.post

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.appendClickableSpan
import com.oppo.community.core.common.utils.getResColor
import com.oppo.community.core.common.utils.isLoggerFrame
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.setThrottledClickListener
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.toLogTag
import com.oppo.community.core.service.ellipsizeToLines
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.widget.SpaceItemDecoration
import com.oppo.community.core.widget.adapter.PostPictureContentAdapter
import com.oppo.community.core.widget.databinding.PostFeedItemVideoContentBinding
import com.oppo.community.core.widget.databinding.PostFeedLayoutPictureContentBinding
import com.oppo.community.feature.post.databinding.PostFeedItemPostFeedBinding
import com.oppo.community.feature.post.viewmodel.PostCommon
import com.oppo.community.feature.post.widget.PostFeedDiffCallBack
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import com.heytap.store.base.core.R as BaseCoreR
import com.oppo.community.core.service.R as CoreServiceR
import com.oppo.community.core.widget.R as WidgetR

/**
 * The view model receives like, follow and row-refresh requests. A non-blank module keeps the
 * follow button visible and selects the second set of report labels. postFollow turns on the
 * self-filter and the recommendation banner in bindAuthorAndActions.
 */
class PostFeedAdapter<T : PostCommon>(
    private val viewModel: T,
    private val module: String = "",
    private val postFollow: Boolean = false,
) :
    BaseQuickAdapter<FeedPostBean, BaseViewHolder>(R.layout.post_feed_item_post_feed) {
    /**
     * Passed as the module to the video player and as the source to the detail screens; changed
     * through setSource.
     */
    internal var source = ""
    /**
     * When true, the first row shows the clNofeedHead header and the recommendation banner stays
     * hidden. It is set from outside only through setRecommendTransparentVisible.
     */
    var followVisible = false
        private set

    // 推荐分组样式，1 时标题使用推荐文案，其它值使用通用文案
    val recommendStyle: Int =
        HTAliasRouter.instance.getService(IPersonalService::class.java)?.getRecommendSwitch() ?: 1
    /**
     * Read once when the adapter is built. It is parsed as a JSON object whose
     * recommend_open_title and recommend_close_title keys replace the two default banner titles;
     * text that fails to parse leaves the defaults in place.
     */
    var recommendTitle: String = CommunityGlobalConfigUtil.getStringConfig(
        "common_config",
        "COMMUNITY_FOLLOW_FLOW_RECOMMEND_TITLE",
        ""
    )

    /**
     * The binding is recreated from the item view on every full bind. Author and actions are bound
     * first, so bindContent works on a row whose header and buttons are already set.
     */
    override fun convert(holder: BaseViewHolder, item: FeedPostBean) {
        val binding = PostFeedItemPostFeedBinding.bind(holder.itemView)

        bindAuthorAndActions(binding, item, holder.bindingAdapterPosition)

        bindContent(binding, item, holder.bindingAdapterPosition)

        // Exposure is registered on the row's root view with a bean built from the current item
        // and the adapter position at bind time, so a recycled row is reported for its newest
        // post.
        ReportManager.reportAdExposureLayout(
            binding.root,
            buildExposureBean(holder.bindingAdapterPosition, item)
        )
    }


    /**
     * 更新标题、摘要、图片视频和圈子内容
     */
    private fun bindContent(
        binding: PostFeedItemPostFeedBinding,
        item: FeedPostBean,
        position: Int
    ) {
        // A blank or missing subject hides the title view instead of leaving an empty line.
        val subject = item.threadBaseInfoVO?.subject
        binding.tvPostTitle.visibility =
            if (!subject.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvPostTitle.text = subject ?: ""

        // LinkMovementMethod is needed for the clickable spans in the summary to receive taps.
        binding.tvPostSummary.movementMethod = LinkMovementMethod.getInstance()

        // The summary is turned into text with highlighted links. The lambda is the click action
        // for that text and opens the thread just like a tap on the row.
        val topicFilteredText = generateLinkCharSequence(
            mContext,
            getResColor(mContext, CoreServiceR.color.community_color_007bff),
            getResColor(mContext, CoreServiceR.color.community_color_000000_55),
            item.threadBaseInfoVO?.summary ?: ""
        ) {
            item.threadBaseInfoVO?.let { thread ->
                openThread(thread, false)
            }
            reportItemClick(position, item)
        }

        // 对文字摘要进行长度截取
        val width = (appContext().resources.displayMetrics.widthPixels -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64f,
                    Resources.getSystem().displayMetrics
                )).toInt()
        // The summary width is the screen width minus 64 dp; on a 1080 px screen at density 3 that
        // is 1080 − 192 = 888 px. ellipsizeToLines gets that width and a limit of 3 lines. Its
        // first value is read as the line count and its second as the text to display.
        val ellipsizeResult =
            binding.tvPostSummary.ellipsizeToLines(topicFilteredText, width, 3)

        // The log tag comes from the first stack frame that is not a logging frame, so the debug
        // line names the calling method. With no such frame the tag is empty.
        val caller = Thread.currentThread().stackTrace.firstOrNull { !isLoggerFrame(it) }
        printLog(
            LogLevel.DEBUG.priority,
            caller?.let { toLogTag(it) } ?: "",
            "宽度：$width   行数：${ellipsizeResult.first}",
            null
        )

        // Three lines is the split point: above it the topics get their own view, and at or below
        // it they are appended to the summary text.
        val moreThanThree = ellipsizeResult.first > 3
        val hasTopics = !item.threadBaseInfoVO?.topics.isNullOrEmpty()

        binding.tvPostTopics.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPostTopics.visibility =
            if (hasTopics && moreThanThree) View.VISIBLE else View.GONE

        // The summary stays visible even when it is blank if the post has topics and the text fits
        // in three lines, because the topic links are then placed inside it. Example: blank
        // summary, two topics, line count at most 3 gives a visible summary and a hidden
        // tvPostTopics.
        binding.tvPostSummary.visibility =
            if (!item.threadBaseInfoVO?.summary.isNullOrBlank() || (hasTopics && !moreThanThree)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Both texts are built from the ellipsized summary. tvPostTopics gets only the topic
        // links, while the summary gets either the shortened text alone or that text followed by
        // the links.
        if (item.threadBaseInfoVO != null) {
            binding.tvPostTopics.text = buildTopicText(
                item,
                ellipsizeResult.second,
                append = false,
                appendTopics = true
            )
            if (moreThanThree) {
                // 摘要超过3行时，话题标签单独展示
                binding.tvPostSummary.text = ellipsizeResult.second
            } else {
                // 否则，将话题标签直接放入summary中进行处理
                binding.tvPostSummary.text = buildTopicText(
                    item,
                    ellipsizeResult.second,
                    append = true,
                    appendTopics = true
                )
            }
        }

        val video = item.threadBaseInfoVO?.video
        val pictures = item.threadBaseInfoVO?.imglist
        // Rows are recycled, so the video or picture view added for the previous post is removed
        // first. Without this the container would stack views from several posts.
        binding.cvPostContent.removeAllViews()

        binding.cvPostContent.visibility = if (pictures.isNullOrEmpty() && video == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val pictureCount = pictures?.size ?: 0

        // Medium and expanded screens use a fixed 296 dp video width and a horizontal picture
        // strip instead of the full-width layout.
        val isHorizontal = mContext.isMediumOrExpandedScreen()
        val cover = item.threadBaseInfoVO?.cover
        if (video != null) {
            val videoBinding = PostFeedItemVideoContentBinding.inflate(
                LayoutInflater.from(mContext)
            )
            val params = videoBinding.videoPlayerView.layoutParams
            val videoWidth =
                if (isHorizontal) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    296f,
                    Resources.getSystem().displayMetrics
                ) else
                    appContext().resources.displayMetrics.widthPixels -
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                64f,
                                Resources.getSystem().displayMetrics
                            )
            // Landscape videos get a 16:9 box; square and portrait videos get a box whose height
            // is four fifths of its width. With a width of 888 px, landscape gives 888 / 16 × 9 =
            // 499.5, and otherwise 888 / 5 × 4 = 710.4.
            val videoHeight = if (video.width > video.height) {
                videoWidth / 16 * 9.0
            } else {
                videoWidth / 5 * 4.0
            }
            // The float sizes are truncated, not rounded, when written to the layout params, so
            // 499.5 becomes 499 and 710.4 becomes 710.
            params.width = videoWidth.toInt()
            params.height = videoHeight.toInt()
            videoBinding.videoPlayerView.layoutParams = params

            // A blank or missing cover falls back to the video's blurCover as the placeholder
            // image.
            val coverUrl = if (cover.isNullOrBlank()) video.blurCover else cover
            // Missing ids and texts fall back to empty strings. The module is the adapter's
            // current source value.
            videoBinding.videoPlayerView.setVideoDataSource(
                VideoDataSource(
                    width = video.width,
                    height = video.height,
                    sourceUrl = video.source,
                    isLoop = true,
                    duration = video.duration.toInt(),
                    blurCover = coverUrl,
                    tid = item.threadBaseInfoVO?.tid?.toString() ?: "",
                    uid = item.author?.uid?.toString() ?: "",
                    subject = subject ?: "",
                    module = source,
                    contentTransparent = item.contentTransparent ?: "",
                )
            )
            // A tap on the player runs the same sequence as a tap on the row: it opens the thread,
            // reports the item click, and notifies the auto-track helper.
            videoBinding.videoPlayerView.setOnClickListener {
                item.threadBaseInfoVO?.let { thread ->
                    openThread(thread, false)
                }
                reportItemClick(position, item)
                onViewClick(it)
            }
            binding.cvPostContent.addView(videoBinding.root)
        } else if (!cover.isNullOrBlank()) {
            // 无视频时展示封面图
            val imageBean = ImageBean(path = cover)
            // A cover without a video is shown as a one-image list, so the grid gets a single
            // column.
            bindPictures(binding, item, listOf(imageBean), 1)
        } else if (pictures?.isNotEmpty() == true) {
            // 图片
            bindPictures(binding, item, pictures, pictureCount)
        }

        // 圈子
        binding.llPostCircle.visibility =
            if (item.threadBaseInfoVO?.circle == null) View.GONE else View.VISIBLE
        binding.tvCircleName.text = item.threadBaseInfoVO?.circle?.name ?: ""
        // The circle id is converted with toString, so a missing circle yields the text "null".
        // The listener is set even when the chip is hidden.
        binding.llPostCircle.setOnClickListener {
            val circleService = HTAliasRouter.instance.getService(CircleService::class.java)
            circleService?.launchCircleActivity(
                mContext,
                item.threadBaseInfoVO?.circle?.id.toString(),
                "关注-信息流",
                ""
            )
            reportPostEvent(
                "帖子所属圈子",
                item.threadBaseInfoVO?.circle?.name ?: "",
                item
            )
            onViewClick(it)
        }

        // Each listener captures the item and the position read at bind time. They are set again
        // on every bind, replacing those of the post that used this row before.
        binding.root.setOnClickListener {
            item.threadBaseInfoVO?.let { thread ->
                openThread(thread, false)
            }
            reportPostEvent("昵称", "", item)
            reportItemClick(position, item)
            onViewClick(it)
        }

        // Both comment views open the thread with scrollToComment set to true and report the same
        // comment event.
        binding.tvPostCommentSum.setOnClickListener {
            item.threadBaseInfoVO?.let { thread ->
                openThread(thread, true)
            }
            reportPostEvent("评论", "", item)
            reportItemClick(position, item)
            onViewClick(it)
        }

        binding.tvPostComment.setOnClickListener {
            item.threadBaseInfoVO?.let { thread ->
                openThread(thread, true)
            }
            reportPostEvent("评论", "", item)
            reportItemClick(position, item)
            onViewClick(it)
        }

        // Avatar, name and tag share one profile action.
        binding.ivAuthorAvatar.setOnClickListener {
            openAuthorProfile(item, position)
            onViewClick(it)
        }
        binding.tvAuthorName.setOnClickListener {
            openAuthorProfile(item, position)
            onViewClick(it)
        }
        binding.tvAuthorTag.setOnClickListener {
            openAuthorProfile(item, position)
            onViewClick(it)
        }
    }

    /**
     * Forwards the clicked view to the analytics auto-track helper. Each click handler calls it
     * last, after its navigation and reports.
     */
    private fun onViewClick(it: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }


    /**
     * 更新作者区域UI和关注、点赞按钮
     */
    private fun bindAuthorAndActions(
        binding: PostFeedItemPostFeedBinding,
        item: FeedPostBean,
        adapterPosition: Int
    ) {
        // The header is hidden first, so a recycled row that was once row 0 loses it.
        binding.clNofeedHead.visibility = View.GONE

        // Only the first row carries the optional header and the rounded-top background; every
        // other row uses the plain card colour.
        if (adapterPosition == 0) {
            binding.clNofeedHead.visibility = if (followVisible) View.VISIBLE else View.GONE

            binding.clNofeedHead.setOnClickListener {
                onViewClick(it)
            }
            binding.clFeedItem.setBackgroundResource(
                CoreServiceR.drawable.feed_bg_corner_top
            )
        } else {
            binding.clNofeedHead.visibility = View.GONE
            binding.clFeedItem.setBackgroundResource(
                BaseCoreR.color.oui_color_container_card
            )
        }

        // An empty URL is passed when the author is missing, and the default header drawable is
        // set as the fallback image.
        ImageLoader.from(item.author?.avatarUrl ?: "")
            .defaultImage(CoreServiceR.drawable.oppo_default_header)
            .asCircle()
            .load(binding.ivAuthorAvatar)
        binding.tvAuthorName.text = item.author?.nickname ?: ""

        binding.tvAuthorTag.visibility = if (item.author?.specialGroupName.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // trim removes surrounding spaces from the tag text. Visibility above is decided on the
        // untrimmed value.
        binding.tvAuthorTag.text = item.author?.specialGroupName?.trim() ?: ""

        binding.tvPostDate.text = item.threadBaseInfoVO?.dateline ?: ""

        binding.tvAuthorSignature.visibility =
            if (item.threadBaseInfoVO?.tail.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvAuthorSignature.text = item.threadBaseInfoVO?.tail ?: ""

        // The comment line is hidden when there is no hot post, but its text is still built below
        // with empty parts.
        binding.tvPostComment.visibility =
            if (item.hotPostVO == null) View.GONE else View.VISIBLE

        val commentSb = SpannableStringBuilder()
        val preColor = ForegroundColorSpan(
            ContextCompat.getColor(mContext, BaseCoreR.color.oui_color_text_primary)
        )
        // length is 0 here because the builder is new, so the span covers exactly the nickname and
        // the colon. INCLUSIVE_EXCLUSIVE makes text inserted at the start take the colour, while
        // the content appended after it does not.
        val length = commentSb.length
        commentSb.append("${item.hotPostVO?.nickname ?: ""}：")
        commentSb.setSpan(preColor, length, commentSb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        commentSb.append(
            generateLinkCharSequence(
                mContext,
                getResColor(mContext, CoreServiceR.color.community_color_007bff),
                getResColor(mContext, CoreServiceR.color.community_color_000000_55),
                item.hotPostVO?.content ?: ""
            )
        )

        // Wrapped in SpannedString, so the view holds a fixed copy instead of the builder.
        binding.tvPostComment.text = SpannedString(commentSb)

        binding.btnFollow.visibility = View.VISIBLE
        // A missing followStatus is looked up as ordinal 0. Each listed relation sets the button
        // text, and FOLLOW_SELF hides the button. Any other value leaves whatever text the row had
        // from an earlier bind.
        when (FollowRelation.fromOrdinal(item.author?.followStatus ?: 0)) {
            FollowRelation.FOLLOW_NONE, FollowRelation.FOLLOW_PASSIVE -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(WidgetR.string.post_unfollow)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        BaseCoreR.color.oui_color_text_primary
                    )
                )
            }
            FollowRelation.FOLLOW_ACTIVE -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(WidgetR.string.post_followed)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        BaseCoreR.color.oui_color_text_disabled
                    )
                )
            }
            FollowRelation.FOLLOW_EACH -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(WidgetR.string.post_fan_each)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        BaseCoreR.color.oui_color_text_disabled
                    )
                )
            }
            FollowRelation.FOLLOW_SELF -> {
                binding.btnFollow.visibility = View.GONE
            }
            else -> {}
        }
        // This runs after the when block on every bind, so the final text colour depends on
        // followed: the disabled colour when true and the primary colour otherwise.
        binding.btnFollow.setTextColor(
            ContextCompat.getColorStateList(
                mContext,
                if (item.author?.followed == true) {
                    BaseCoreR.color.oui_color_text_disabled
                } else {
                    BaseCoreR.color.oui_color_text_primary
                }
            )
        )

        // Missing stats count as 0 before formatCount.
        binding.tvPostCommentSum.text = (item.threadStatVO?.commentCount ?: 0L).formatCount()
        binding.tvPostLike.text = (item.threadStatVO?.praise ?: 0L).formatCount()
        binding.tvPostLike.isChecked = item.praised

        // Taps within 500 ms of the previous one are dropped, and without a network only a toast
        // is shown. The report carries the praised state as it was before likePost is called.
        binding.tvPostLike.setThrottledClickListener(500) {
            if (!isNetworkConnected()) {
                showToast(mContext, CommonConfig.toastNoNetStr)
                return@setThrottledClickListener
            }
            reportPostEvent("点赞", if (item.praised) "1" else "0", item)
            viewModel.likePost(item)
        }

        // Uses the same 500 ms throttle and network check as the like button.
        binding.btnFollow.setThrottledClickListener(500) {
            if (!isNetworkConnected()) {
                showToast(mContext, CommonConfig.toastNoNetStr)
                return@setThrottledClickListener
            }
            // For an author already followed, an operation list is shown. Picking its entry
            // (unfollow) unfollows the author through the view model.
            if (item.author?.followed == true) {
                // The dialog lists the entries of community_user_operation, and picking any entry
                // calls followAuthor. The negative button only dismisses the dialog.
                val builder = CommunityAlertDialogBuilder(mContext)
                builder
                    .setItems(CoreServiceR.array.community_user_operation) { dialog, which ->
                        dialog.dismiss()
                        viewModel.followAuthor(item)
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .setNegativeButton(WidgetR.string.post_cancel) { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .show()
                // The follow event is reported when the dialog opens, not after an entry is
                // picked.
                reportPostEvent(
                    "关注",
                    if (AccountHelper.instance.isLoggedIn()) "-1" else "2",
                    item
                )
            } else {
                viewModel.followAuthor(item)
                // Not followed: the author is followed directly. "0" is reported if logged in, "2"
                // if not.
                reportPostEvent("关注", if (AccountHelper.instance.isLoggedIn()) "0" else "2", item)
            }
        }

        // In follow-feed mode, the author's own posts never show the follow button, and other
        // posts show it only under the conditions computed below.
        if (postFollow) {
            // runBlocking runs its block on the calling thread and returns only after it finishes.
            // The stored uid is read from shared preferences with 0 as the default.
            runBlocking {
                // 读取本地保存的社区用户 id
                PreferenceStorage(mContext)
                val uid = SpUtil.getLong("community_uid", 0L)
                // A missing author gives null, which never equals the stored uid.
                val isMyPost = item.author?.uid == uid
                if (isMyPost) {
                    // 过滤自身
                    binding.btnFollow.visibility = View.GONE
                } else {
                    // 赋值推荐关注样式
                    val showFollow =
                        (module.isNotBlank() && binding.btnFollow.visibility == View.VISIBLE) ||
                                hasHeaderLayout() ||
                                item.threadBaseInfoVO?.recommend == true
                    // The button stays visible in three cases: a non-blank module already left it
                    // visible after the follow-status step, the adapter has a header, or the post
                    // is recommended. Otherwise it is hidden.
                    binding.btnFollow.visibility = if (showFollow) View.VISIBLE else View.GONE
                }
            }
            // The banner appears only for recommended posts, and only while followVisible is
            // false.
            if (item.threadBaseInfoVO?.recommend == true && !followVisible) {
                binding.clFeedMaybeInterested.visibility = View.VISIBLE
                binding.vFeedDivider.visibility = View.VISIBLE
                var recommendRes: String =
                    mContext.resources.getString(R.string.post_maybe_interested_user)
                var commonRes: String =
                    mContext.resources.getString(R.string.post_maybe_interested_user_common)
                // Each key present in the config replaces its default. A missing key, or text that
                // is not a JSON object, keeps the string resource text.
                try {
                    val json = JSONObject(recommendTitle)
                    if (json.has("recommend_open_title")) {
                        recommendRes = json.optString(
                            "recommend_open_title",
                            mContext.resources.getString(R.string.post_maybe_interested_user)
                        )
                    }
                    if (json.has("recommend_close_title")) {
                        commonRes = json.optString(
                            "recommend_close_title",
                            mContext.resources.getString(
                                R.string.post_maybe_interested_user_common
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 配置无法解析时使用默认文案
                }
                if (recommendStyle == 1) {
                    binding.tvRecommendTitle.text = recommendRes
                } else {
                    binding.tvRecommendTitle.text = commonRes
                }
            } else {
                binding.clFeedMaybeInterested.visibility = View.GONE
                binding.vFeedDivider.visibility = View.GONE
            }
            // Closing the banner asks the view model to refresh this row by its current adapter
            // position; a row that has no position any more is ignored.
            binding.ivInterestedClose.setOnClickListener {
                val currentPosition = recyclerView.getChildAdapterPosition(binding.root)
                if (currentPosition >= 0) {
                    viewModel.refreshItem(currentPosition)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            // Outside follow-feed mode, the button appears only when module is non-blank and the
            // follow-status step left it visible. A blank module hides it for every post.
            binding.btnFollow.visibility =
                if (module.isBlank() || binding.btnFollow.visibility != View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * 添加图片列表
     */
    private fun bindPictures(
        binding: PostFeedItemPostFeedBinding,
        item: FeedPostBean,
        pictures: List<ImageBean>,
        count: Int
    ) {
        // A new picture layout and adapter are inflated on every bind. bindContent has already
        // emptied cvPostContent, so only this one is shown.
        val picturesBinding = PostFeedLayoutPictureContentBinding.inflate(
            LayoutInflater.from(mContext)
        )
        // count goes to the picture adapter and also sets the grid columns below.
        val adapter = PostPictureContentAdapter(mContext, count)
        adapter.setOnItemClickListener { _, _, _ ->
            item.threadBaseInfoVO?.let { thread ->
                openThread(thread, false)
            }
            // The position is read at tap time from the row's root view; getChildAdapterPosition
            // returns -1 when the row is no longer attached.
            reportItemClick(recyclerView.getChildAdapterPosition(binding.root), item)
            reportPostEvent(module, "-1", item)
        }
        // Nested scrolling is turned off so the outer feed handles scroll gestures over the
        // picture list.
        picturesBinding.pictureList.setNestedScrollingEnabled(false)
        // The spacing is 4 dp converted to pixels and truncated, which is 12 px at density 3.
        picturesBinding.pictureList.addItemDecoration(
            SpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        picturesBinding.pictureList.layoutManager = if (mContext.isMediumOrExpandedScreen()) {
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // Two or more pictures give two columns, and a single picture gives one.
            GridLayoutManager(mContext, if (count > 1) 2 else 1)
        }
        picturesBinding.pictureList.adapter = adapter
        adapter.setNewData(pictures)
        binding.cvPostContent.addView(picturesBinding.root)
    }

    /**
     * append puts filteredSummary first, and appendTopics adds one clickable link per topic, each
     * followed by a space. For summary "abc" with topics A and B, the result is "abc", link A, a
     * space, link B, a space. With no thread info or no topics, only the summary part remains, or
     * nothing at all.
     */
    private fun buildTopicText(
        item: FeedPostBean,
        filteredSummary: CharSequence,
        append: Boolean,
        appendTopics: Boolean
    ): CharSequence {
        val sb = SpannableStringBuilder()
        if (append) {
            sb.append(filteredSummary)
        }
        if (appendTopics) {
            item.threadBaseInfoVO?.topics?.forEach {
                // Each link's text is the post_topic_link string formatted with the topic name. A
                // tap opens that topic by id and reports the topic name.
                sb.appendClickableSpan(
                    mContext.getString(WidgetR.string.post_topic_link, it.name),
                    ContextCompat.getColor(mContext, CoreServiceR.color.community_color_007bff),
                    false
                ) { _ ->
                    val topicService = HTAliasRouter.instance.getService(TopicService::class.java)
                    topicService?.launchTopicWithSource(
                        mContext, it.id.toString(), "关注-信息流", ""
                    )
                    reportPostEvent("帖子所属话题", it.name, item)
                }
                sb.append(" ")
            }
        }
        return SpannedString(sb)
    }

    /**
     * The payload contents are not read; any non-empty payload list leads here. A null item leaves
     * the row unchanged.
     */
    private fun convertPayloads(
        holder: BaseViewHolder,
        item: FeedPostBean?,
        payloads: List<Any>
    ) {
        val binding = PostFeedItemPostFeedBinding.bind(holder.itemView)
        // 局部刷新时只更新作者区域和操作按钮
        item?.apply {
            bindAuthorAndActions(binding, this, holder.bindingAdapterPosition)
        }
    }

    /**
     * An empty module selects the first module label and any other value the second. toString on a
     * missing tid, subject or uid gives the text "null".
     */
    private fun buildExposureBean(adapterPosition: Int, item: FeedPostBean): ItemExposureBean {
        val bean = ItemExposureBean()
        bean.module =
            if (module.isEmpty()) "社区-关注-帖子" else "社区-推荐-信息流"
        bean.moduleType = "社区"
        bean.moduleCode = module
        bean.experimentID = ""
        bean.adPosition = adapterPosition.toString()
        bean.adID = item.threadBaseInfoVO?.tid.toString()
        bean.adName = item.threadBaseInfoVO?.subject.toString()
        bean.adStatus = getSeriesTypeLabel(
            item.threadBaseInfoVO?.seriesType ?: 0L,
            item.threadBaseInfoVO?.imglist
        )
        bean.adDetail = item.author?.uid.toString()
        bean.attach =
            if (item.threadBaseInfoVO?.recommend == true) "是" else "否"
        bean.contentTransparent = item.contentTransparent ?: ""
        return bean
    }

    /**
     * True when at least one header view is added, which keeps the follow button visible in
     * follow-feed mode.
     */
    private fun hasHeaderLayout(): Boolean {
        return headerLayoutCount > 0
    }

    /**
     * Opens the user centre with uid 0 when the author is missing, then reports the avatar event
     * and an item click for the position passed in.
     */
    private fun openAuthorProfile(item: FeedPostBean, adapterPosition: Int) {
        val userCenterService = HTAliasRouter.instance.getService(UserCenterService::class.java)
        userCenterService?.launchUserCenter(mContext, item.author?.uid ?: 0L)
        reportPostEvent("头像", "", item)
        reportItemClick(adapterPosition, item)
    }

    /**
     * Video posts open the video detail screen and all other posts open the post detail screen.
     * Both get the thread id as a string, the adapter's source, the scroll-to-comments flag and
     * the remote flag for preview. The post screen also gets a nine-picture flag from
     * PostDataUtil.isValidPostData, computed from series type, image count and subject.
     */
    private fun openThread(thread: FeedPostContentBean, scrollToComment: Boolean) {
        Views.resolveModuleName(recyclerView, "")
        if (thread.video != null) {
            HTAliasRouter.instance.getService(PostService::class.java)
                ?.launchVideoDetailActivity(
                    mContext,
                    thread.tid.toString(),
                    source,
                    scrollToComment,
                    support_preview = thread.remote
                )
        } else {
            HTAliasRouter.instance.getService(PostService::class.java)
                ?.launchPostDetailActivity(
                    mContext,
                    thread.tid.toString(),
                    scrollToComment,
                    source,
                    " ",
                    support_preview = thread.remote,
                    isNinePictureType = PostDataUtil.isValidPostData(
                        thread.seriesType.toInt(),
                        thread.imglist?.size ?: 0,
                        thread.subject
                    )
                )
        }
    }

    /**
     * Sends an item click with the same fields as the exposure bean, so clicks and exposures can
     * be matched. An empty module selects the first label, and missing ids become empty strings
     * here rather than "null".
     */
    private fun reportItemClick(
        adapterPosition: Int,
        item: FeedPostBean
    ) {
        val moduleSource =
            if (module.isEmpty()) "社区-关注-帖子" else "社区-推荐-帖子"
        ReportManager.reportAdClickWithSearch(
            moduleSource,
            "社区",
            module,
            item.contentTransparent ?: "",
            adapterPosition.toString(),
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
     * key names the tapped element and value carries extra state, such as the praised flag. The
     * module detail is resolved from the adapter's RecyclerView at call time.
     */
    private fun reportPostEvent(key: String, value: String, item: FeedPostBean) {
        val moduleDetail = Views.resolveModuleName(recyclerView, "")
        ReportManager.reportContentClickName(
            "帖子",
            moduleDetail,
            key,
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(
                item.threadBaseInfoVO?.seriesType ?: 0L,
                item.threadBaseInfoVO?.imglist
            ),
            value,
            item.contentTransparent ?: ""
        )
    }

    fun setSource(source: String) {
        this.source = source
    }

    /**
     * Takes effect on the next bind of each row; visible rows keep their header and banner state
     * until they are bound again.
     */
    fun setRecommendTransparentVisible(visible: Boolean) {
        this.followVisible = visible
    }

    /**
     * Full binds take the standard path that ends in convert. Binds with payloads are handled only
     * for rows whose view type is 0. The position is shifted by the header count to index the
     * data, so with one header, adapter position 3 reads item 2.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder.itemViewType == 0) {
                convertPayloads(
                    holder,
                    getItem(position - headerLayoutCount),
                    payloads
                )
            }
        }
    }

    /**
     * A null list leaves the current data unchanged. While the empty view is showing, the list is
     * swapped and fully refreshed; otherwise DiffUtil compares the old data with the copy, with
     * move detection on.
     */
    override fun setNewData(data: MutableList<FeedPostBean>?) {
        data?.let {
            // toMutableList() gives the adapter its own list, so later changes to the caller's list
            // cannot change mData behind DiffUtil's back.
            val dataCopy = it.toMutableList()
            if (emptyViewCount == 1) {
                mData = dataCopy
                notifyDataSetChanged()
            } else {
                // The diff is calculated before mData is replaced, because the callback compares
                // the old list with the new one. mData is then replaced before dispatch, so the
                // adapter already holds the new items when the update notifications arrive.
                val diff = DiffUtil.calculateDiff(PostFeedDiffCallBack(this.data, dataCopy), true)
                mData = dataCopy
                diff.dispatchUpdatesTo(this)
            }
        }
    }
}
