/*
 * Binds one feed card in a user-center post list: the author header, hot comment, follow button,
 * counts and post body, all taken from a FeedPostBean. Creating the object does the binding,
 * because init calls bindItem. bindItem runs bindData for the header and counts, then bindContent
 * to pick the deleted, viewable or locked layout, then attaches exposure reporting. Clicks go
 * either to the ArticleFlowClickEvent callbacks or to services looked up through HTAliasRouter,
 * and most also send a ReportManager click or exposure event. The constructor's holder supplies
 * the context for toasts and navigation and the adapter position read at bind time.
 */
package com.oppo.community.feature.usercenter.adapter.flow

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.appInstance
import com.oppo.community.core.common.utils.appendClickableSpan
import com.oppo.community.core.common.utils.clickThrottled
import com.oppo.community.core.common.utils.getColorRes
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.logD
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.showToastText
import com.oppo.community.core.service.R
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.articleflow.ArticleFlowPictureContainerAdapter
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.databinding.ArticleFlowItemPictureContainerBinding
import com.oppo.community.core.service.databinding.ArticleFlowItemVideoContentBinding
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.ellipsizeToLines
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.widget.SpaceItemDecoration
import com.heytap.store.base.core.R as BaseCoreR

/**
 * isLoginUser controls whether the more icon and the delete icon can show. sendPostCount is
 * compared with the adapter position to choose the card background. flowClick receives the more,
 * delete, like and follow actions; navigation for other taps happens inside this class.
 */
class FlowNormalPostDelegate(
    private val isLoginUser: Boolean,
    private val itemBean: FeedPostBean,
    private val holder: BaseViewHolder,
    private val sendPostCount: Int,
    private val flowClick: ArticleFlowClickEvent
) {

    /**
     * Picks one of three layouts from threadBaseInfoVO.status and item.permissionStatus, checked
     * in that order. It then registers the circle, card, comment-count and hot-comment listeners
     * that every layout shares. imagePosition is the adapter position passed in by bindItem and is
     * used only in exposure reports.
     */
    private fun bindContent(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        imagePosition: Int,
    ) {
        // The more and delete icons call the same callback with the post tid; the view argument is
        // what lets the receiver tell them apart. If threadBaseInfoVO is null the click does
        // nothing.
        binding.ivMore.clickThrottled {
            logD { "alex -> bindingAdapterPosition=$imagePosition" }
            item.threadBaseInfoVO?.let { flowClick.onItemClick(it.tid, binding.ivMore) }
        }
        binding.deleteIv.clickThrottled {  // 删除帖子
            item.threadBaseInfoVO?.let { flowClick.onItemClick(it.tid, binding.deleteIv) }
        }
        val info = item.threadBaseInfoVO
        when {
            // Deletion is tested first, so a post with status 0 gets this layout whatever its
            // permissionStatus is. When info is null, info?.status is null rather than 0, so the
            // choice falls through to the permission test.
            info?.status == 0 -> { //帖子已删除
                binding.apply {
                    //删除的帖子+帖子删除按钮
                    tvPostTitle.isVisible = false
                    tvPostSummary.isVisible = false
                    tvPostTopics.isVisible = false
                    cvPostContent.isVisible = false
                    exceptionLayout.isVisible = true
                    // The dp values are converted with the system display metrics. At density 3.0
                    // the 8dp top and 12dp bottom become 24px and 36px.
                    exceptionLayout.setPadding(
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
                    )
                    exceptionIcon.setImageResource(R.drawable.post_delete_icon)
                    exceptionText.text = info?.subject
                    //删除按钮
                    deleteIv.isVisible = isLoginUser
                    //日期
                    tvPostDate.isVisible = false
                    //点赞
                    tvPostLike.isVisible = false
                    //评论
                    tvPostCommentSum.isVisible = false
                    clFeedInfo.isVisible = false
                }
            }

            // Any non-zero permissionStatus lands here. info can still be null in this branch, in
            // which case the title, summary and circle fall back to hidden or empty.
            item.permissionStatus != 0 -> {  //有权限查看
                binding.apply {
                    clFeedInfo.isVisible = true
                    //非删除帖子+隐藏帖子删除按钮
                    exceptionLayout.isVisible = false
                    deleteIv.isVisible = false
                    //日期
                    tvPostDate.isVisible = true
                    tvPostLike.isVisible = true
                    //评论
                    tvPostCommentSum.isVisible = true
                    tvPostTitle.isVisible = info?.subject.isNullOrBlank().not()
                    //投票tag
                    val tagIcon: Int
                    // voteType -1 means a normal post, which shows likes and comments. Any other
                    // value shows the participant count instead and hides both counters. 0 and 1
                    // pick the vote or PK icon, and other values give icon 0, meaning no icon.
                    if (item.voteType != -1) {
                        tagIcon = when (item.voteType) {
                            0 -> R.drawable.post_ic_tag_vote //投票
                            1 -> R.drawable.post_ic_tag_pk //PK
                            else -> 0
                        }
                        tvVoteNum.isVisible = true
                        tvVoteNum.text = "${formatCount(item.voteCount)}人参与"
                        tvPostCommentSum.isVisible = false
                        tvPostLike.isVisible = false
                    } else {
                        tvPostCommentSum.isVisible = true
                        tvPostLike.isVisible = true
                        tvVoteNum.isVisible = false
                        tagIcon = 0
                    }
                    // tagIcon is kept because the summary reuses it when the title is hidden. That
                    // way the vote or PK icon still appears on the first visible text line.
                    tvPostTitle.setIconResource(tagIcon, info?.subject ?: "")
                    tvAuthorTag.isVisible = item.author?.specialGroupName.isNullOrBlank().not()
                    tvAuthorSignature.isVisible = false
                    // Clears any click listeners left on the avatar, name and signature from an
                    // earlier bind. These views then take no action on their own in this layout.
                    ivAuthorAvatar.setOnClickListener(null)
                    tvAuthorName.setOnClickListener(null)
                    tvAuthorSignature.setOnClickListener(null)
                    llPostCircle.isVisible = info?.circle != null
                    btnFollow.isVisible = false
                    ivMore.isVisible = isLoginUser
                    // Without a network the tap only shows a toast. Otherwise it calls onPostClick
                    // with the tid and then reports item.praised as "1" or "0". The flag is read
                    // after the callback has been called.
                    tvPostLike.clickThrottled {
                        if (!isNetworkAvailable()) {
                            holder.itemView.context.showToast(R.string.no_net_hint)
                            return@clickThrottled
                        }
                        item.threadBaseInfoVO?.let { flowClick.onPostClick(it.tid) }
                        reportPostClick("点赞", if (item.praised) "1" else "0", item)
                    }
                    tvPostSummary.textView.movementMethod = LinkMovementMethod.getInstance()
                    //内容摘要
                    val link_Color = holder.itemView.context.getColorRes(R.color.community_color_007bff)
                    val default_Color = holder.itemView.context.getColorRes(R.color.community_color_000000_55)
                    val summary = info?.summary ?: ""
                    // The summary is turned into a linked CharSequence in the two colours. A tap
                    // on the summary body opens the post and reports an exposure at this card's
                    // position.
                    val summaryCS = generateLinkCharSequence(holder.itemView.context, link_Color, default_Color, summary) {
                        openPost(item, false, false, "圈子详情页")
                        reportItemExposure(imagePosition, item)
                    }
                    // The available text width is the screen width minus 64dp. For example, 1080px
                    // at density 3.0 gives 1080 − 192 = 888px.
                    val contentWidth = (appInstance().resources.displayMetrics.widthPixels -
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64f,
                            Resources.getSystem().displayMetrics
                        )).toInt()
                    // The summary is measured at that width with a limit of 3. pair.first is
                    // compared as a line count and pair.second is the text shown afterwards.
                    val pair = tvPostSummary.textView.ellipsizeToLines(
                        summaryCS,
                        contentWidth,
                        3
                    )
                    val outlog = "宽度：${contentWidth}   行数：${pair.first}"
                    logD { outlog }
                    // More than 3 lines means the summary alone fills the space. In that case
                    // topics go in their own tvPostTopics view instead of following the summary.
                    val isEllipsize = (pair.first > 3)

                    //话题文本
                    tvPostTopics.movementMethod = LinkMovementMethod.getInstance()
                    tvPostTopics.isVisible = info?.topics.isNullOrEmpty().not() && isEllipsize
                    // && binds tighter than ||, so the summary shows when it is non-blank, or when
                    // there are topics and no overflow. In the second case the topics appended to
                    // the summary keep the view populated.
                    tvPostSummary.isVisible = info?.summary.isNullOrBlank().not() || info?.topics.isNullOrEmpty().not() && isEllipsize.not()
                    // tvPostTopics always gets the topic-only text, but it is visible only in the
                    // overflow case. The summary view either keeps the measured text alone or gets
                    // that text followed by the topic links.
                    if (info != null) {
                        tvPostTopics.text = buildTopicText(info.topics, pair.second, appendTopic = true)
                        if (isEllipsize) {
                            // When the title is visible it already carries the tag icon, so the
                            // summary gets icon 0. Otherwise the summary takes tagIcon.
                            if (tvPostTitle.isVisible) tvPostSummary.setIconResource(0, pair.second)
                            else tvPostSummary.setIconResource(tagIcon, pair.second)
                        } else {
                            if (tvPostTitle.isVisible) tvPostSummary.setIconResource(0, buildTopicText(info.topics, pair.second, appendTopic = true, appendSummary = true))
                            else tvPostSummary.setIconResource(tagIcon, buildTopicText(info.topics, pair.second, appendTopic = true, appendSummary = true))
                        }
                    }
                    // A transparent highlight stops LinkMovementMethod from painting a coloured
                    // background over a tapped span.
                    tvPostSummary.textView.highlightColor = holder.itemView.context.resources.getColor(android.R.color.transparent)

                    val video = info?.video
                    val imgList = info?.imglist
                    //帖子图片
                    cvPostContent.removeAllViews()
                    cvPostContent.isVisible = imgList.isNullOrEmpty().not() || video != null
                    val imgLoadSize = if (imgList == null) 0 else imgList.size
                    val resized = appInstance().isMediumOrExpandedScreen()
                    val cover = info?.cover
                    // A video takes precedence over the cover and the image list. Only when video
                    // is null is a picture grid built.
                    if (video != null) {
                        val videoContentBinding = ArticleFlowItemVideoContentBinding.inflate(LayoutInflater.from(holder.itemView.context))
                        val inflatedRoot = videoContentBinding.root
                        val targetView = videoContentBinding.vpPostFeed
                        val params = targetView.layoutParams
                        // On medium or expanded screens the player width is fixed at 296dp.
                        // Otherwise it matches the summary width, screen minus 64dp.
                        val itemWidth = if (resized) {
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296f, Resources.getSystem().displayMetrics)
                        } else {
                            appInstance().resources.displayMetrics.widthPixels -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics)
                        }
                        // 横屏视频 16:9，竖屏视频 5:4
                        val itemHeight = if (video.width > video.height) {
                            (itemWidth / 16).toDouble() * 9.0
                        } else {
                            (itemWidth / 5).toDouble() * 4.0
                        }
                        params.width = itemWidth.toInt()
                        // itemWidth is a Float, so the divisions keep fractions. With 888px width,
                        // a landscape video (width > height) gets 888/16×9 = 499.5 → 499px tall. A
                        // portrait or square one gets 888/5×4 = 710.4 → 710px.
                        params.height = itemHeight.toInt()
                        targetView.layoutParams = params
                        // The player cover uses info.cover when it is non-blank and falls back to
                        // video.blurCover otherwise.
                        val randomBlurPic = video.blurCover
                        targetView.setVideoDataSource(
                            VideoDataSource(
                                video.width,
                                video.height,
                                video.source,
                                true,
                                video.duration.toInt(),
                                if (cover.isNullOrBlank()) randomBlurPic else cover,
                                info.tid.toString(),
                                item.author?.uid?.toString() ?: "",
                                info.subject ?: "",
                                "UserUpdateFragment",
                                item.contentTransparent ?: ""
                            )
                        )
                        // Tapping the player opens the post through openPost, which picks the
                        // video detail screen because video is non-null, and reports an exposure.
                        targetView.clickThrottled {
                            openPost(item, false, false, "圈子详情页")
                            reportItemExposure(imagePosition, item)
                        }
                        cvPostContent.addView(inflatedRoot)
                    } else {
                        // Without a video, a non-blank cover is shown as a single image with
                        // totalSize 1, even if imglist also has entries. Only when there is no
                        // cover is the full image list used.
                        if (!cover.isNullOrBlank()) {
                            val coverBean = ImageBean(path = cover ?: "")
                            bindPictures(binding, item, listOf(coverBean), 1)
                        } else if (imgList.isNullOrEmpty().not()) {
                            bindPictures(binding, item, imgList ?: emptyList(), imgLoadSize)
                        }
                    }
                    //圈子名称
                    tvCircleName.text = info?.circle?.name ?: ""
                }
            }

            else -> {
                // Locked layout: padding of 10dp top and 8dp bottom, the lock icon, and the
                // subject as the message. The date and counters stay visible while the title,
                // topics, summary and media are hidden.
                binding.apply {
                    clFeedInfo.isVisible = true
                    // 锁定的帖子
                    exceptionLayout.isVisible = true
                    exceptionLayout.setPadding(
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
                    )
                    exceptionIcon.setImageResource(R.drawable.post_lock_icon)
                    tvVoteNum.isVisible = false
                    exceptionText.text = info?.subject
                    //删除按钮
                    deleteIv.isVisible = false
                    //日期
                    tvPostDate.isVisible = true
                    tvPostLike.isVisible = true
                    //评论
                    tvPostCommentSum.isVisible = true
                    tvPostTitle.isVisible = false
                    tvPostTopics.isVisible = false
                    tvPostSummary.isVisible = false
                    cvPostContent.isVisible = false
                }
            }
        }
        // The listeners from here on are set in every layout. The circle id is converted with
        // toString on a nullable value, so a missing circle passes the text "null".
        binding.llPostCircle.clickThrottled {
            HTAliasRouter.getInstance().getService(CircleService::class.java)?.launchCircleActivity(holder.itemView.context, item.threadBaseInfoVO?.circle?.id.toString(), "关注-信息流", "")
        }
        // These three targets differ only in the openPost arguments. The card body passes (false,
        // false, source label). The comment count passes (true, true, "") so the video screen can
        // open its comment dialog. The hot comment passes (true, false, source label).
        binding.root.clickThrottled {
            openPost(item, false, false, "圈子详情页")
            reportPostClick("昵称", "", item)
            reportItemExposure(imagePosition, item)
        }
        binding.tvPostCommentSum.clickThrottled {
            openPost(item, true, true, "")
            reportPostClick("昵称", "", item)
            reportItemExposure(imagePosition, item)
        }
        binding.tvPostComment.clickThrottled {
            openPost(item, true, false, "圈子详情页")
            reportPostClick("昵称", "", item)
            reportItemExposure(imagePosition, item)
        }
    }

    /**
     * Inflates a new picture container and fills its RecyclerView with imageList. totalSize is
     * given to the container adapter and also sets the grid's column count. The root is added to
     * cvPostContent, which the caller has already cleared.
     */
    private fun bindPictures(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        imageList: List<ImageBean>,
        totalSize: Int
    ) {
        ArticleFlowItemPictureContainerBinding.inflate(LayoutInflater.from(appInstance())).apply {
            ArticleFlowPictureContainerAdapter(appInstance(), totalSize).let { adapter ->
                adapter.setOnItemClickListener { _, _, position ->
                    openPost(item, false, false, "")
                    // The position is read from the holder when the click happens, not captured at
                    // bind time, so the report uses the card's current adapter position.
                    reportItemExposure(holder.bindingAdapterPosition, item)
                }
                recyclerView.isNestedScrollingEnabled = false
                // The container is freshly inflated on each call, so adding the 4dp spacing
                // decoration here does not pile up decorations on one RecyclerView.
                recyclerView.addItemDecoration(SpaceItemDecoration(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()))
                // On medium or expanded screens the images run in one horizontal row. Otherwise a
                // grid is used with 2 columns when totalSize > 1, for example 3 images in a
                // 2-column grid, and 1 column for a single image.
                recyclerView.layoutManager = when {
                    appInstance().isMediumOrExpandedScreen() -> LinearLayoutManager(appInstance(), LinearLayoutManager.HORIZONTAL, false)
                    else -> GridLayoutManager(appInstance(), if (totalSize > 1) 2 else 1)
                }
                recyclerView.adapter = adapter
                adapter.setNewData(imageList)
                binding.cvPostContent.addView(root)
            }
        }
    }

    /**
     * Builds the summary, if requested, followed by each topic formatted through the topic-link
     * string as a clickable span with a trailing space. Two topics give summary + link1 + " " +
     * link2 + " ". Tapping a link launches that topic's page. The result is an immutable
     * SpannedString copy; with both flags false it is empty.
     */
    private fun buildTopicText(topics: List<PostTopicBean>?, summary: CharSequence, appendTopic: Boolean = false, appendSummary: Boolean = false): CharSequence {
        val builder = SpannableStringBuilder()
        if (appendSummary) builder.append(summary)
        if (appendTopic) topics?.let {
            for (topic in topics) {
                builder.appendClickableSpan(
                    appInstance().getString(R.string.article_flow_post_topic_link, topic.name)
                    , ContextCompat.getColor(appInstance(), R.color.community_color_007bff), false
                ) {
                    HTAliasRouter.getInstance().getService(TopicService::class.java)?.launchTopicWithSource(
                        holder.itemView.context, topic.id.toString(),
                        "关注-信息流",
                        ""
                    )
                }
                builder.append(" ")
            }
        }
        return SpannedString(builder)
    }

    /**
     * Fills the exposure bean attached to the card. The tid, subject and uid use Kotlin's nullable
     * toString, so missing values become the text "null". reportItemExposure uses "" for the same
     * cases.
     */
    private fun buildExposureBean(position: Int, item: FeedPostBean): ItemExposureBean {
        val model = ItemExposureBean()
        model.module = "社区-个人中心主态页"
        model.moduleType = "社区"
        model.moduleCode = ""
        model.experimentID = ""
        //在模块的哪个内容位
        model.adPosition = position.toString()
        //帖子的tid
        model.adID = (item.threadBaseInfoVO?.tid).toString()
        //帖子标题
        model.adName = (item.threadBaseInfoVO?.subject).toString()
        // A missing seriesType is passed as 0L. The label is derived from that value together with
        // the image list.
        val seriesTag = getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0L, item.threadBaseInfoVO?.imglist)
        //帖子类型
        model.adStatus = seriesTag
        //uid发帖人uid
        model.adDetail = (item.author?.uid).toString()
        model.contentTransparent = item.contentTransparent ?: ""
        return model
    }

    /**
     * autoLapt and source are forwarded unchanged. A null remote is sent as "1".
     */
    private fun jumpToPost(tid: Long, autoLapt: Boolean, source: String, remote: String?) {
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(
            holder.itemView.context, tid.toString(), autoLapt, source, " ", remote ?: "1"
        )
    }

    /**
     * Navigation happens only when status is non-zero and permissionStatus is non-zero. Videos
     * then open the video detail screen, where commentDialog applies, and other posts open post
     * detail, where autoTop and source apply. When permissionStatus is 0 the subject is shown as a
     * toast instead. When status is 0 but permission is non-zero, nothing happens.
     */
    private fun openPost(item: FeedPostBean, autoTop: Boolean, commentDialog: Boolean = false, source: String = "圈子详情页") {
        item.threadBaseInfoVO?.apply {
            val isVideo = video != null
            val isNormalStatus = (this.status == 0)
            val authPermission = (item.permissionStatus == 0)
            if (!isNormalStatus && !authPermission) {
                if (isVideo) {
                    openPostComment(tid, "UserUpdateFragment", commentDialog, remote)
                } else {
                    jumpToPost(tid, autoTop, source, remote)
                }
            } else if (authPermission) {  //无权限查看
                appInstance().showToastText(subject)
            }
        }
    }

    /**
     * source here is always the fixed value passed by openPost, not the caller's source label. A
     * null remote becomes "1".
     */
    private fun openPostComment(tid: Long, source: String, commentDialog: Boolean, remote: String?) {
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchVideoDetailActivity(holder.itemView.context, tid.toString(), source, commentDialog, remote ?: "1")
    }

    /**
     * Sends a content click with a fixed content type and page name. module and status vary by
     * caller: likes send "1"/"0", follows send "1"/"-1", other taps send "". Missing tid or uid
     * become "".
     */
    private fun reportPostClick(module: String, status: String, item: FeedPostBean) {
        ReportManager.reportContentClickName(
            "帖子",
            "社区-个人中心主态页",
            module,
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0L, item.threadBaseInfoVO?.imglist),
            status,
            item.contentTransparent ?: ""
        )
    }

    /**
     * Reports a click-style event for the card at the given position. contentTransparent is passed
     * twice, once among the leading arguments and once as the last. Missing ids fall back to "".
     */
    private fun reportItemExposure(position: Int, item: FeedPostBean) {
        val contentTransparent = item.contentTransparent ?: ""
        val adPosition = "${position}"
        val adId = item.threadBaseInfoVO?.tid?.toString() ?: ""
        val adName = item.threadBaseInfoVO?.subject ?: ""
        val adDetail = item.author?.uid?.toString() ?: ""
        val adStatus = getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0L, item.threadBaseInfoVO?.imglist)
        ReportManager.reportAdClickWithSearch(
            "社区-个人中心主态页", "社区",
            contentTransparent, "", adPosition, adId, adName, adDetail, adStatus,
            item.contentTransparent ?: ""
        )
    }

    /**
     * Binds the parts of the card that do not depend on deleted or locked state. The follow
     * button, like and comment texts set here can have their visibility changed afterwards by
     * bindContent.
     */
    fun bindData(binding: ArticleFlowItemLayoutBinding, item: FeedPostBean, position: Int) {
        // Only the card whose adapter position equals sendPostCount gets the top-rounded
        // background. Every other card uses the plain container colour.
        if (position == sendPostCount) {
            binding.root.setBackgroundResource(R.drawable.feed_bg_corner_top)
        } else {
            binding.root.setBackgroundResource(BaseCoreR.color.oui_color_container_card)
        }
        val author = item.author
        //头像
        val avatar = author?.avatarUrl ?: ""
        // A missing avatar URL is passed as "". The default head drawable is then shown through
        // the error fallback, cropped into a circle.
        ImageLoader.load(avatar).asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(ContextCompat.getDrawable(appInstance(), R.drawable.user_head_default_place_icon))
            .loadWithListener(binding.ivAuthorAvatar)
        //用户名称
        binding.tvAuthorName.text = author?.nickname ?: ""
        //群头衔
        binding.tvAuthorTag.text = author?.specialGroupName?.trim() ?: ""
        //日期
        binding.tvPostDate.text = item.threadBaseInfoVO?.dateline ?: ""
        //尾记
        binding.tvAuthorSignature.text = item.threadBaseInfoVO?.tail ?: ""
        //帖子热评
        binding.tvPostComment.isVisible = (item.hotPostVO != null)
        // The hot comment is the nickname plus a colon in the primary text colour, followed by the
        // linked comment content. The text is built even when hotPostVO is null, but the view is
        // hidden then.
        val hotBuild = SpannableStringBuilder()
        //昵称
        hotBuild.append(
            "${item.hotPostVO?.nickname ?: ""}：",
            ForegroundColorSpan(ContextCompat.getColor(appInstance(), BaseCoreR.color.oui_color_text_primary)),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val hotLink_Color = appInstance().getColorRes(R.color.community_color_007bff)
        val hotDefault_Color = appInstance().getColorRes(R.color.community_color_000000_55)
        hotBuild.append(
            generateLinkCharSequence(appInstance(), hotLink_Color, hotDefault_Color, item.hotPostVO?.content ?: "")
        )
        binding.tvPostComment.text =
            SpannedString(hotBuild)//内容
        val status: FollowRelation = FollowRelation.fromOrdinal(author?.followStatus ?: 0)
        // A null followStatus maps through ordinal 0. The text colour set in each branch is then
        // replaced by the colour chosen from author.followed, so only the button text stays
        // branch-specific.
        when (status) {
            FollowRelation.FOLLOW_SELF -> {  //自己隐藏关注按钮
                binding.btnFollow.isVisible = false
            }

            FollowRelation.FOLLOW_NONE, FollowRelation.FOLLOW_PASSIVE -> {  //显示 关注(主题色）
                binding.btnFollow.apply {
                    text = context.getString(R.string.article_flow_post_unfollow)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            BaseCoreR.color.oui_color_text_primary
                        )
                    )
                }
            }

            FollowRelation.FOLLOW_ACTIVE -> {  // 已关注(失能)
                binding.btnFollow.apply {
                    text = context.getString(R.string.article_flow_post_followed)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            BaseCoreR.color.oui_color_text_disabled
                        )
                    )
                }
            }

            FollowRelation.FOLLOW_EACH -> {   // 互相关注
                binding.btnFollow.apply {
                    text = context.getString(R.string.article_flow_post_fan_each)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            BaseCoreR.color.oui_color_text_disabled
                        )
                    )
                }
            }

            else -> {}
        }
        //关注按钮颜色
        binding.btnFollow.setTextColor(
            ContextCompat.getColorStateList(
                appInstance(),
                if (item.author?.followed == true) BaseCoreR.color.oui_color_text_disabled else BaseCoreR.color.oui_color_text_primary
            )
        )
        //评论数
        binding.tvPostCommentSum.text = formatCount(item.threadStatVO?.commentCount ?: 0L)
        //点赞数
        binding.tvPostLike.apply {
            text = formatCount(item.threadStatVO?.praise ?: 0L)
            // The checked state mirrors item.praised and is refreshed on every bind, so a reused
            // view does not keep another post's like state.
            isChecked = item.praised  //true 已点赞
        }
        // The current followed flag is passed to onFollowClick as true when following and false
        // when not. The click is reported as "-1" or "1" correspondingly. Without a network only a
        // toast is shown.
        binding.btnFollow.clickThrottled {
            if (isNetworkAvailable()) {
                if (item.author?.followed == true) {
                    flowClick.onFollowClick(true, position)
                    reportPostClick("关注", "-1", item)
                } else {
                    flowClick.onFollowClick(false, position)
                    reportPostClick("关注", "1", item)
                }
            } else {
                appInstance().showToast(R.string.no_net_hint)
            }
        }
    }

    /**
     * bindData must run before bindContent. The viewable layout hides btnFollow and sets the like
     * and comment visibility, overriding what bindData left. All three steps read the same
     * bindingAdapterPosition.
     */
    fun bindItem(item: FeedPostBean, holder: BaseViewHolder) {
        val binding = ArticleFlowItemLayoutBinding.bind(holder.itemView)
        bindData(binding, item, holder.bindingAdapterPosition)
        bindContent(binding, item, holder.bindingAdapterPosition)
        // Exposure data is attached to the item view at bind time. It carries the position and
        // post fields computed by buildExposureBean.
        ReportManager.attachAdExposure(holder.itemView, buildExposureBean(holder.bindingAdapterPosition, item))
    }

    /**
     * Opens the author's user center, passing uid 0 when the author is missing, then sends a
     * nickname click and an exposure report for the given position.
     */
    fun onNicknameClick(item: FeedPostBean, position: Int) {
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(holder.itemView.context, item.author?.uid ?: 0L)
        reportPostClick("昵称", "", item)
        reportItemExposure(position, item)
    }

    /**
     * Runs once all constructor properties are set, so the binding uses itemBean and holder as
     * given. Each new delegate rebinds the whole card.
     */
    init {
        bindItem(itemBean, holder)
    }
}
