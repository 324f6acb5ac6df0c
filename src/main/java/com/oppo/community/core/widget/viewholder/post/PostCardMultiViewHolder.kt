/*
 * Binds one recommend-feed post into a multi-column card: its cover, its title or summary, a vote
 * count or a like count, the author, video and live markers, and an exposure report. bindRecommend
 * stores the item and its position. The click handlers, set up once in init, read those stored
 * values on each tap, so a recycled holder always acts on the post bound last. A like tap sets the
 * inherited praised flag and sends the request through praiseArticle. onPraiseResult then changes
 * the stored status and count, and either redraws at once or plays the Lottie animation, which
 * clears the flag when it ends.
 */
package com.oppo.community.core.widget.viewholder.post

import android.animation.Animator
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isNetConnected
import com.oppo.community.core.common.utils.roundCorners
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.singleClick
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.PostCardMultiItemBinding
import com.oppo.community.core.widget.util.MultiFlowCoverUtil
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposureView
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

/**
 * 多列卡片帖子列表
 *
 * @param spanCount 多列卡片需要的列
 */
class PostCardMultiViewHolder(private val spanCount: Int, private val binding: PostCardMultiItemBinding, val reportData: ReportData?) :
    CommunityFlowBaseViewHolder(binding.root) {

    /**
     * Set only in bindRecommend. Until the first bind it is null, and then every click handler and
     * onPraiseResult does nothing with post data.
     */
    private var recommendInfo: TopPageRecommendFlowVO? = null

    var clickListener: ((Int) -> Unit)? = null

    /**
     * Created on the first like result and attached to the Lottie view once. Later likes reuse it,
     * so listeners never pile up on a recycled holder.
     */
    private var praiseAnimatorListener: Animator.AnimatorListener? = null

    /**
     * Adapter position from the latest bindRecommend. Click and exposure reports send it as a
     * string.
     */
    private var position: Int = 0

    /**
     * Corners are rounded by 12dp, converted with the system display metrics rather than the
     * view's own context.
     */
    init {
        // 设置该卡片的圆角
        binding.root.roundCorners(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
        )

        // 整个区域点击事件
        binding.root.singleClick(500) {
            // Navigation and the click report run only when both the thread and its base info
            // exist. Otherwise the tap is ignored and callback is not invoked.
            val tagThreadInfo = recommendInfo?.threadInfo
            val threadBaseInfoVO =
                tagThreadInfo?.threadBaseInfoVO
            if (tagThreadInfo != null && threadBaseInfoVO != null) {
                callback?.invoke()
                navigateToPost(threadBaseInfoVO, false)
                reportClickEvent("", "", tagThreadInfo)
            }
        }
        // callback fires before the author check, so it runs even when the post has no author. The
        // user center opens and the "头像" click is reported only when an author exists.
        binding.imgCommunityUser.singleClick(500) {
            callback?.invoke()
            val ser = HTAliasRouter.getInstance()
                .getService(UserCenterService::class.java)
            val tagThreadInfo = recommendInfo?.threadInfo
            val author = tagThreadInfo?.author
            author?.let {
                ser?.launchUserCenter(
                    itemView.context,
                    it.uid
                )
                reportClickEvent("头像", "", tagThreadInfo)
            }
        }
        // Unlike the avatar, a tap on the name neither invokes callback nor sends a click report.
        binding.tvCommunityUserName.singleClick(500) {
            HTAliasRouter.getInstance()
                .getService(UserCenterService::class.java)?.let { ser ->
                    val tagThreadInfo = recommendInfo?.threadInfo
                    val author = tagThreadInfo?.author
                    author?.let {
                        ser.launchUserCenter(
                            itemView.context,
                            it.uid
                        )
                    }
                }
        }
        // 设置动画
        binding.lottieLikeNum.setAnimation("like_praise.json")
        // Checks run in order: no network shows a toast, and a set praised flag drops the tap. The
        // flag is set before the request so fast double taps send only one. It is cleared in
        // onPraiseResult on the unlike path, or in onAnimationEnd on the like path.
        binding.clLikePrise.singleClick(500) {
            if (!isNetConnected()) {
                itemView.context.showToast(R.string.no_net_hint)
                return@singleClick
            }
            //防止重复点赞，点赞状态改变会通知
            if (praised) {
                return@singleClick
            }
            callback?.invoke()
            //通过标志控制逻辑。点赞状态改变，会通知。
            praised = true
            LogUtils.debug("PostCardMultiViewHolder", "itemView.hashCode(): ${itemView.hashCode()}")

            // 点赞文章
            val tagThreadInfo = recommendInfo?.threadInfo
            tagThreadInfo?.let {
                // A missing tid or author uid is sent as 0. The last argument is the itemView hash
                // as text, the same value logged above.
                praiseArticle(
                    it.threadBaseInfoVO?.tid ?: 0,
                    it.author?.uid ?: 0,
                    it.praised, "${itemView.hashCode()}"
                )
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadCoverImage(url: String, size: IntArray) {
        // size holds width at index 0 and height at index 1. If either is 0 or negative,
        // estimatedHeight stays 0 and the card falls into the wide-image branch.
        val w = size[0]
        val h = size[1]
        // Column width is the screen width minus 32dp of margins and one 4dp gap per extra column,
        // split evenly. Example with a 1080px screen at density 3 and spanCount 2: (1080 - 96 -
        // 12) / 2 = 486.
        val screenWidth = DisplayUtil.getScreenWidth(itemView.context)

        // 期望高度
        var estimatedHeight = 0
        // 图片修改后的高度
        var realHeight = 0
        // 卡片宽度（每一列）
        val oneColumnWidth =
            (screenWidth - DisplayUtil.dip2px(32f) - (spanCount - 1) * DisplayUtil.dip2px(4f)) / spanCount

        // 卡片高度计算需要根据卡片宽度计算
        // 首先计算期望高度，并根据期望高度和初始设定的最大最小高度决定图片的高度
        //宽高相对比图片越小，当图片宽度固定的时候，转为IMAGEVIEW后的高度越高。
        val smallImageHeight = oneColumnWidth * 3 / 4
        // With a 486px column the allowed range is 364 to 567px. A 1000x800 image gives 800 * 486
        // / 1000 = 388, which falls in range and is used as is.
        val largeImageHeight = oneColumnWidth * 7 / 6
        if (w > 0 && h > 0) {
            estimatedHeight = h * oneColumnWidth / w
        }

        //根据还原图片的长宽比，设置ImageView的高度和缩放方式
        val layoutParams = binding.imgCommunityContent.layoutParams as ConstraintLayout.LayoutParams
        // Heights below the range are raised to the 3:4 height, and heights above it are capped at
        // the 7:6 height. Only the capped long image switches to MATRIX, which draws from the
        // top-left without scaling to fit.
        if (estimatedHeight in smallImageHeight..largeImageHeight) {
            binding.imgCommunityContent.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.imgCommunityContent.adjustViewBounds = false
            layoutParams.height = estimatedHeight
        } else if (estimatedHeight < smallImageHeight) { // 宽图
            binding.imgCommunityContent.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.imgCommunityContent.adjustViewBounds = false
            layoutParams.height = smallImageHeight
        } else { // 长图
            binding.imgCommunityContent.scaleType = ImageView.ScaleType.MATRIX
            binding.imgCommunityContent.adjustViewBounds = false
            layoutParams.height = largeImageHeight
        }
        realHeight = layoutParams.height
        binding.imgCommunityContent.layoutParams = layoutParams

        if (url.isNotEmpty()) {
            // The Glide load runs 50ms later on the image view's queue, after the new layout
            // params are applied. No load is scheduled for an empty url.
            binding.imgCommunityContent.postDelayed({
                loadGlideImage(this, url, oneColumnWidth, realHeight)
            }, 50)
        }
    }

    /**
     * 加载图片
     */
    private fun loadGlideImage(
        holder: PostCardMultiViewHolder,
        url: String,
        oneColumnWidth: Int,
        realHeight: Int
    ) {
        // Returns without loading when the context is not an Activity, or the Activity is
        // destroyed or finishing.
        val activity = holder.itemView.context as? Activity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        // The cache signature joins url, width and height, so the same url shown at a different
        // card size is cached as a separate entry.
        val options = RequestOptions().signature(ObjectKey("$url-$oneColumnWidth-$realHeight"))

        Glide.with(holder.itemView.context).setDefaultRequestOptions(options).load(url)
            .into(holder.binding.imgCommunityContent)
    }

    //跳转文章详情页
    private fun navigateToPost(thread: FeedPostContentBean, sync: Boolean) {
        // A post with a video opens the video detail page, and any other post opens the post
        // detail page. The source text is pageName and tabName joined by "-". When reportData is
        // null, Kotlin string concatenation gives the text "null-null".
        val videoInfo = thread.video
        HTAliasRouter.getInstance().getService(
            PostService::class.java
        )?.let {
            if (videoInfo != null) {
                it.launchVideoDetailActivity(
                    itemView.context,
                    thread.tid.toString(),
                    reportData?.pageName + "-" + reportData?.tabName,
                    sync, thread.remote
                )
            } else {
                // The last argument comes from PostDataUtil.isValidPostData, using the series
                // type, the image count (0 when there is no list) and the subject.
                it.launchPostDetailActivity(
                    itemView.context, thread.tid.toString(),
                    sync,
                    reportData?.pageName + "-" + reportData?.tabName,
                    " ", thread.remote,
                    PostDataUtil.isValidPostData(
                        thread.seriesType.toInt(),
                        thread.imglist?.size ?: 0,
                        thread.subject
                    )
                )
            }
        }
    }

    // 上报点击事件
    private fun reportClickEvent(
        inContentTitle: String = "",
        inContentStatus: String = "",
        tagThreadInfo: FeedPostBean
    ) {
        // Nothing is reported when reportData is null. The page name here is pageName and tabName
        // joined with no separator, unlike the navigation source text.
        reportData?.run {
            reportContentClick(
                pageName + tabName,
                this.moduleCode,
                this.omsId,
                this.moduleName,
                this.moduleId,
                this@PostCardMultiViewHolder.position.toString(),
                this.weight,
                tagThreadInfo.contentTransparent ?: "",
                null,
                getContentTypeName(1),
                tagThreadInfo.threadBaseInfoVO?.subject ?: "",
                getSeriesTypeLabel(
                    tagThreadInfo.threadBaseInfoVO?.seriesType
                        ?: 0L,
                    tagThreadInfo.threadBaseInfoVO?.imglist
                ),
                null,
                this.adTitle,
                null,
                this.adModule,
                inContentTitle,
                inContentStatus,
                tagThreadInfo.threadBaseInfoVO?.tid?.toString() ?: ""
            )
        }
    }

    /**
     * Without a nickname, both the avatar and the name are INVISIBLE, so they keep their space.
     * With a nickname but no avatar URL, only the avatar is GONE and the name stays.
     */
    private fun bindAuthorInfo(tagThreadInfo: FeedPostBean) {
        val author: FeedAuthorBean? = tagThreadInfo.author
        val nickName = author?.nickname
        val userImgUrl = author?.avatarUrl
        if (nickName.isNullOrEmpty()) {
            binding.imgCommunityUser.visibility = View.INVISIBLE
            binding.tvCommunityUserName.visibility = View.INVISIBLE
        } else {
            binding.tvCommunityUserName.visibility = View.VISIBLE
            if (userImgUrl.isNullOrEmpty()) {
                binding.imgCommunityUser.visibility = View.GONE
            } else {
                binding.imgCommunityUser.visibility = View.VISIBLE
                ImageLoader.loadImage(userImgUrl).cornerRadius(DisplayUtil.dip2px(9f)).load(
                    binding.imgCommunityUser
                )
            }
            binding.tvCommunityUserName.text = nickName
        }
    }

    //设置点赞LottieView和点赞数控件的数据显示
    private fun bindLikeState(tagThreadInfo: FeedPostBean, praised: Boolean, count: Int, needSetProgress: Boolean = true) {
        // Callers pass false while the like animation plays, so the running frame is not forced to
        // the end or the start.
        if (needSetProgress) {
            binding.lottieLikeNum.progress = if (praised) 1f else 0f
        }
        // The like count shows only when voteType is -1 and the count is above 0. Any other
        // voteType, or a count of 0 or less, hides it.
        if (tagThreadInfo.voteType == -1) {
            if (count <= 0) {
                binding.tvCommunityLikeNum.visibility = View.GONE
            } else {
                binding.tvCommunityLikeNum.visibility = View.VISIBLE
                //点赞数显示控件，设置点赞数显示
                binding.tvCommunityLikeNum.text = formatCount(count.toLong())
            }
        } else {
            binding.tvCommunityLikeNum.visibility = View.GONE
        }
        val layoutParams = binding.lottieLikeNum.layoutParams
        // Skips the margin change when the Lottie view is not laid out in a ConstraintLayout. The
        // count visibility set above still applies.
        if (layoutParams == null || layoutParams !is ConstraintLayout.LayoutParams) return

        // A 2dp end margin is added only when there is a count to sit beside the icon.
        layoutParams.marginEnd =
            DisplayUtil.dip2px(if (count > 0) 2f else 0f)
        binding.lottieLikeNum.layoutParams = layoutParams
    }

    /**
     * The image is cleared three ways before the new load, so a recycled view does not briefly
     * show the previous post's cover.
     */
    private fun bindCoverImage(coverBean: ImageBean?) {
        val ivCommunityContent = binding.imgCommunityContent
        //清除缓存数据
        ivCommunityContent.setImageBitmap(null)
        ivCommunityContent.setImageResource(android.R.color.transparent)
        ivCommunityContent.setImageDrawable(null)

        LogUtils.info("PostCardMultiViewHolder", " changeImgScaleType spanCount = $spanCount")
        val screenType =
            OStoreScreenAdapterUtil.getScreenType(itemView.context ?: ContextGetterUtils.getContext())

        // The column count used for sizing comes from the screen type, not the constructor value,
        // which this method only logs: 600 gives 3, 840 gives 4, and any other value gives 2.
        var spanCount = 2

        when (screenType) {
            600 -> {
                spanCount = 3
            }
            840 -> {
                spanCount = 4
            }
            else -> {
                spanCount = 2
            }
        }
        if (coverBean != null) {
            ivCommunityContent.visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = ivCommunityContent.layoutParams

            // 卡片宽度（每一列）
            val oneColumnWidth =
                (appContext()
                    .resources.displayMetrics.widthPixels - DisplayUtil.dip2px(32f) - (spanCount - 1) * DisplayUtil.dip2px(
                    4f
                )) / spanCount

            // 期望高度
            var estimatedHeight = computeCoverHeight(coverBean, oneColumnWidth)

            // The height rules are tried in order. A video with a landscape cover is 16:9. Any
            // other cover is capped at 1.5 times the column width. A cover where isLong() is true
            // keeps its computed height. A cover whose integer width/height is above 1 becomes
            // 16:9. Example with a 486px column: a 2000x900 cover gives 2000/900 = 2, so the
            // height is 486 / 16 * 9 = 30 * 9 = 270. A 1200x900 cover gives 1, so it keeps 364.
            val video = recommendInfo?.threadInfo?.threadBaseInfoVO?.video
            // 视频，封面是横图
            if (video != null && coverBean.width > coverBean.height) {
                estimatedHeight = oneColumnWidth / 16 * 9
            } else {
                // 高度取宽度的1.5倍和估值高度中小的一个值
                estimatedHeight =
                    if (oneColumnWidth * 1.5 < estimatedHeight) {
                        (oneColumnWidth * 1.5).toInt()
                    } else if (coverBean.isLong()) { // 长图
                        // 不做处理
                        estimatedHeight
                    } else {
                        // 原图宽高比（整除）大于1时，设置成 16:9
                        if (coverBean.height != 0 && coverBean.width.div(coverBean.height) > 1) {
                            // The division by 16 happens first, so the result is rounded down in
                            // steps of 9px.
                            oneColumnWidth / 16 * 9
                        } else {
                            estimatedHeight
                        }
                    }
            }

            layoutParams.width = oneColumnWidth
            layoutParams.height = estimatedHeight
            ivCommunityContent.layoutParams = layoutParams
            if (coverBean.isLong()) {
                // For long images the crop is taken from the source size: 32:45 from the top for
                // portrait images, 16:9 from the center otherwise. Glide performs the crop, and
                // the view keeps the height set above.
                val targetW = coverBean.width
                val targetH =
                    if (coverBean.height > coverBean.width) {
                        targetW * 45 / 32
                    } else {
                        targetW * 9 / 16
                    }

                val cropType =
                    if (coverBean.height > coverBean.width) {
                        CropTransformation.CropType.TOP
                    } else {
                        CropTransformation.CropType.CENTER
                    }
                Glide.with(itemView.context)
                    .load(coverBean.path)
                    .placeholder(
                        ContextCompat
                            .getDrawable(
                                itemView.context,
                                R.drawable.ic_base_feed_placeholder_one
                            )
                    )
                    .apply(
                        RequestOptions.bitmapTransform(
                            CropTransformation(
                                targetW, targetH, cropType
                            )
                        ).error(R.drawable.ic_base_feed_placeholder_one)
                    )
                    .into(ivCommunityContent)
            } else {
                // Other covers are requested at the card's exact width and height through
                // buildResizedImageUrl and shown with center crop.
                ImageLoader.loadImageUrl(buildResizedImageUrl(coverBean.path,oneColumnWidth, estimatedHeight), false)
                    .defaultImage(com.oppo.community.core.widget.R.drawable.post_ic_feed_image_placeholder_two)
                    .placeholder(com.oppo.community.core.widget.R.drawable.post_ic_feed_image_placeholder_two)
                    .scaleType(ImageView.ScaleType.CENTER_CROP).load(ivCommunityContent)
            }
        } else {
            ivCommunityContent.visibility = View.GONE
        }
    }

    /**
     * Example with a 486px column: a 1200x900 image is not portrait, so the fallback is 486 * 9 /
     * 16 = 273. It is not long, so the result is the proportional height, 900 * (486 / 1200) =
     * 364.
     */
    private fun computeCoverHeight(imageBean: ImageBean, width: Int): Int {
        // 对横图16:9，竖图32:45
        val height =
            if (imageBean.height > imageBean.width) {
                width * 45 / 32
            } else {
                width * 9 / 16
            }
        // 长图不做处理
        if (imageBean.isLong()) {
            // Long images get the fixed 32:45 or 16:9 height instead of their true ratio.
            return height
        }

        // 根据图片的宽比例，计算长度。
        val imgHeight =
            if (imageBean.height == 0 || imageBean.width == 0) {
                // A missing width or height yields a square, with the height equal to the column
                // width.
                width
            } else {
                (imageBean.height * (width.toFloat() / imageBean.width)).toInt()
            }

        return imgHeight
    }

    override fun bindRecommend(
        infoBean: TopPageRecommendFlowVO,
        position: Int
    ) {
        // Both values are stored before any view is updated, because the click handlers and the
        // reports read them later.
        this.recommendInfo = infoBean
        this.position = position

        val tagThreadInfo = infoBean.threadInfo
        // When threadInfo is null, no view is touched, so the card keeps whatever a previous bind
        // showed.
        if (tagThreadInfo != null) {
            val postInfo = tagThreadInfo.threadBaseInfoVO
            val imgs = postInfo?.imglist
            val video = tagThreadInfo.threadBaseInfoVO?.video
            // The cover image is built from the post's cover url and size; a blank cover gives
            // none.
            val coverBean = tagThreadInfo.threadBaseInfoVO?.takeIf { !it.cover.isNullOrBlank() }?.let {
                // A missing cover width or height is passed as given. The cover helper receives
                // the video and the cover and decides what to show.
                ImageBean(path = it.cover ?: "", width = it.coverWidth, height = it.coverHeight)
            }
            //========设置封面数据========
            MultiFlowCoverUtil.bindCover(video, coverBean, binding.imgCommunityContent)
            // The live tag is visible only when the first image's imageType is 3. It is hidden
            // when there are no images.
            binding.liveTagContainer.visibility = if (imgs?.getOrNull(0)?.imageType == 3)View.VISIBLE else View.GONE
            //========设置标题或其它样式========
            var tagId = 0
            val title = postInfo?.subject

            // A blank subject falls back to the summary. The title view is hidden when both are
            // empty.
            var titleStyle =
                if (title.isNullOrBlank())
                    postInfo?.summary
                else
                    postInfo?.subject
            // voteType -1 shows the like icon and count. Any other value shows the vote count
            // instead, with a title icon: vote for 0, pk for 1, and none otherwise.
            if (tagThreadInfo.voteType == -1) {
                binding.lottieLikeNum.visibility = View.VISIBLE
                binding.tvCommunityLikeNum.visibility = View.VISIBLE
                binding.tvVoteNum.visibility = View.GONE
            } else {
                tagId = when (tagThreadInfo.voteType) {
                    0 -> {
                        R.drawable.post_ic_tag_vote
                    }
                    1 -> {
                        R.drawable.post_ic_tag_pk
                    }
                    else -> {
                        0
                    }
                }
                binding.tvVoteNum.visibility = View.VISIBLE
                binding.tvVoteNum.text = "${formatCount(tagThreadInfo.voteCount)}人参与"
                binding.lottieLikeNum.visibility = View.GONE
                binding.tvCommunityLikeNum.visibility = View.GONE
            }
            //========设置标题内容========
            binding.tvCommunityTitle.setIconResource(tagId, titleStyle ?: "")
            binding.tvCommunityTitle.visibility =
                if (titleStyle.isNullOrEmpty()) View.GONE else View.VISIBLE

            // bindLikeState runs after the vote branch and can hide the like count again when the
            // count is 0. In the vote branch it leaves the count hidden.
            bindAuthorInfo(tagThreadInfo)
            val isLiked = tagThreadInfo.praised
            val count = tagThreadInfo.threadStatVO?.praise?.toInt() ?: 0
            bindLikeState(tagThreadInfo, isLiked, count)

            binding.imgCommunityVideo.visibility = if (video == null) View.GONE else View.VISIBLE
            // Exposure is reported on every bind, and the exposure layout is passed along with the
            // post's ids and labels.
            reportData?.run {
                reportContentExposureView(
                    pageName + tabName,
                    this.moduleCode,
                    this.omsId,
                    this.moduleName,
                    this.moduleId,
                    this@PostCardMultiViewHolder.position.toString(),
                    this.weight,
                    tagThreadInfo.contentTransparent ?: "",
                    "9999",
                    getContentTypeName(1),
                    postInfo?.subject ?: "",
                    getSeriesTypeLabel(
                        postInfo?.seriesType
                            ?: 0L,
                        postInfo?.imglist
                    ),
                    "",
                    this.adModule,
                    this.adTitle,
                    postInfo?.tid?.toString() ?: "",
                    binding.exposureLayout,
                )
            }

        }
    }

    override fun onPraiseResult(articleId: String, praiseStatus: Boolean) {
        super.onPraiseResult(articleId, praiseStatus)
        // The result is ignored when clearedForOtherPost returns true for this holder's current
        // tid and the result's article id.
        if (clearedForOtherPost(recommendInfo?.threadInfo?.threadBaseInfoVO?.tid, articleId)) return

        val tagThreadInfo = recommendInfo?.threadInfo
        tagThreadInfo?.let { tagInfo ->
            //上报
            reportClickEvent("点赞", if (praiseStatus) "1" else "0", tagInfo)
            // A true praiseStatus sets praiseStatus to 0 and lowers the stored count by 1. A false
            // one sets it to 1 and raises the count by 1.
            tagInfo.praiseStatus = if (!praiseStatus) 1 else 0
            tagInfo.threadStatVO?.let {
                it.praise =
                    if (tagInfo.praiseStatus == 0) {
                        it.praise.minus(1)
                    } else {
                        it.praise.plus(1)
                    }
            }
            // On this path the views are redrawn at once and the flag is cleared immediately,
            // since no animation plays.
            if (praiseStatus) {// 取消点赞立即刷新
                bindLikeState(tagInfo, tagInfo.praised, tagInfo.threadStatVO?.praise?.toInt() ?: 0)
                praised = false
            } else {// 点赞时，以动画结束时作为标志(监听动画结束)
                if (praiseAnimatorListener == null) {
                    val listener = object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Reads the holder's current item, so if the card was rebound during the
                        // animation, the final frame matches the new post.
                        override fun onAnimationEnd(animation: Animator) {
                            praised = false
                            binding.lottieLikeNum.progress =
                                if (recommendInfo?.threadInfo?.praised == true) 1f else 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                    praiseAnimatorListener = listener
                    this.binding.lottieLikeNum.addAnimatorListener(listener)
                }
                this.binding.lottieLikeNum.playAnimation()
                // needSetProgress is false so the running animation's progress is not reset.
                // onAnimationEnd later sets it to the frame of the post bound now.
                bindLikeState(tagInfo, tagInfo.praised, tagInfo.threadStatVO?.praise?.toInt() ?: 0, false)
            }
        }
    }

}
