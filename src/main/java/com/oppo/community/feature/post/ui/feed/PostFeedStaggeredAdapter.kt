/*
 * Binds each feed post into a card: it sizes and loads the cover image, shows author, title and
 * like count, wires clicks to detail pages, the user center and the view model's like action, and
 * registers exposure reporting. Card width is screen width minus 64dp split into two columns, or
 * three on medium or expanded screens, and cover height follows from that width. The view model is
 * shared by every card and is told when a like animation ends. setNewData swaps the list either by
 * full refresh or by a DiffUtil pass.
 */
package com.oppo.community.feature.post.ui.feed

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.setThrottledClick
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.PostDataUtil
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.databinding.PostFeedItemPostFeedStaggeredBinding
import com.oppo.community.feature.post.viewmodel.PostCommon
import com.oppo.community.feature.post.widget.PostFeedDiffCallBack

/**
 * module is passed as the module argument of the tap report; source is passed along when a video
 * detail page is opened.
 */
class PostFeedStaggeredAdapter<T : PostCommon>(
    private val viewModel: T,
    private val module: String = "",
) :
    BaseQuickAdapter<FeedPostBean, BaseViewHolder>(R.layout.post_feed_item_post_feed_staggered) {

    /**
     * Holds the listener attached by the most recent bind that played the like animation; each
     * such bind replaces it.
     */
    var likeAnimatorListener: Animator.AnimatorListener? = null
    var source: String = ""

    /**
     * 为长图制作裁剪后的高度
     */
    private fun calcImageHeight(imageBean: ImageBean, width: Int): Int {
        // A long image is always shown at a 32:45 frame, for example width 500 gives 500 * 45 /
        // 32.0 = 703.125, truncated to 703.
        val longImgHeight = (width * 45 / 32.0).toInt()
        return if (imageBean.isLong()) {
            longImgHeight
        } else if (imageBean.height == 0 || imageBean.width == 0) {
            width
        } else {
            // Keeps the source aspect ratio, for example a 1000x800 image at width 500 gives ratio
            // 0.5 and height 400.
            val ratio = width.toFloat() / imageBean.width
            (imageBean.height * ratio).toInt()
        }
    }

    /**
     * 构建曝光数据对象
     */
    private fun buildExposureBean(position: Int, item: FeedPostBean): ItemExposureBean {
        // The ids and names here use toString on nullable chains, so a missing post or author
        // yields the text "null" rather than an empty string.
        return ItemExposureBean().apply {
            // 对应模块
            moduleCode = ""
            // 模块名称
            module = "社区-推荐-帖子"
            // 模块分类
            moduleType = "社区"
            experimentID = ""
            // 位置
            adPosition = position.toString()
            // 帖子ID
            adID = item.threadBaseInfoVO?.tid.toString()
            // 帖子标题
            adName = item.threadBaseInfoVO?.subject.toString()
            // 帖子类型
            adStatus = getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0, item.threadBaseInfoVO?.imglist)
            // 用户ID
            adDetail = item.author?.uid.toString()
            // 埋点参数
            contentTransparent = item.contentTransparent ?: ""
        }
    }

    /**
     * @param isVideo 是否为视频
     */
    private fun jumpToPost(postBean: FeedPostContentBean, isVideo: Boolean) {
        // isVideo comes from the play icon's visibility set in convert, so the route follows the
        // same video-without-cover rule.
        if (isVideo) {
            // If the router finds no PostService the safe call skips navigation silently.
            HTAliasRouter.getInstance().getService(PostService::class.java)?.launchVideoDetailActivity(
                mContext,
                postBean.tid.toString(),
                source,
                false,
                postBean.remote
            )
        } else {
            HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(
                mContext,
                postBean.tid.toString(),
                false,
                " ",
                " ",
                support_preview = postBean.remote,
                isNinePictureType = PostDataUtil.isValidPostData(
                    postBean.seriesType.toInt(),
                    postBean.imglist?.size ?: 0,
                    postBean.subject
                )
            )
        }
    }

    /**
     * contentStatus carries the like state read before the like request is sent.
     */
    private fun reportClickEvent(module: String, contentStatus: String, item: FeedPostBean) {
        ReportManager.reportContentClickDetail(
            "帖子",
            module,
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0, item.threadBaseInfoVO?.imglist),
            contentStatus,
            item.contentTransparent ?: ""
        )
    }

    /**
     * Called from the card's tap handler, so the position is read at tap time.
     */
    private fun reportItemExposure(position: Int, item: FeedPostBean) {
        ReportManager.reportAdClickWithSearch(
            "社区-推荐-帖子",
            "社区",
            module,
            item.contentTransparent ?: "",
            position.toString(),
            item.threadBaseInfoVO?.tid?.toString() ?: "",
            item.threadBaseInfoVO?.subject ?: "",
            item.author?.uid?.toString() ?: "",
            getSeriesTypeLabel(item.threadBaseInfoVO?.seriesType ?: 0, item.threadBaseInfoVO?.imglist),
            if (item.threadBaseInfoVO?.recommend == true) "是" else "否",
            item.contentTransparent ?: ""
        )
    }

    override fun convert(helper: BaseViewHolder, item: FeedPostBean) {
        // Binding is recreated on every bind from the recycled item view, so no binding state
        // survives between items.
        val binding = PostFeedItemPostFeedStaggeredBinding.bind(helper.itemView)

        val coverBean: ImageBean? = item.threadBaseInfoVO?.getCoverBean()

        // The live tag depends only on the cover, so a post without a cover never shows it.
        binding.liveTagContainer.isVisible = coverBean != null && coverBean.isLiveImage()
        coverBean?.run {
            //处理封面图的高度
            val parentLayoutHeight = binding.ivPostCover.layoutParams
            // Uses app resources for screen width but system density for the 64dp margin; on a
            // 1080px screen at density 3 this is 1080 - 192 = 888.
            val width = appContext.resources.displayMetrics.widthPixels -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64f,
                    Resources.getSystem().displayMetrics
                )
            // 888 gives 444 per card in two columns or 296 in three; the fraction is truncated.
            val intWidth = (width / if (mContext.isMediumOrExpandedScreen()) 3 else 2).toInt()
            // The computed height is written into the view's layout params before loading so the
            // card is sized before the image arrives.
            parentLayoutHeight.height = calcImageHeight(this, intWidth)
            val intHeight = parentLayoutHeight.height
            binding.ivPostCover.layoutParams = parentLayoutHeight
            // Long images are loaded through Glide with a top crop instead of the resized-URL
            // loader.
            if (isLong()) {
                // The crop uses the image's own width and the same 32:45 ratio, so the bitmap
                // matches the frame shape set above.
                val w = this.width
                Glide.with(mContext).load(path)
                    .placeholder(
                        ContextCompat.getDrawable(
                            mContext,
                            com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one
                        )
                    )
                    .apply(
                        RequestOptions
                            .bitmapTransform(
                                CropTransformation(
                                    w,
                                    (w * 45 / 32.0).toInt(),
                                    CropTransformation.CropType.TOP
                                )
                            )
                            .error(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                    )
                    .into(binding.ivPostCover)
            } else {
                // Other covers are requested at the exact card pixel size through a resized URL
                // and center-cropped.
                ImageLoader.fromUrl(buildResizedImageUrl(path, intWidth, intHeight), false)
                    .defaultImage(R.drawable.post_ic_feed_image_placeholder_two)
                    .placeholder(R.drawable.post_ic_feed_image_placeholder_two)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .loadWithListener(binding.ivPostCover)
            }
        }

        //点赞动画效果
        if (item.needPriseAnim) {
            // Only cards flagged needPriseAnim play the like animation; the rest hide the
            // animation view.
            with(binding.lottieLikeNum) {
                isVisible = true
                // The animation asset is picked by dark mode at bind time.
                if (mContext.isDarkMode()) {
                    setAnimation("like_praise_dark.json")
                } else {
                    setAnimation("like_praise.json")
                }
                // Recycled views keep their listeners, so clearing first stops an earlier item's
                // end callback from firing for this card.
                removeAllAnimatorListeners()
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing the flag for this post id, or 0 when absent, keeps a later
                        // rebind from replaying the animation.
                        viewModel.updatePriseAnimation(item.threadBaseInfoVO?.tid ?: 0L, false)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }.apply { likeAnimatorListener = this })
                playAnimation()
            }
        } else {
            binding.lottieLikeNum.isVisible = false
        }

        // Counts of zero, negative or missing show no text instead of "0".
        binding.praiseNum.text = if ((item.threadStatVO?.praise ?: 0L) <= 0) {
            ""
        } else {
            (item.threadStatVO?.praise ?: 0L).formatCount()
        }

        // Only praiseStatus 1 shows the filled icon; any other value shows the unfilled one.
        if (item.praiseStatus == 1) {
            binding.praiseIcon.setImageResource(com.oppo.community.core.service.R.drawable.post_ic_recommend_praised_item)
        } else {
            binding.praiseIcon.setImageResource(com.oppo.community.core.service.R.drawable.post_detail_recommend_praise_item)
        }

        // Taps within 500 ms are throttled so a double tap does not send two like requests.
        binding.praiseContainer.setThrottledClick(500) {
            if (isNetworkAvailable()) {
                // The report captures the state before likePost runs, "1" when already liked.
                val pStr = if (item.praised) "1" else "0"
                reportClickEvent("点赞", pStr, item)
                viewModel.likePost(item, "home_double")
            } else {
                // Without network nothing is reported or sent; only a toast appears.
                mContext.showToast(CommonConfig.toastNoNetStr)
            }
        }

        // A post without a cover hides the image view, so the card collapses to text.
        binding.ivPostCover.isVisible = coverBean != null

        ImageLoader.load(item.author?.avatarUrl ?: "")
            .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
            .asCircle()
            .loadWithListener(binding.ivAuthorAvatar)

        // A non-blank subject wins; otherwise the summary is used even if it is blank or null.
        val summary = if (!item.threadBaseInfoVO?.subject.isNullOrBlank()) {
            item.threadBaseInfoVO?.subject
        } else {
            item.threadBaseInfoVO?.summary
        }

        binding.tvPostTitle.isVisible = !summary.isNullOrBlank()

        binding.tvAuthorName.text = item.author?.nickname ?: ""

        // The play icon shows only for a video with a blank cover, and the tap handler below
        // reuses this visibility.
        binding.ivVideoPlay.isVisible =
            item.threadBaseInfoVO?.video != null && item.threadBaseInfoVO?.cover.isNullOrBlank()

        // When summary is null the title text keeps whatever the recycled view held, though the
        // view is already hidden.
        if (summary != null) {
            // Passes a no-op link callback, so link text is only colored here.
            binding.tvPostTitle.text = generateLinkCharSequence(
                mContext,
                mContext.resolveColor(com.oppo.community.core.service.R.color.community_color_007bff),
                mContext.resolveColor(com.oppo.community.core.service.R.color.community_color_000000_55),
                summary
            ) {
            }
        }

        // Both avatar and name open the user center, with 0 as the uid when the author is missing.
        binding.ivAuthorAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, item.author?.uid ?: 0L)
        }

        binding.tvAuthorName.setOnClickListener {
            val nickname = item.author?.nickname ?: ""
            // 取第一个非日志框架的调用栈元素作为日志标签
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            // With no matching stack element the tag falls back to an empty string.
            log(LogLevel.defaultLevel(), element?.simpleClassName() ?: "", nickname, null)
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, item.author?.uid ?: 0L)
        }

        binding.root.setOnClickListener {
            // With no thread info the tap only reports and opens nothing.
            item.threadBaseInfoVO?.run {
                jumpToPost(
                    this,
                    binding.ivVideoPlay.isVisible
                )
            }
            // bindingAdapterPosition is read inside the click, so it reflects the card's current
            // position.
            reportItemExposure(helper.bindingAdapterPosition, item)
        }

        //被曝光时的上报
        ReportManager.reportAdExposureLayout(
            binding.cardContainer,
            buildExposureBean(helper.bindingAdapterPosition, item)
        )
    }

    /**
     * Null input is ignored and leaves the current list in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setNewData(data: MutableList<FeedPostBean>?) {
        if (data != null) {
            // Copying keeps later changes to the caller's list out of the adapter's data.
            val newList = data.toList()
            // While the empty view is showing, diffing is skipped and the whole list is refreshed.
            if (emptyViewCount == 1) {//emptyView
                mData = newList
                notifyDataSetChanged()
            } else {
                val oldList = getData()
                // Diff runs against the current list with move detection enabled.
                val result = DiffUtil.calculateDiff(
                    PostFeedDiffCallBack(oldList, newList), true
                )
                // mData is replaced before dispatch so binds triggered by the updates read the new
                // list.
                mData = newList
                result.dispatchUpdatesTo(this)
            }
        }
    }
}
