/*
 * Binds each topic-detail post into a waterfall card: it sizes and loads the cover, shows the
 * author, the title and either praise or vote info, and wires clicks to routing services and
 * reporting. convert and the payload branch of onBindViewHolder both bind the item view and pass
 * it to bindItem, together with the post's index in the data list. That index becomes the ad
 * position in exposure and click reports. Praise taps go to the shared TopicDetailViewModel, and
 * the praise animation calls back into it when it ends. contentId is mutable adapter state copied
 * into every report bean, so it must be set before items are bound for reports to carry it.
 */
package com.oppo.community.feature.topic.ui.detail

import android.animation.Animator
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.getColorCompat
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.setOnClickListenerWithThrottle
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.TopicCropTransformation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.service.util.hasLiveImage
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.TopicArticleBean
import com.oppo.community.feature.topic.databinding.TopicItemTopicDetailWaterfallThreadBinding
import com.oppo.community.feature.topic.viewmodel.detail.TopicDetailViewModel
import com.heytap.store.base.core.R as BaseCoreR
import com.oppo.community.core.service.R as ServiceR

/**
 * The item layout is fixed by the constructor. The view model is shared with the screen and
 * receives praise requests and animation-end notices.
 */
class TopicDetailAdapter(
    private val viewModel: TopicDetailViewModel
) : BaseQuickAdapter<TopicArticleBean, BaseViewHolder>(
    R.layout.topic_item_topic_detail_waterfall_thread
) {

    /**
     * Holds only the listener created by the latest bind that played a praise animation; every
     * such bind replaces it.
     */
    var animatorListener: Animator.AnimatorListener? = null
    /**
     * Read each time a report bean is built, so a change affects cards bound or clicked
     * afterwards.
     */
    var contentId: String = ""

    private fun bindItem(
        vb: TopicItemTopicDetailWaterfallThreadBinding,
        item: TopicArticleBean,
        position: Int,
    ) {
        // 封面
        val imgInfo = item.getCoverBean()
        // With no cover bean, sizing and loading are skipped and the cover view is hidden further
        // down.
        if (imgInfo != null) {
            val coverLp = vb.ivPostCover.layoutParams

            // Medium or expanded screens lay cards out in three columns, others in two.
            val columnNum = if (mContext.isMediumOrExpandedScreen()) 3 else 2
            // Screen width minus a 32dp outer margin and a 4dp gap between each pair of columns,
            // split evenly. Example: on a 1080px screen where those dp sizes are 96px and 12px,
            // two columns give (1080 - 96 - 12) / 2 = 486.
            val coverWidth = (application().resources.displayMetrics.widthPixels - DisplayUtil.dip2px(32f) - (columnNum - 1) * DisplayUtil.dip2px(4f)) / columnNum
            val coverHeight = calculateCoverHeight(imgInfo, coverWidth)
            // s is the final displayed height. Division happens before multiplication, so 486 / 16
            // * 9 = 30 * 9 = 270, not 273.
            val s = if (item.video != null && imgInfo.width > imgInfo.height) {
                // 横向视频封面：按16:9展示
                coverWidth / 16 * 9
            } else {
                // Order matters: the 1.5× cap is checked first. At width 486, a 1000×2000 non-long
                // image computes 972 and is capped at 729, while a 2000×1000 non-long image falls
                // to the second branch and shows 270 high.
                when {
                    // 高度最多为宽度的1.5倍
                    coverHeight > (coverWidth * 1.5) -> (coverWidth * 1.5).toInt()
                    // 非长图的横图按16:9展示
                    !imgInfo.isLong() && imgInfo.height != 0 && imgInfo.width > imgInfo.height -> coverWidth / 16 * 9
                    else -> coverHeight
                }
            }
            // Set on the view so the card keeps this size before the image arrives, with the
            // placeholder filling it.
            coverLp.width = coverWidth
            coverLp.height = s
            vb.ivPostCover.layoutParams = coverLp

            // Long images take a Glide path with a custom crop instead of the resized-URL path
            // below.
            if (imgInfo.isLong()) {
                val ratioWidth = imgInfo.width
                // The crop target height uses the image's own width, not the card width: a tall
                // 1000-wide image gives 1000 * 45 / 32.0 = 1406, a wide one 1000 * 9 / 16.0 = 562.
                val h = if (imgInfo.height > imgInfo.width) {
                    (ratioWidth * 45 / 32.0).toInt()
                } else {
                    (ratioWidth * 9 / 16.0).toInt()
                }
                // Tall long images keep their top part; others are cut around the centre.
                val crop = if (imgInfo.height > imgInfo.width) {
                    TopicCropTransformation.CropType.TOP
                } else {
                    TopicCropTransformation.CropType.CENTER
                }
                Glide.with(mContext)
                    .load(imgInfo.path)
                    .placeholder(ContextCompat.getDrawable(mContext, ServiceR.drawable.ic_base_feed_placeholder_one))
                    .apply(
                        RequestOptions.bitmapTransform(
                            TopicCropTransformation(
                                imgInfo.width,
                                h,
                                crop,
                            )
                        ).error(ServiceR.drawable.ic_base_feed_placeholder_one)
                    )
                    .into(vb.ivPostCover)
            } else {
                // 按展示尺寸请求缩略图
                val url = com.oppo.community.core.service.util.buildResizedImageUrl(imgInfo.path, coverWidth, s)
                // The URL asks for an image sized coverWidth × s. CENTER_CROP then fills the card
                // if the returned image differs.
                ImageLoader.loadImageUrl(url, false)
                    .defaultImage(ServiceR.drawable.ic_base_feed_placeholder_one)
                    .placeholder(ServiceR.drawable.ic_base_feed_placeholder_one)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .loadWithListener(vb.ivPostCover)
            }
        }

        // Live图处理
        vb.liveTagContainer.isVisible = imgInfo?.isLiveImage() ?: false
        // The live tag and the cover both depend on the cover bean, so posts without one show
        // neither.
        vb.ivPostCover.isVisible = imgInfo != null

        vb.tvFollowLabel.isVisible = imgInfo != null && !TextUtils.isEmpty("")
        vb.tvFollowLabel.text = ""


        // A null avatar is passed as an empty string, so the error drawable is shown.
        ImageLoader.load(item.avatar ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(
                ContextCompat.getDrawable(
                    mContext,
                    ServiceR.drawable.user_head_default_place_icon
                )
            )
            .loadWithListener(vb.ivAuthorAvatar)

        // 点赞动画
        if (item.needPriseAnim) {
            // Only posts flagged with needPriseAnim play the Lottie praise animation, and the vote
            // branch below may hide it again.
            vb.lottieLikeNum.isVisible = true

            // The asset is chosen from the current theme on every bind.
            val resId = if (mContext.isDarkMode())
                "like_praise_dark.json" else "like_praise.json"

            vb.lottieLikeNum.setAnimation(resId)

            // A new listener is created on each bind for the bound post, replacing any listener
            // left on this view by an earlier bind.
            vb.lottieLikeNum.removeAllAnimatorListeners()
            // Listeners are removed first because holders are recycled. Without that, a view
            // reused for another post would also report the old post's tid when its animation
            // ends.
            run {
                animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Once playback finishes, this calls updatePriseAnimation with false for this
                    // tid, so a later rebind does not replay the animation.
                    override fun onAnimationEnd(animation: Animator) {
                        // 动画结束后重置点赞动画状态
                        viewModel.updatePriseAnimation(item.tid, false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
                vb.lottieLikeNum.addAnimatorListener(animatorListener!!)
            }
            vb.lottieLikeNum.playAnimation()
        } else {
            vb.lottieLikeNum.isVisible = false
        }

        // Zero or negative counts leave the text empty rather than showing 0.
        vb.praiseNum.text = if (item.praise <= 0) "" else formatCount(item.praise.toLong())
        if (item.praised) {
            vb.praiseIcon.setImageResource(ServiceR.drawable.post_ic_recommend_praised_item)
        } else {
            vb.praiseIcon.setImageResource(ServiceR.drawable.post_detail_recommend_praise_item)
        }
        // voteType 0 and 1 get a tag icon. Any other value, including -1, gives 0, which is passed
        // to the title as its icon resource.
        val iconRes = when (item.voteType) {
            0 -> ServiceR.drawable.post_ic_tag_vote
            1 -> ServiceR.drawable.post_ic_tag_pk
            else -> {
                0
            }
        }
        // Any value other than -1 is treated as a vote post: the participant count is shown and
        // all praise views are hidden, overriding the animation visibility set above.
        if (item.voteType != -1) {
            vb.tvVoteNum.text = "${formatCount(item.voteCount)}人参与"
            vb.tvVoteNum.isVisible = true
            // 点赞信息都隐藏
            vb.lottieLikeNum.isVisible = false
            vb.praiseNum.isVisible = false
            vb.praiseIcon.isVisible = false
        } else {
            // 点赞信息都显示
            vb.lottieLikeNum.isVisible = true
            // Re-hides the animation view for non-animating posts, since the previous line made it
            // visible unconditionally.
            if (!item.needPriseAnim) {
                // 不需要展示动画时隐藏动画视图
                vb.lottieLikeNum.isVisible = false
            }
            vb.praiseNum.isVisible = true
            vb.praiseIcon.isVisible = true
            // 隐藏标签
            vb.tvVoteNum.isVisible = false
        }

        val urlSpan = {}

        var title = item.subject

        // Falls back to summary when subject is null, empty or whitespace.
        if (title.isNullOrBlank()) {
            title = item.summary
        }
        // When both subject and summary are null, the title view is not updated and is only hidden
        // by the visibility line below.
        if (title != null) {
            vb.tvPostTitle.setIconResource(
                iconRes,
                generateLinkCharSequence(
                    mContext,
                    mContext.getColorCompat(ServiceR.color.community_color_007bff),
                    mContext.getColorCompat(BaseCoreR.color.oui_color_text_primary),
                    title,
                    action = urlSpan
                )
            )
        }

        // A blank but non-null title is set and then hidden.
        vb.tvPostTitle.isVisible = !title.isNullOrBlank()
        // 用户名称
        vb.tvAuthorName.text = item.username ?: ""
        // 点赞
        vb.praiseContainer.setOnClickListenerWithThrottle(500, false) {
            // Offline taps only show a toast; nothing is reported or sent.
            if (isNetworkAvailable()) {
                // Records the praised state before the toggle request: "1" if the post is already
                // praised.
                val areSelectedContents = if (item.praised) "1" else "0"
                ReportManager
                    .reportContentClickName(
                        "话题",
                        Views.resolveModuleName(recyclerView, ""),
                        "点赞",
                        item.tid.toString(),
                        item.uid.toString(),
                        "纯文字",
                        areSelectedContents,
                        ""
                    )
                // The view model handles the toggle. The card changes only on a later rebind with
                // updated item data.
                viewModel.praisePost(item.tid, "topic_detail")
            } else {
                mContext.showToast(ServiceR.string.no_net_hint)
            }
        }
        // 视频图标
        vb.ivVideoPlay.isVisible = item.video != null && item.cover.isNullOrEmpty()
        // 点击事件
        vb.ivAuthorAvatar.setOnClickListener {
            // The service lookup may return null; then nothing opens, but the click is still
            // reported.
            val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, item.uid)

            // Avatar and name clicks report the same bean as a card click.
            ReportManager
                .reportAdClick(buildExposureBean(position, item))
        }
        vb.tvAuthorName.setOnClickListener {
            val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, item.uid)

            ReportManager
                .reportAdClick(buildExposureBean(position, item))
        }
        vb.root.setOnClickListener {
            val feedModuleName = Views.resolveModuleName(recyclerView, "")
            val postService = HTAliasRouter.getInstance().getService(PostService::class.java)

            // hasImg is true when the cover is null or empty. So the video detail screen opens
            // only for posts with a video and no cover, and all others open the post detail
            // screen.
            val hasImg = item.cover.isNullOrEmpty()
            val hasVideo = item.video != null
            if (hasImg && hasVideo) {
                postService?.launchVideoDetailActivity(mContext, item.tid.toString(), "话题详情页", false, item.remote)
            } else {
                postService?.launchPostDetailActivity(mContext, item.tid.toString(), false, "话题详情", "", item.remote)
            }

            ReportManager
                .reportAdClick(buildExposureBean(position, item))
        }

        // Exposure is attached on every bind with a new bean, so position and contentId reflect
        // the latest bind.
        ReportManager
            .attachAdExposure(vb.root, buildExposureBean(position, item))
    }

    /**
     * The result feeds bindItem's height logic, which may cap it. Long images ignore their ratio:
     * tall ones get coverWidth * 45 / 32 (486 → 683), others coverWidth * 9 / 16 (486 → 273).
     */
    private fun calculateCoverHeight(imgInfo: ImageBean, coverWidth: Int): Int {
        val ratioWidth = imgInfo.width
        val ratioHeight = imgInfo.height
        val h = if (imgInfo.height > imgInfo.width) {
            coverWidth * 45 / 32
        } else {
            coverWidth * 9 / 16
        }
        val temp = if (!imgInfo.isLong()) {
            // Non-long images scale their height by coverWidth / width: an 800×1200 image at width
            // 486 gives 1200 * 0.6075 = 729. A zero dimension makes the card square.
            if (ratioHeight != 0 && ratioWidth != 0) {
                (ratioHeight * (coverWidth / ratioWidth.toFloat())).toInt()
            } else {
                coverWidth
            }
        } else {
            h
        }
        return temp
    }

    /**
     * Built fresh on each call. position is the data index passed from the bind, not the adapter
     * position.
     */
    private fun buildExposureBean(
        position: Int,
        item: TopicArticleBean
    ): ItemExposureBean {
        val bean = ItemExposureBean()
        // The module name is resolved from the attached RecyclerView each time.
        bean.module = Views.resolveModuleName(recyclerView, "")
        bean.moduleType = "社区"
        // 模块编码
        bean.moduleCode = ""
        // 实验ID
        bean.experimentID = ""
        // 广告卡位置
        bean.adPosition = position.toString()
        // 广告卡id
        bean.adID = item.tid.toString()
        // 广告卡名称
        bean.adName = ""
        // 卡片类型
        bean.adStatus = resolveAdStatus(item.imglist)
        // 资源：用户id
        bean.adDetail = item.uid.toString()
        // 内容透传
        bean.contentTransparent = ""
        // 内容id
        bean.contentId = contentId
        return bean
    }

    /**
     * Marks posts whose image list contains a live image; otherwise the status is empty.
     */
    private fun resolveAdStatus(imgList: List<ImageBean>?): String {
        return if (hasLiveImage(imgList)) "live图" else ""
    }

    ///////////////////////////////////////////////////////////////////////////
    // 列表绑定/刷新
    ///////////////////////////////////////////////////////////////////////////

    override fun convert(helper: BaseViewHolder, item: TopicArticleBean) {
        val vb = TopicItemTopicDetailWaterfallThreadBinding.bind(helper.itemView)
        // Subtracting headerLayoutCount turns the adapter position into the index within the data
        // list.
        bindItem(vb, item, helper.bindingAdapterPosition - headerLayoutCount)
    }

    private fun refreshItem(holder: BaseViewHolder, item: TopicArticleBean?, payloads: List<Any>) {
        val vb = TopicItemTopicDetailWaterfallThreadBinding.bind(holder.itemView)
        item?.let {
            bindItem(vb, item, holder.bindingAdapterPosition - headerLayoutCount)
        }
    }

    /**
     * Updates with payloads rebind the whole item through refreshItem, and the payload contents
     * are not inspected. An empty payload list takes the normal path that ends in convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // refreshItem accepts a null item and then leaves the views as they are.
            refreshItem(holder, getItem(position - headerLayoutCount), payloads)
        }
    }
}
