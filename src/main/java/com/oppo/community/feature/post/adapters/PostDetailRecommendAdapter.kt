/*
 * Binds recommended-post cards in a waterfall list on the post detail page. Both convert and the
 * payload path end in bindData, which sizes and loads the cover, fills the text, and wires click
 * handlers that open screens through HTAliasRouter services and send click reports. Praise taps
 * and the end of the like animation both go to the shared PostDetailViewModel. setNewData swaps
 * the list through DiffUtil, so changed rows come back through onBindViewHolder. Positions given
 * to reporting are data indices, with header views subtracted.
 */
package com.oppo.community.feature.post.adapters

import android.animation.Animator
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.core.common.utils.getColorRes
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.service.TopicCropTransformation
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.generateLinkCharSequence
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.waterFlow.WaterFlowFactory
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.PostDetailRecommendBean
import com.oppo.community.feature.post.data.bean.PostRecommendImageBean
import com.oppo.community.feature.post.databinding.PostWaterfallRecommendThreadBinding
import com.oppo.community.feature.post.utils.PostRecommendDiffCallBack
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel

/**
 * viewModel receives praise requests and clears the animation flag; hostUid is passed along with
 * every praise request.
 */
class PostDetailRecommendAdapter(
    private val viewModel: PostDetailViewModel,
    private val hostUid: Long
) :
    BaseQuickAdapter<PostDetailRecommendBean, BaseViewHolder>(
        R.layout.post_waterfall_recommend_thread
    ) {

    /**
     * Holds the listener built for the most recent card bound with needPriseAnim set; each such
     * bind overwrites it, so it only ever refers to that last card.
     */
    private var likeAnimatorListener: Animator.AnimatorListener? = null

    /**
     * Reading this after binds returns the listener of the last animated card; a value set here is
     * replaced the next time an animated card is bound.
     */
    var animatorListener: Animator.AnimatorListener?
        get() = likeAnimatorListener
        set(value) {
            likeAnimatorListener = value
        }

    override fun convert(helper: BaseViewHolder, item: PostDetailRecommendBean) {
        // Binds to the views already inside the recycled item view; nothing is inflated.
        val binding = PostWaterfallRecommendThreadBinding.bind(helper.itemView)

        // bindingAdapterPosition counts header views, so subtracting headerLayoutCount gives the
        // data index; with one header, the first post at adapter position 1 is reported as 0.
        bindData(
            binding,
            item = item,
            position = helper.bindingAdapterPosition - headerLayoutCount
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {  //这里的position是含有header View的位置，所以要减一下
        // With no payloads this defers to the normal full bind, which reaches convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Any payload triggers a full bindData again; the payload contents are never read. The
            // item is nullable here, and a null item leaves the holder unchanged.
            bindPayloadItem(holder, getItem(position - headerLayoutCount), payloads)
        }
    }

    private fun bindPayloadItem(
        helper: BaseViewHolder, item: PostDetailRecommendBean?,
        payloads: MutableList<Any>
    ) {
        val binding = PostWaterfallRecommendThreadBinding.bind(helper.itemView)
        //这里的传入的position是真实的
        item?.apply {
            bindData(
                binding,
                item = this,
                position = helper.bindingAdapterPosition - headerLayoutCount
            )
        }
    }

    /**
     * Runs on every bind of a recycled view, so each visibility, text and listener is set on both
     * branches; otherwise values from a previously bound post would remain.
     */
    fun bindData(
        binding: PostWaterfallRecommendThreadBinding,
        item: PostDetailRecommendBean,
        position: Int,
    ) {
        // Attaches exposure tracking to the card root, keyed by the data position and this item's
        // fields.
        ReportManager.instance.attachAdExposure(
            itemView = binding.root,
            bean = buildExposureBean(position = position, item = item)
        )
        item.getCoverBean()?.apply {
            val coverParams = binding.ivPostCover.layoutParams
            // Column width is (screen width − 64dp) / columns; e.g. 1080px at density 3 gives 64dp
            // = 192px, and with 2 columns (1080 − 192) / 2 = 444px.
            val column = WaterFlowFactory.getColumnCount(mContext)
            val screenWidth = getApplication().resources.displayMetrics.widthPixels
            val w = ((screenWidth - (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 64f,
                Resources.getSystem().displayMetrics
            ))) / column).toInt()
            // The height is set before loading so the cell keeps its size while the image is still
            // loading.
            coverParams.height = scaleCoverWidth(this, w)
            binding.ivPostCover.layoutParams = coverParams
            // Long images are cropped from the top to a 32:45 box based on their own width and
            // show a placeholder on error. Other images are centre-cropped and have no error
            // drawable.
            if (isLong) {
                Glide.with(mContext)
                    .load(path)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .apply(
                        RequestOptions.bitmapTransform(
                            TopicCropTransformation(
                                width,
                                (width * 45 / 32.0).toInt(), TopicCropTransformation.CropType.TOP
                            )
                        )
                            .error(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.ivPostCover)
            } else {
                Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.ivPostCover)
            }
        }
        // The live tag needs a cover bean marked live. The cover view is hidden when no cover bean
        // exists.
        binding.liveTagContainer.isVisible = item.getCoverBean() != null && item.getCoverBean()!!.isLiveImage
        binding.ivPostCover.isVisible = item.getCoverBean() != null
        // A null avatar loads an empty string, which falls back to the default head drawable.
        ImageLoader.load(item.avatar ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(binding.ivAuthorAvatar)
        // The subject is preferred; a null or blank subject such as "  " falls back to the
        // summary.
        val content = if (item.subject.isNullOrBlank()) {
            item.summary
        } else {
            item.subject
        }
        // The link click callback is empty, so taps on generated links do nothing extra here.
        val text = generateLinkCharSequence(
            mContext,
            urlColor = mContext.getColorRes(com.oppo.community.core.service.R.color.community_color_007bff),
            linkColor = mContext.getColorRes(com.heytap.store.base.core.R.color.oui_color_text_primary),
            content = content,
        ) {

        }
        binding.tvPostTitle.setText(text)
        binding.tvPostTitle.isVisible = content.isNullOrBlank().not()
        binding.tvAuthorName.setText(item.username ?: "")
        // The play icon shows only for video posts with no cover, the same test used to choose the
        // video screen on click.
        binding.ivVideoPlay.isVisible = item.video != null && item.cover.isNullOrEmpty()
        // The avatar and the name open the same user center. If the service lookup returns null,
        // no screen opens, but the click is still reported.
        binding.ivAuthorAvatar.setOnClickListener {
            val service: UserCenterService? =
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, item.uid)
            reportItemClick(
                position = position,
                item = item,
            )
        }

        binding.tvAuthorName.setOnClickListener {
            val service: UserCenterService? =
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, item.uid)
            reportItemClick(
                position = position,
                item = item,
            )
        }
        binding.root.setOnClickListener {
            // The module name is set before either detail screen is launched.
            Views.setCurrentModuleName("帖子详情页-热门推荐")
            val service: PostService? =
                HTAliasRouter.Companion.getInstance().getService(PostService::class.java)
            // Video posts without a cover open the video detail screen; all others open the post
            // detail screen.
            if (item.cover.isNullOrEmpty() && item.video != null) {
                service?.launchVideoDetailActivity(mContext, item.tid.toString(), "话题详情页", false, "1")
            } else {
                service?.launchPostDetailActivity(
                    mContext,
                    item.tid.toString(),
                    false,
                    "",
                    "",
                    "1",
                )
            }
            reportItemClick(
                position = position,
                item = item,
            )
        }
        // The Lottie file follows dark mode. Only the end callback does anything: it clears
        // needPriseAnim through the view model, so a later rebind does not replay the animation. A
        // cancelled animation leaves the flag set.
        if (item.needPriseAnim) {
            binding.lottieLikeNum.isVisible = true
            if (mContext.isDarkMode()) {
                binding.lottieLikeNum.setAnimation("like_praise_dark.json")
            } else {
                binding.lottieLikeNum.setAnimation("like_praise.json")
            }
            likeAnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    viewModel.updateRecommendPraiseAnim(item.tid, false)
                }

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
            // Clearing listeners first stops a recycled view from keeping the listener of the post
            // it showed before, which would reset the wrong tid.
            binding.lottieLikeNum.removeAllAnimatorListeners()
            binding.lottieLikeNum.addAnimatorListener(likeAnimatorListener!!)
            binding.lottieLikeNum.playAnimation()
        } else {
            binding.lottieLikeNum.isVisible = false
        }
        // A count of zero or less shows empty text instead of "0".
        binding.praiseNum.text =
            if (item.praise <= 0) "" else item.praise.formatCount()
        if (item.praiseStatus == 1) {
            binding.praiseIcon.setImageResource(com.oppo.community.core.service.R.drawable.post_ic_recommend_praised_item)
        } else {
            binding.praiseIcon.setImageResource(com.oppo.community.core.service.R.drawable.post_detail_recommend_praise_item)
        }
        binding.praiseContainer.setOnClickListener {
            // contentStatus reports the praise state before the tap; the view model performs the
            // change.
            ReportManager.instance.reportContentClickName(
                contentCategory = "帖子",
                module = "帖子详情页-热门推荐",
                contentName = "点赞",
                contentID = item.tid.toString(),
                contentDetail = item.uid.toString(),
                contentType = "纯文字",
                contentStatus = if (item.praiseStatus == 1) "1" else "0",
                contentTransparent = ""
            )
            viewModel.doRecommendThreadPraise(
                item,
                hostUid,
                praisePage = "POST_DETAIL"
            )
        }
    }

    /**
     * A null list is ignored and the current data stays. The diff runs with move detection between
     * the old and new lists.
     */
    override fun setNewData(data: MutableList<PostDetailRecommendBean>?) {
        data?.let {
            val old = this.data
            //计算两个list之间的增量
            val calculateDiff = DiffUtil.calculateDiff(
                PostRecommendDiffCallBack(old, data),
                true
            )
            // mData must be replaced before dispatching, because the resulting rebinds read items
            // from the new list.
            mData = data
            calculateDiff.dispatchUpdatesTo(this)
        }
    }

    /**
     * Returns true as soon as any image is live; a null or empty list gives false.
     */
    private fun hasLiveImage(imgList: List<PostRecommendImageBean>?): Boolean {
        imgList?.forEach {
            if (it.isLiveImage) {
                return true
            }
        }
        return false
    }

    /**
     * 计算出该显示的图片高度
     */
    private fun scaleCoverWidth(imageBean: PostRecommendImageBean, width: Int): Int {
        // The 45/32 ratio caps long images; e.g. width 444 gives 444·45/32.0 = 624.375, which
        // becomes 624.
        val mixH = (width * 45 / 32.0).toInt()
        return if (imageBean.isLong) {
            mixH
        } else if (imageBean.height == 0 || imageBean.width == 0) {
            width
        } else {
            (imageBean.height * (width.toFloat() / imageBean.width)).toInt()
        }
    }

    private fun buildExposureBean(
        position: Int,
        item: PostDetailRecommendBean,
    ): ItemExposureBean {
        // Exposure fields mirror the click report except that attach is "是" here. Position is the
        // header-adjusted index.
        return ItemExposureBean().apply {
            module = "社区-帖子详情页-关联内容推荐"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = "$position"
            adID = item.tid.toString()
            adName = item.subject
            adStatus = getLiveTag(item.imglist)
            adDetail = item.uid.toString()
            attach = "是"
            contentTransparent = ""
        }
    }

    /**
     * "live图" marks posts with at least one live image; all other posts send an empty status.
     */
    private fun getLiveTag(
        imgList: List<PostRecommendImageBean>?,
    ) = if (hasLiveImage(imgList)) {
        "live图"
    } else ""

    private fun reportItemClick(
        position: Int,
        item: PostDetailRecommendBean,
    ) {
        // Sent on avatar, name and card clicks with the same module, id and live status as the
        // exposure. The praise button reports separately through reportContentClickName.
        ReportManager.instance.reportAdClickWithSearch(
            module = "社区-帖子详情页-关联内容推荐",
            moduleType = "社区",
            moduleCode = "",
            experimentID = "",
            adPosition = "$position",
            adID = item.tid.toString(),
            adName = item.subject,
            adDetail = item.uid.toString(),
            adStatus = getLiveTag(item.imglist),
            attach = "",
            transparent = "是",
        )
    }
}
