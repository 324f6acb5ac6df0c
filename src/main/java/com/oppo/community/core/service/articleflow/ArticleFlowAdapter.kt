/*
 * Renders a feed of community posts, one row per FeedPostBean, and turns taps on a row into post,
 * video, circle, topic, profile and follow actions while sending click and exposure reports.
 * setNewData diffs the new list against the current one unless the empty view is showing. convert
 * then fills each row in two passes: bindData sets the author, hot comment, counters and follow
 * button, and bindContent sets the body, choosing one of three layouts from the post's status and
 * permissionStatus. A rebind with payloads reruns only bindData. All post and video navigation
 * goes through launchDetail, which repeats bindContent's deleted and locked checks; the source
 * field, changeable through updateSource, reaches the video player and the video detail page.
 */
package com.oppo.community.core.service.articleflow

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.appendLink
import com.oppo.community.core.common.utils.getLogTag
import com.oppo.community.core.common.utils.getResColor
import com.oppo.community.core.common.utils.isLoggerStackFrame
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.setDebouncedClickListener
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.databinding.ArticleFlowItemPictureContainerBinding
import com.oppo.community.core.service.databinding.ArticleFlowItemVideoContentBinding
import com.oppo.community.core.service.ellipsizeToLines
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.widget.ArticleFlowDiffCallBack
import com.oppo.community.core.service.widget.SpaceItemDecoration

/**
 * moduleText becomes the module name on every exposure record, and flowClick receives follow and
 * more/delete taps so the host screen decides what they do. bindData and bindContent are open, so
 * a subclass can replace either pass of row binding.
 */
open class ArticleFlowAdapter(moduleText: String = "", flowClick: ArticleFlowClickEvent) :
    BaseQuickAdapter<FeedPostBean, BaseViewHolder>(R.layout.article_flow_item_layout) {
    private val clickEvent: ArticleFlowClickEvent = flowClick
    /**
     * Passed into each VideoDataSource and used as the type of the video detail page. updateSource
     * changes it, but a row that is already bound keeps the value it was built with until it is
     * bound again.
     */
    private var source = "圈子详情页信息流"
    private val moduleName: String = moduleText
    /**
     * Set by the host and copied into every exposure report and exposure bean built after the
     * change.
     */
    var contentId: String = ""

    override fun setNewData(data: MutableList<FeedPostBean>?) {
        if (data == null) return
        // toMutableList copies the caller's list, so later changes to that list cannot alter what
        // the diff compared against. A null list is ignored and the current rows stay.
        val newData = data.toMutableList()
        // While the empty view is shown, the one visible row is not a data item, so a diff of old
        // against new data would address rows that do not exist. The list is swapped and fully
        // redrawn instead.
        if (emptyViewCount == 1) {
            mData = newData
            notifyDataSetChanged()
            return
        }
        // The second argument, true, lets DiffUtil detect moved items, so a reordered post is
        // animated as a move rather than as a remove plus an insert.
        val diffResult = DiffUtil.calculateDiff(
            ArticleFlowDiffCallBack(
                this.data,
                newData
            ),
            true
        )
        // The new list must be in place before dispatching, because the change notifications make
        // RecyclerView rebind rows, and those binds read from mData.
        mData = newData
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Sends one content exposure record for a post. Missing thread, author or id fields become
     * empty strings, and the position is sent as decimal text, so position 4 becomes "4".
     */
    fun reportExposure(position: Int, item: FeedPostBean) {
        ReportManager.reportContentExposure(
            moduleName,
            "社区",
            item.contentTransparent ?: "",
            "",
            position.toString(),
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.threadBaseInfoVO?.subject ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(
                item.threadBaseInfoVO?.seriesType ?: 0L,
                item.threadBaseInfoVO?.imglist
            ),
            item.contentTransparent ?: "",
            contentId = contentId
        )
    }

    /**
     * Sends a click record. The page-level module name is resolved from the hosting RecyclerView,
     * module names the tapped element, and contentStatus carries a per-click value such as a
     * follow code or a circle name.
     */
    fun reportClick(module: String, contentStatus: String, item: FeedPostBean) {
        ReportManager.reportContentClickName(
            "帖子",
            Views.resolveModuleName(recyclerView, ""),
            module,
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(
                item.threadBaseInfoVO?.seriesType ?: 0L,
                item.threadBaseInfoVO?.imglist
            ),
            contentStatus,
            item.contentTransparent ?: ""
        )
    }

    /**
     * Full bind of one row. holder.bindingAdapterPosition counts header rows, so both passes
     * receive the adapter position, not the index into data.
     */
    override fun convert(holder: BaseViewHolder, item: FeedPostBean) {
        val binding = ArticleFlowItemLayoutBinding.bind(holder.itemView)
        // The button is made visible before bindData because bindData hides it for FOLLOW_SELF. A
        // recycled row would otherwise keep that hidden state.
        binding.btnFollow.visibility = View.VISIBLE
        bindData(
            binding,
            item,
            holder.bindingAdapterPosition
        )
        bindContent(
            binding,
            item,
            holder.bindingAdapterPosition
        )
        // 注册曝光上报
        ReportManager.attachAdExposure(
            holder.itemView, buildExposureBean(
                holder.bindingAdapterPosition, item
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list means a normal full bind, which ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // 带 payload 时只刷新作者、统计与关注信息
        val item = getItem(position - headerLayoutCount)
        updateFollowState(
            holder,
            item,
            payloads
        )
    }

    /**
     * Rebinds only the author, hot comment, counters and follow button through bindData. The body
     * set by bindContent is left untouched.
     */
    private fun updateFollowState(holder: BaseViewHolder, item: FeedPostBean?, payloads: List<Any>) {
        val binding = ArticleFlowItemLayoutBinding.bind(holder.itemView)
        if (item != null) {
            bindData(
                binding,
                item,
                holder.bindingAdapterPosition
            )
        }
    }

    open fun bindData(binding: ArticleFlowItemLayoutBinding, item: FeedPostBean, position: Int) {
        // Adapter position 0 gets a background with rounded top corners, and every other row gets
        // the flat card colour. With a header present, the first post sits at position 1 and gets
        // the flat colour.
        if (position == 0) {
            binding.root.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_top)
        } else {
            binding.root.setBackgroundResource(com.heytap.store.base.core.R.color.oui_color_container_card)
        }
        // A missing author gives an empty URL, so the default head placeholder stays in the
        // avatar.
        ImageLoader.load(item.author?.avatarUrl ?: "")
            .asCircle().scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(binding.ivAuthorAvatar)
        binding.tvAuthorName.text = item.author?.nickname ?: ""
        binding.tvAuthorTag.text = item.author?.specialGroupName?.trim() ?: ""
        binding.tvPostDate.text = item.threadBaseInfoVO?.dateline ?: ""
        binding.tvAuthorSignature.text = item.threadBaseInfoVO?.tail ?: ""
        // The hot comment line shows only when the post carries a hot comment. The text below is
        // still built when there is none, but it stays hidden.
        binding.tvPostComment.visibility = if (item.hotPostVO != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // start is 0 here, so the colour span covers exactly the commenter's nickname and the
        // full-width colon. Its exclusive end keeps the comment body appended afterwards outside
        // the span.
        val builder = SpannableStringBuilder()
        val start = builder.length
        builder.append("${item.hotPostVO?.nickname ?: ""}：")
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, com.heytap.store.base.core.R.color.oui_color_text_primary)),
            start,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val context = mContext
        val linkColor = getResColor(
            context, com.oppo.community.core.service.R.color.community_color_007bff
        )
        val textColor = getResColor(
            context, com.oppo.community.core.service.R.color.community_color_000000_55
        )
        // The comment body goes through generateLinkCharSequence with separate link and plain
        // colours, so links inside it are styled apart from the nickname.
        builder.append(
            generateLinkCharSequence(
                context,
                linkColor,
                textColor,
                item.hotPostVO?.content ?: ""
            )
        )
        // Wrapping the builder in an immutable SpannedString means later edits to the builder
        // cannot change the text that is shown.
        binding.tvPostComment.text = SpannedString(builder)
        // 设置关注状态
        when (FollowRelation.fromOrdinal(item.author?.followStatus ?: 0)) {
            FollowRelation.FOLLOW_NONE, FollowRelation.FOLLOW_PASSIVE -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.article_flow_post_unfollow)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            }

            FollowRelation.FOLLOW_ACTIVE -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.article_flow_post_followed)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    )
                )
            }

            FollowRelation.FOLLOW_EACH -> {
                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.article_flow_post_fan_each)
                binding.btnFollow.setTextColor(
                    ContextCompat.getColorStateList(
                        binding.btnFollow.context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    )
                )
            }

            FollowRelation.FOLLOW_SELF -> binding.btnFollow.visibility = View.GONE
        }
        binding.btnFollow.setTextColor(
            ContextCompat.getColorStateList(
                mContext, if (item.author?.followed == true) com.heytap.store.base.core.R.color.oui_color_text_disabled
                else com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        )
        // Missing stats show as a formatted zero.
        binding.tvPostCommentSum.text = (item.threadStatVO?.commentCount ?: 0L).formatCount()
        binding.tvPostLike.text = (item.threadStatVO?.praise ?: 0L).formatCount()
        // The like view's checked state follows whether the current user has liked the post.
        binding.tvPostLike.isChecked = item.praised
        // Taps less than 500 ms apart are dropped, and nothing happens offline beyond a toast. The
        // branch reads author.followed, not the followStatus that chose the label. It passes that
        // value, with the position captured at bind time, to onFollowClick, so true means the
        // author is currently followed.
        binding.btnFollow.setDebouncedClickListener(500) {
            // 检查是否联网
            if (!isNetworkAvailable()) {
                showToast(
                    mContext,
                    CommonConfig.toastNoNetStr
                )
                return@setDebouncedClickListener
            }
            if (item.author?.followed == true) {
                clickEvent.onFollowClick(
                    true,
                    position
                )
                // The report status is "-1" when a logged-in user taps an author who is already
                // followed, and "2" for any tap while logged out.
                reportClick(
                    "关注",
                    if (AccountHelper.getInstance().isLoggedIn()) {
                        "-1"
                    } else {
                        "2"
                    },
                    item
                )
            } else {
                clickEvent.onFollowClick(
                    false,
                    position
                )
                // The report status is "1" when a logged-in user follows an author, and "2" for
                // any tap while logged out.
                reportClick(
                    "关注",
                    if (AccountHelper.getInstance().isLoggedIn()) {
                        "1"
                    } else {
                        "2"
                    },
                    item
                )
            }
        }
    }

    /**
     * Inflates a new nested image list and adds it to cvPostContent, so the caller must clear
     * cvPostContent first or the containers stack up. listSize sets the column count and is handed
     * to ArticleFlowPictureContainerAdapter.
     */
    private fun addPictureContainer(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        list: List<ImageBean>,
        listSize: Int
    ) {
        val cvBinding = ArticleFlowItemPictureContainerBinding.inflate(
            LayoutInflater.from(
                mContext
            )
        )
        val mAdapter =
            ArticleFlowPictureContainerAdapter(mContext, listSize)
        // Here position is the tapped image's index inside the nested list, not the feed position,
        // and that index is what reportExposure receives.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            launchDetail(
                item,
                scrollToComment = false,
                openCommentDialog = false,
                type = ""
            )
            reportExposure(
                position,
                item
            )
        }
        // With nested scrolling off, the inner list does not take scroll events from the outer
        // feed.
        cvBinding.recyclerView.isNestedScrollingEnabled = false
        // 4 dp of spacing between images, converted with the system display metrics; at density
        // 3.0 that is 12 px.
        cvBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        // Medium or expanded screens lay all images out in one horizontal row. Phones use a grid
        // with 2 columns for two or more images and 1 column for a single image, so 3 images take
        // 2 rows.
        val layoutManager =
            if (mContext.isMediumOrExpandedScreen()) LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false
            )
            else GridLayoutManager(
                mContext, if (listSize > 1) 2 else 1
            )
        cvBinding.recyclerView.layoutManager = layoutManager
        cvBinding.recyclerView.adapter = mAdapter
        mAdapter.setNewData(list)
        binding.cvPostContent.addView(cvBinding.root as View)
    }

    open fun bindContent(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        position: Int
    ) {
        // Both the more icon and the delete icon forward the post tid and the tapped view to
        // onItemClick, so the host can tell them apart by the view. Nothing happens when thread
        // info is missing.
        binding.ivMore.setDebouncedClickListener(500) {
            item.threadBaseInfoVO?.let {
                clickEvent.onItemClick(
                    it.tid,
                    binding.ivMore
                )
            }
        }
        binding.deleteIv.setDebouncedClickListener(500) {
            item.threadBaseInfoVO?.let {
                clickEvent.onItemClick(
                    it.tid,
                    binding.deleteIv
                )
            }
        }
        // There are three mutually exclusive layouts. Status 0 gives the deleted layout; otherwise
        // permissionStatus 0 gives the locked layout, and any other permission value shows the
        // full post. launchDetail applies the same two checks before navigating.
        if (item.threadBaseInfoVO?.status == 0) {
            binding.exceptionLayout.visibility = View.VISIBLE
            // Deleted layout: 8 dp of padding above and 12 dp below the notice, delete icon shown,
            // and the title, body, media, circle info, date and counters all hidden. The thread
            // subject is used as the notice text.
            binding.exceptionLayout.setPadding(
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                ).toInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            binding.exceptionIcon.setImageResource(
                com.oppo.community.core.service.R.drawable.post_delete_icon
            )

            binding.exceptionText.text = item.threadBaseInfoVO?.subject
            binding.deleteIv.visibility = View.VISIBLE
            binding.tvPostTitle.visibility = View.GONE
            binding.tvPostSummary.visibility = View.GONE
            binding.tvPostTopics.visibility = View.GONE
            binding.cvPostContent.visibility = View.GONE
            binding.clFeedInfo.visibility = View.GONE
            binding.tvPostDate.visibility = View.GONE
            binding.tvPostLike.visibility = View.GONE
            binding.tvPostCommentSum.visibility = View.GONE
        } else {
            // Full post: each view that the deleted or locked layout may have hidden on a recycled
            // row is made visible again here.
            if (item.permissionStatus != 0) {
                binding.clFeedInfo.visibility = View.VISIBLE
                binding.exceptionLayout.visibility = View.GONE
                binding.deleteIv.visibility = View.GONE
                binding.tvPostDate.visibility = View.VISIBLE
                binding.tvPostLike.visibility = View.VISIBLE
                binding.tvPostCommentSum.visibility = View.VISIBLE
                // Stays 0, meaning no tag icon, unless the post is a vote or a PK.
                var drawableId = 0
                binding.tvPostTitle.visibility =
                    if (!item.threadBaseInfoVO?.subject.isNullOrBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // voteType -1 marks a normal post. Any other value shows the participant count in
                // place of the comment and like counters. Only 0 and 1 get an icon, so voteType 2
                // shows the count with no icon.
                if (item.voteType != -1) {
                    drawableId = when (item.voteType) {
                        // 投票
                        0 -> R.drawable.post_ic_tag_vote
                        // PK
                        1 -> R.drawable.post_ic_tag_pk
                        else -> 0
                    }
                    binding.tvVoteNum.visibility = View.VISIBLE
                    binding.tvVoteNum.text = item.voteCount.formatCount() + "人参与"
                    binding.tvPostCommentSum.visibility = View.GONE
                    binding.tvPostLike.visibility = View.GONE
                } else {
                    binding.tvPostCommentSum.visibility = View.VISIBLE
                    binding.tvPostLike.visibility = View.VISIBLE
                    binding.tvVoteNum.visibility = View.GONE
                }
                // The title carries the vote or PK icon, if there is one, in front of the subject.
                binding.tvPostTitle.setIconResource(
                    drawableId,
                    item.threadBaseInfoVO?.subject ?: ""
                )
                // LinkMovementMethod is what makes the clickable spans in the summary respond to
                // taps.
                binding.tvPostSummary.textView.movementMethod = LinkMovementMethod.getInstance()
                val context = mContext
                // The lambda given to generateLinkCharSequence opens the post detail without
                // scrolling and sends an exposure record for this row's position.
                val summaryResult =
                    generateLinkCharSequence(
                        context,
                        getResColor(
                            mContext,
                            com.oppo.community.core.service.R.color.community_color_007bff
                        ),
                        getResColor(
                            mContext,
                            com.oppo.community.core.service.R.color.community_color_000000_55
                        ),
                        item.threadBaseInfoVO?.summary ?: ""
                    ) {
                        launchDetail(
                            item,
                            scrollToComment = false,
                            openCommentDialog = false,
                            type = "圈子详情页"
                        )
                        reportExposure(
                            position,
                            item
                        )
                    }
                // Fits the summary into at most 3 lines, at a width of screen width minus 64 dp.
                // first is the line count, which is compared with 3 below, and second is the text
                // to display. At 1080 px and density 3.0 the width is 1080 − 192 = 888 px.
                val result = binding.tvPostSummary.textView.ellipsizeToLines(
                    summaryResult,
                    (appContext().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics
                    )).toInt(),
                    3
                )
                // Logs the measured width and line count at debug level.
                val logMessage =
                    "宽度：${(appContext().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics
                    )).toInt()}   行数：${result.first}"
                val logLevel = LogLevel.DEBUG.priority
                // tag comes from the first stack frame outside the logger
                val logElement = Thread.currentThread().stackTrace.firstOrNull { !isLoggerStackFrame(it) }
                printLog(logLevel, logElement?.let { getLogTag(it) } ?: "", logMessage, null)
                // More than 3 lines means the summary was cut, so topic links cannot follow it and
                // move to a row of their own.
                val isOverflowRow = result.first > 3
                binding.tvPostTopics.movementMethod = LinkMovementMethod.getInstance()
                // The topic row appears only for a post that has topics and whose summary
                // overflowed. Otherwise any topics are appended to the summary.
                binding.tvPostTopics.visibility =
                    if ((item.threadBaseInfoVO?.topics.isNullOrEmpty() == false) && isOverflowRow) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // The summary hides only when it is blank and has no topics to carry, meaning
                // there are no topics or they moved to their own row. A blank summary with topics
                // and no overflow stays visible and shows just the topic links.
                binding.tvPostSummary.visibility =
                    if (item.threadBaseInfoVO?.summary.isNullOrBlank() && (item.threadBaseInfoVO?.topics.isNullOrEmpty() || isOverflowRow)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The topic row text is always built, with topics only. The summary shows the
                // clipped text alone on overflow; otherwise it shows the clipped text followed by
                // the topic links.
                if (item.threadBaseInfoVO != null) {
                    binding.tvPostTopics.text =
                        buildTopicString(
                            item,
                            result.second,
                            appendTopic = true,
                            appendSummary = false
                        )
                    if (isOverflowRow) {
                        // the tag icon goes on the summary only when the title is hidden
                        binding.tvPostSummary.setIconResource(
                            if (binding.tvPostTitle.isVisible) {
                                0
                            } else {
                                drawableId
                            },
                            result.second
                        )
                    } else {
                        binding.tvPostSummary.setIconResource(
                            if (binding.tvPostTitle.isVisible) {
                                0
                            } else {
                                drawableId
                            },
                            buildTopicString(
                                item,
                                result.second,
                                appendTopic = true,
                                appendSummary = true
                            )
                        )
                    }
                }
                // A transparent highlight stops a coloured box from being painted behind a pressed
                // link.
                binding.tvPostSummary.textView.highlightColor =
                    mContext.resources.getColor(android.R.color.transparent)
                val video = item.threadBaseInfoVO?.video
                val imageList = item.threadBaseInfoVO?.imglist
                // Each bind adds a new media view to this container, so the old children are
                // removed first; without this, media from earlier posts on a recycled row would
                // pile up.
                binding.cvPostContent.removeAllViews()
                // The container is hidden when the post has neither images nor a video.
                binding.cvPostContent.visibility = if (imageList.isNullOrEmpty() && video == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val imageSize = imageList?.size ?: 0
                val isLargeUi = mContext.isMediumOrExpandedScreen()
                val videoCover = item.threadBaseInfoVO?.cover
                // Media is chosen in this order: a video player, else a single cover image, else
                // the image list. Only one of them is added.
                if (video != null) {
                    val cvBinding = ArticleFlowItemVideoContentBinding.inflate(
                        LayoutInflater.from(
                            mContext
                        )
                    )
                    val layoutParams = cvBinding.vpPostFeed.layoutParams
                    // The player is 296 dp wide on medium or expanded screens, and screen width
                    // minus 64 dp otherwise.
                    val cvImgWidth =
                        if (isLargeUi) {
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 296f, Resources.getSystem().displayMetrics
                            )
                        } else {
                            appContext().resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics
                            )
                        }
                    // A landscape video (width greater than height) gets 16:9, anything else 4:5
                    // of the width. At 888 px that gives 499.5, truncated by toInt to 499 px, or
                    // 710.4, truncated to 710 px.
                    val cvImgHeight = if (video.width > video.height) {
                        cvImgWidth / 16 * 9.0
                    } else {
                        cvImgWidth / 5 * 4.0
                    }
                    layoutParams.width = cvImgWidth.toInt()
                    layoutParams.height = cvImgHeight.toInt()
                    cvBinding.vpPostFeed.layoutParams = layoutParams
                    // A blank or missing cover falls back to the video's blurCover.
                    val videoCoverDisplay = if (videoCover.isNullOrBlank()) video.blurCover else videoCover
                    // The player receives the video's size, stream and duration (truncated to
                    // Int), the chosen cover, the post ids and subject, this adapter's current
                    // source and contentTransparent.
                    cvBinding.vpPostFeed.setVideoDataSource(
                        VideoDataSource(
                            video.width,
                            video.height,
                            video.source,
                            true,
                            video.duration.toInt(),
                            videoCoverDisplay,
                            item.threadBaseInfoVO?.tid?.toString() ?: "",
                            item.author?.uid?.toString() ?: "",
                            item.threadBaseInfoVO?.subject ?: "",
                            source,
                            item.contentTransparent ?: ""
                        )
                    )
                    // Tapping the player opens the post. Because the post has a video,
                    // launchDetail sends it to the video detail page.
                    cvBinding.vpPostFeed.setDebouncedClickListener(500) {
                        launchDetail(
                            item,
                            scrollToComment = false,
                            openCommentDialog = false,
                            type = "圈子详情页"
                        )
                        reportExposure(
                            position,
                            item
                        )
                    }
                    binding.cvPostContent.addView(cvBinding.root as View)
                } else if (!videoCover.isNullOrBlank()) {
                    // A cover without a video is shown as a one-image grid; listSize 1 gives a
                    // single column.
                    val coverBean = ImageBean(path = videoCover)
                    addPictureContainer(
                        binding,
                        item,
                        list = listOf(coverBean),
                        listSize = 1
                    )
                } else if (!imageList.isNullOrEmpty()) {
                    addPictureContainer(
                        binding,
                        item,
                        list = imageList,
                        listSize = imageSize
                    )
                }
                binding.tvCircleName.text = item.threadBaseInfoVO?.circle?.name ?: ""
            } else {
                // Locked layout: lock icon with 10 dp above and 8 dp below, and the subject as the
                // notice text. The body, media and vote count are hidden, while the circle info,
                // date and counters stay visible.
                binding.exceptionLayout.visibility = View.VISIBLE
                binding.exceptionLayout.setPadding(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt()
                )
                binding.exceptionIcon.setImageResource(
                    com.oppo.community.core.service.R.drawable.post_lock_icon
                )
                binding.exceptionText.text = item.threadBaseInfoVO?.subject
                binding.deleteIv.visibility = View.GONE
                binding.tvPostTitle.visibility = View.GONE
                binding.tvPostSummary.visibility = View.GONE
                binding.tvPostTopics.visibility = View.GONE
                binding.cvPostContent.visibility = View.GONE
                binding.clFeedInfo.visibility = View.VISIBLE
                binding.tvCircleName.text = item.threadBaseInfoVO?.circle?.name ?: ""
                binding.tvVoteNum.visibility = View.GONE
                binding.tvPostDate.visibility = View.VISIBLE
                binding.tvPostLike.visibility = View.VISIBLE
                binding.tvPostCommentSum.visibility = View.VISIBLE
            }
        }

        // These listeners are set in all three layouts. The circle tap opens the circle page by id
        // and reports the circle name as the status.
        binding.llPostCircle.setDebouncedClickListener(500) {
            HTAliasRouter.getInstance().getService(CircleService::class.java)?.launchCircleActivity(
                mContext,
                item.threadBaseInfoVO?.circle?.id.toString(),
                "关注-信息流", ""
            )
            reportClick("帖子所属圈子", item.threadBaseInfoVO?.circle?.name ?: "", item)
        }
        // A tap anywhere else on the row opens the post without scrolling to comments.
        binding.root.setDebouncedClickListener(500) {
            launchDetail(
                item,
                scrollToComment = false,
                openCommentDialog = false,
                type = "圈子详情页"
            )
            reportClick("昵称", "", item)
            reportExposure(
                position,
                item
            )
        }
        // The comment counter asks for the post scrolled to comments with the comment dialog.
        // launchDetail forwards only the dialog flag for video posts and only the scroll flag for
        // other posts.
        binding.tvPostCommentSum.setDebouncedClickListener(500) {
            launchDetail(
                item,
                scrollToComment = true,
                openCommentDialog = true,
                type = ""
            )
            reportClick("昵称", "", item)
            reportExposure(
                position,
                item
            )
        }
        // The hot comment line asks for the scroll to comments but not the dialog flag.
        binding.tvPostComment.setDebouncedClickListener(500) {
            launchDetail(
                item,
                scrollToComment = true,
                openCommentDialog = false,
                type = "圈子详情页"
            )
            reportClick("昵称", "", item)
            reportExposure(
                position,
                item
            )
        }
    }

    /**
     * Appends the summary when asked, then one link per topic, each followed by a space, so two
     * topics A and B give the link text for A, a space, the link text for B and a space. Each link
     * opens its topic page and reports the topic name. The result is immutable.
     */
    private fun buildTopicString(
        item: FeedPostBean,
        summaryResult: CharSequence,
        appendTopic: Boolean,
        appendSummary: Boolean
    ): CharSequence {
        val builder = SpannableStringBuilder()
        if (appendSummary) {
            builder.append(summaryResult)
        }
        if (appendTopic) {
            item.threadBaseInfoVO?.topics?.forEach { topic ->
                builder.appendLink(
                    mContext.getString(
                        R.string.article_flow_post_topic_link,
                        topic.name
                    ),
                    ContextCompat.getColor(mContext, com.oppo.community.core.service.R.color.community_color_007bff),
                    false
                ) {
                    HTAliasRouter.getInstance().getService(TopicService::class.java)?.launchTopicWithSource(
                        mContext,
                        topic.id.toString(),
                        "关注-信息流", ""
                    )
                    reportClick("帖子所属话题", topic.name, item)
                }
                builder.append(" ")
            }
        }

        return SpannedString(builder)
    }

    /**
     * Carries the same fields as reportExposure, but convert attaches it to the row view so that
     * ReportManager reports it when the row is shown.
     */
    private fun buildExposureBean(position: Int, item: FeedPostBean): ItemExposureBean {
        return ItemExposureBean().apply {
            module = moduleName
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = position.toString()
            adID = item.threadBaseInfoVO?.tid.toString()
            adName = item.threadBaseInfoVO?.subject.toString()
            adStatus = getSeriesTypeLabel(
                item.threadBaseInfoVO?.seriesType ?: 0L,
                item.threadBaseInfoVO?.imglist
            )
            adDetail = item.author?.uid.toString()
            contentTransparent = item.contentTransparent ?: ""
            contentId = this@ArticleFlowAdapter.contentId
        }
    }

    /**
     * Opens the regular post detail page through the router. If no PostService is registered,
     * nothing happens.
     */
    private fun openPostDetail(tid: Long, scrollToComment: Boolean, type: String, remark: String) {
        HTAliasRouter.getInstance().getService(PostService::class.java)
            ?.launchPostDetailActivity(
                mContext,
                tid.toString(),
                scrollToComment,
                type,
                " ",
                remark
            )
    }

    /**
     * Opens the video detail page through the router. launchDetail passes the adapter's source as
     * type.
     */
    private fun openPostWithComment(tid: Long, type: String, scrollToComment: Boolean, remark: String) {
        HTAliasRouter.getInstance().getService(PostService::class.java)
            ?.launchVideoDetailActivity(
                mContext,
                tid.toString(),
                type, scrollToComment, remark
            )
    }

    /**
     * Every post and video navigation in this adapter goes through here.
     */
    private fun launchDetail(
        item: FeedPostBean,
        scrollToComment: Boolean,
        openCommentDialog: Boolean,
        type: String
    ) {
        Views.resolveModuleName(recyclerView, "")
        item.threadBaseInfoVO?.let { thread ->
            val video = thread.video
            // These are the same two checks bindContent uses. A deleted post opens nothing and
            // shows nothing; a locked post only shows its subject as a toast, and so does a post
            // that is both deleted and locked.
            val isForbidden = item.permissionStatus == 0
            val isDeleted = thread.status == 0
            if (isDeleted || isForbidden) {
                if (isForbidden) {
                    showToast(mContext, item.threadBaseInfoVO?.subject)
                }
            } else {
                // Video posts go to the video page with openCommentDialog. Other posts go to the
                // regular page with scrollToComment and the caller's type.
                if (video != null) {
                    openPostWithComment(
                        thread.tid,
                        source,
                        openCommentDialog,
                        thread.remote
                    )
                } else {
                    openPostDetail(
                        thread.tid,
                        scrollToComment,
                        type,
                        thread.remote
                    )
                }
            }
        }
    }

    /**
     * Opens the author's profile, using uid 0 when there is no author, then sends the same click
     * and exposure records as a tap on the row.
     */
    fun openUserCenter(item: FeedPostBean, position: Int) {
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(
            mContext,
            item.author?.uid ?: 0L
        )
        reportClick("昵称", "", item)
        reportExposure(
            position,
            item
        )
    }

    /**
     * Affects only rows bound and detail pages opened after this call.
     */
    fun updateSource(source: String) {
        this.source = source
    }
}
