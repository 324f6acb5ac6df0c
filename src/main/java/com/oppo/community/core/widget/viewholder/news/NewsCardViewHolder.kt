/*
 * Binds one recommended community post to a feed card: cover image, title, date, like count and a
 * divider, with a tap that opens the post detail and an exposure report on every bind.
 * bindRecommend stores the item and position, which the click report, the like tap, the like
 * result and the animation listener read later. A like runs in two steps: the tap in init checks
 * the network and the praised flag, then calls praiseArticle. onPraiseResult then updates the
 * stored counts, reports the like and either resets the icon or plays the animation. The praised
 * flag blocks repeat taps until the result or the animation end clears it.
 */
package com.oppo.community.core.widget.viewholder.news

import android.animation.Animator
import android.content.res.Resources
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getColorCompat
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.setCornerRadius
import com.oppo.community.core.common.utils.setSafeClick
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.NewsCardItemBinding
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposureView
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

/**
 * spanCount decides which positions hide the divider, and a null reportData turns off both click
 * and exposure reporting.
 */
class NewsCardViewHolder(private val spanCount: Int, private val binding: NewsCardItemBinding, val reportData: ReportData?) :
    CommunityFlowBaseViewHolder(binding.root) {

    /**
     * Replaced on each bind, so the like tap, the like result and the animation end all act on the
     * post currently shown.
     */
    private var recommendInfo: TopPageRecommendFlowVO? = null
    /**
     * Adapter position from the last bind, sent as adPosition in both report calls.
     */
    private var position: Int = 0

    /**
     * Created on the first liked result and attached to the icon only once, then reused across
     * later binds of this holder.
     */
    private var praiseListener: Animator.AnimatorListener? = null

    init {
        binding.apply {
            // Progress 0 is used as the unliked frame and progress 1 as the liked frame.
            praiseIcon.setAnimation("like_praise.json")
            praiseContainer.setSafeClick {
                // Without network the flag is left unchanged, so the user can tap again later.
                if (!isNetworkAvailable()) {
                    itemView.context.showToast(com.oppo.community.core.service.R.string.no_net_hint)
                    return@setSafeClick
                }
                if (praised) {
                    return@setSafeClick
                }
                // The flag stays set until onPraiseResult clears it for a cancel, or the animation
                // end clears it for a like.
                praised = true //不让多次点击
                recommendInfo?.threadInfo?.apply {
                    // A missing tid or uid is sent as 0, and the post's current praised value goes
                    // along with the request.
                    praiseArticle(
                        threadBaseInfoVO?.tid?:0L,
                        author?.uid?:0,
                        this.praised,
                        itemView.hashCode().toString()
                    )
                }
            }
        }
    }

    /**
     * Example: likeNum 0 hides the number and sets the icon margin to 0dp, while likeNum 5 shows
     * the formatted count with a 2dp margin.
     */
    private fun updateLikeState(isLike: Boolean, likeNum: Int, isNeedSetProgress: Boolean) {
        // Callers pass false while the like animation is playing, so the icon is not jumped to its
        // last frame.
        if (isNeedSetProgress) {
            binding.praiseIcon.progress = if (isLike.not()) 0f else 1f
        }

        if (likeNum <= 0) {
            binding.praiseNum.isVisible = false
        } else {
            binding.praiseNum.isVisible = true
            binding.praiseNum.text = formatCount(likeNum.toLong())
        }
        // The margin is changed only when the icon sits in a ConstraintLayout, and the params are
        // set again so the change is applied.
        binding.praiseIcon.layoutParams?.apply {
            if (this is ConstraintLayout.LayoutParams) {
                this.marginEnd = DisplayUtil.dip2px(if (likeNum > 0) 2f else 0f)
                binding.praiseIcon.layoutParams = this
            }
        }
    }

    /**
     * A post counts as a video when it has a video object, and video posts open the video screen.
     * There scroll asks for the comment dialog, while ordinary posts use scroll to auto-scroll.
     */
    private fun openPost(thread: FeedPostContentBean, scroll: Boolean) {
        val isVideo = thread.video != null
        val postService = HTAliasRouter.getInstance().getService(PostService::class.java)
        if (isVideo) {
            postService?.launchVideoDetailActivity(
                itemView.context,
                thread.tid.toString(),
                "官方精选-社区热帖",
                openCommentDialog = scroll,
                support_preview = thread.remote
            )
        } else {
            postService?.launchPostDetailActivity(
                itemView.context,
                thread.tid.toString(),
                autoScroll = scroll,
                source = "官方精选-社区热帖", content_transparent = " ", support_preview = thread.remote,
                isNinePictureType = PostDataUtil.isValidPostData(thread.seriesType.toInt(), thread.imglist?.size ?: 0, thread.subject),
            )
        }
    }
    /**
     * Empty contentName and contentStatus mean a plain card tap, while onPraiseResult passes the
     * like label and "1" or "0". firstPath joins pageName and tabName with no separator.
     */
    private fun reportItemClick(contentName: String? = "", contentStatus: String = "", item: FeedPostBean) {
        reportData?.apply {
            reportContentClick(
                firstPath = "${pageName}$tabName",
                secondPath = moduleCode,
                moduleName = moduleName,
                moduleId = moduleId,
                adPosition = position.toString(),
                weight = weight,
                transparent = item.contentTransparent ?:"",
                contentName = contentName,
                adType = getContentTypeName(1),
                adName = item.threadBaseInfoVO?.subject?:"",
                adStyle = getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType?:0L,item.threadBaseInfoVO?.imglist),
                code = omsId,
                adModule = adModule,
                adTitle = adTitle,
                contentStatus = contentStatus,
                contentId = item.threadBaseInfoVO?.tid?.toString() ?: "",
            )

        }
    }



    /**
     * Nothing opens or is reported when the item has no threadBaseInfoVO.
     */
    private fun onItemClick(item: FeedPostBean) {
        item.threadBaseInfoVO?.apply {
            openPost(this, false)
            reportItemClick("",  "",item)
        }
    }

    /**
     * The divider hides on the first row: with spanCount 1 only at position 0, otherwise at
     * positions 0 and 1, so position 2 in a two-column grid shows it.
     */
    override fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {
        recommendInfo = infoBean
        this.position = position
        infoBean.threadInfo?.apply post@{
            // A recycled holder may have been hidden by an earlier bind with no threadInfo, so it
            // is shown again here.
            binding.root.isVisible = true
            val imageUrl = this.threadBaseInfoVO?.cover
            val imgList = this.threadBaseInfoVO?.imglist
            val video = this.threadBaseInfoVO?.video
            binding.playerImage.isVisible = video != null

            // The 8dp radius uses system display metrics, so at density 3 it becomes 24 pixels.
            binding.coverImage.setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )

            //singleSpanCount 分割线
            binding.dividerLine.isGone = if (spanCount == 1) position <= 0 else position <= 1

            // Cover order: a video post uses its cover, or the video's blurCover when the cover is
            // blank. Otherwise the cover is used, then the first image of imglist, and last the
            // placeholder.
            if (video != null) {
                val path = if (imageUrl.isNullOrBlank()) video.blurCover else imageUrl
                // The requested width is 161dp in system pixels, which is 483 at density 3.
                ImageLoader.loadImageUrl(
                    buildResizedImageUrl(path,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 161f, Resources.getSystem().displayMetrics
                        ).toInt()
                    ), false
                ).defaultImage(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                    .load(binding.coverImage)
            } else if (!imageUrl.isNullOrBlank()) {
                ImageLoader.loadImageUrl(
                    buildResizedImageUrl(imageUrl,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 161f, Resources.getSystem().displayMetrics
                        ).toInt()
                    ), false
                ).defaultImage(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                    .load(binding.coverImage)
            } else if (!imgList.isNullOrEmpty()) {
                ImageLoader.loadImageUrl(
                    buildResizedImageUrl(imgList.getOrNull(0)?.path ?: "",
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 161f, Resources.getSystem().displayMetrics
                        ).toInt()
                    ), false
                ).defaultImage(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                    .load(binding.coverImage)
            } else {
                // The placeholder is set directly so a recycled view never keeps the previous
                // post's image.
                binding.coverImage.setImageResource(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
            }

            binding.timeText.text = this.threadBaseInfoVO?.dateline ?: ""

            val subject = this.threadBaseInfoVO?.subject
            // The summary stands in for a blank subject, and the title view hides when both are
            // blank.
            val title = (if (subject.isNullOrBlank()) this.threadBaseInfoVO?.summary else this.threadBaseInfoVO?.subject)
            binding.titleText.isVisible = !title.isNullOrBlank()
            title?.let {
            binding.titleText.text =
                generateLinkCharSequence(
                    itemView.context,
                    urlColor = itemView.context.getColorCompat(
                        com.oppo.community.core.service.R.color.community_color_007bff
                    ),
                    linkColor = itemView.context.getColorCompat(
                        com.heytap.store.base.core.R.color.oui_color_text_primary,
                    ),
                    content = title
                )
            }

            // Progress is set directly here, so a rebound card shows the final liked state with no
            // animation.
            updateLikeState(this.praised, this.threadStatVO?.praise?.toInt() ?: 0, true)

            // The listener captures the post bound now, so each rebind replaces the target of the
            // tap.
            binding.root.setOnClickListener {
                onItemClick(this)
            }
            // adName uses the raw subject, so it is empty when the card shows the summary instead.
            reportData?.apply {
                reportContentExposureView(
                    firstPath = "${pageName}$tabName",
                    secondPath = moduleCode,
                    moduleName = moduleName,
                    moduleId = moduleId,
                    adPosition = position.toString(),
                    weight = weight,
                    transparent = this@post.contentTransparent ?:"",
                    adType = getContentTypeName(1),
                    adName = subject?:"",
                    contentId = this@post.threadBaseInfoVO?.tid?.toString() ?: "",
                    adStyle = getSeriesTypeLabel(
                        this@post.threadBaseInfoVO?.seriesType ?: 0L,
                        this@post.threadBaseInfoVO?.imglist
                    ),
                    code = omsId,
                    adModule = adModule,
                    adTitle = adTitle,
                    view = binding.layoutView
                )
            }
        } ?: run {
            // A card with no threadInfo is hidden and nothing is reported.
            binding.root.isVisible = false
        }

    }

    override fun onPraiseResult(articleId: String, praiseStatus: Boolean) {
        super.onPraiseResult(articleId, praiseStatus)
        // Stops here when clearedForOtherPost returns true for the bound tid and the articleId
        // from the result.
        if (clearedForOtherPost(recommendInfo?.threadInfo?.threadBaseInfoVO?.tid, articleId)) return
        recommendInfo?.threadInfo?.apply post@{
            // The like is reported before the counts change, with contentStatus "1" when
            // praiseStatus is true and "0" otherwise.
            reportItemClick(contentName = "点赞",
                contentStatus = if (praiseStatus) "1" else "0",item = this)
            // The stored status is the inverse of the flag: a true result stores 0 and lowers the
            // count by one. A false result stores 1 and raises it, so 4 becomes 5.
            this.praiseStatus = if (praiseStatus) 0 else 1
            threadStatVO?.apply {
                praise = if (this@post.praiseStatus == 0) praise - 1 else praise + 1
            }
            if (praiseStatus) {
                //取消点赞
                this@NewsCardViewHolder.updateLikeState(this.praised, this.threadStatVO?.praise?.toInt() ?: 0, true)
                this@NewsCardViewHolder.praised = false //不让多次点击
            } else {
                //显示动画
                if (praiseListener == null) {
                    praiseListener = object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        // Tapping is re-enabled only after the praise animation ends, and the icon
                        // is held on the frame of the post bound now.
                        override fun onAnimationEnd(animation: Animator) {
                            this@NewsCardViewHolder.praised = false //不让多次点击
                            binding.praiseIcon.progress =
                                if (recommendInfo?.threadInfo?.praised == true) 1f else 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                    // Attaching only when the listener is first created keeps the holder from
                    // stacking duplicate listeners on the icon.
                    binding.praiseIcon.addAnimatorListener(praiseListener)
                }
                binding.praiseIcon.playAnimation()

                // The count updates at once while the icon progress is left to the running
                // animation.
                this@NewsCardViewHolder.updateLikeState(this.praised, this.threadStatVO?.praise?.toInt() ?: 0, false)
            }
        }
    }

}
