package com.oppo.community.feature.post.ui.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.widget.NestedScrollView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import com.oppo.community.feature.post.databinding.VideoDetailItemLayoutBinding
import com.oppo.community.feature.post.viewmodel.video.VideoSteamViewModel
import com.oppo.community.feature.post.widget.goodcard.GoodsCardView
import com.oppo.community.core.service.widget.ListMoreTextView

/**
 * One full-screen page per video of the video detail stream (layout video_detail_item_layout).
 * The page shows the author, the text, the praise/comment/collect counts, the advert and goods
 * cards and the seek bar; the player itself is put into video_view by VideoDetailActivity.
 * Taps go to the [VideoDetailListener]; closing an advert goes to the view model.
 */
internal class VideoDetailAdapter(
    private val viewModel: VideoSteamViewModel,
    private val topSkuId: String
) : BaseQuickAdapter<VideoSteamResponseVo, BaseViewHolder>(R.layout.video_detail_item_layout, mutableListOf()) {

    private var videoDetailListener: VideoDetailListener? = null

    /** The goods list sheet opened from the goods bag; the activity closes it with its popups. */
    private var bottomSheetDialog: Dialog? = null

    /** The running praise animation, cancelled when the page is destroyed. */
    private var animation: Animator? = null

    /** tids already reported through onTidViewed, so a rebind does not count a view twice. */
    private val viewedTids = HashSet<Long>()

    fun setVideoDetailListener(listener: VideoDetailListener?) {
        videoDetailListener = listener
    }

    fun getBottomSheetDialog(): Dialog? = bottomSheetDialog

    fun setBottomSheetDialog(dialog: Dialog?) {
        bottomSheetDialog = dialog
    }

    fun getAnimation(): Animator? = animation

    /** Stable ids are the post tids; the view model keeps one item per tid. */
    override fun getItemId(position: Int): Long {
        return data.getOrNull(position)?.videoStreamThreadVO?.tid ?: position.toLong()
    }

    override fun convert(helper: BaseViewHolder, item: VideoSteamResponseVo) {
        val binding = VideoDetailItemLayoutBinding.bind(helper.itemView)
        val tid = item.videoStreamThreadVO?.tid ?: 0L
        val uid = item.author?.uid ?: 0L

        bindAuthor(helper, binding, item, tid, uid)
        bindDescription(binding, item)
        bindActions(helper, binding, item, tid, uid)
        bindSeekBar(binding, item)
        updateItemLayout(helper, binding, item, true)

        if (tid != 0L && viewedTids.add(tid)) {
            videoDetailListener?.onTidViewed(tid)
        }
    }

    private fun bindAuthor(
        helper: BaseViewHolder,
        binding: VideoDetailItemLayoutBinding,
        item: VideoSteamResponseVo,
        tid: Long,
        uid: Long
    ) {
        val author = item.author
        if (!author?.avatarUrl.isNullOrEmpty()) {
            ImageLoader.fromUrl(author?.avatarUrl).circleCrop().load(binding.ivAvatar)
        }
        binding.tvName.text = author?.nickname ?: ""
        val isFollowed = author?.followed == true
        binding.followCircleBtn.setText(
            if (isFollowed) com.oppo.community.core.widget.R.string.post_followed
            else com.oppo.community.core.widget.R.string.post_unfollow
        )
        binding.followCircleBtn.isSelected = isFollowed
        binding.followCircleBtn.setOnClickListener {
            videoDetailListener?.onFollowStateChanged(helper.adapterPosition, uid, isFollowed)
        }
    }

    private fun bindDescription(binding: VideoDetailItemLayoutBinding, item: VideoSteamResponseVo) {
        val thread = item.videoStreamThreadVO
        // The summary is the text of a video post; the subject stands in when it is empty.
        val text = if (thread?.summary.isNullOrEmpty()) thread?.subject ?: "" else thread?.summary ?: ""
        binding.tvDesc.text = text
        binding.tvDesc.currentState = ListMoreTextView.STATE_COLLAPSED
        binding.descLayout.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.tvFold.setText(R.string.post_video_expand_text)
        binding.tvFold.setOnClickListener {
            val expanded = binding.tvDesc.currentState == ListMoreTextView.STATE_EXPANDED
            binding.tvDesc.currentState =
                if (expanded) ListMoreTextView.STATE_COLLAPSED else ListMoreTextView.STATE_EXPANDED
            binding.tvFold.setText(if (expanded) R.string.post_video_expand_text else R.string.post_video_fold_text)
        }
        // Same labels as the post detail page: 1 is AI content, 2 is suspected AI content.
        when (thread?.aiStatus ?: 0) {
            1 -> {
                binding.tvAi.visibility = View.VISIBLE
                binding.tvAi.text = "含 AI 生成内容"
            }
            2 -> {
                binding.tvAi.visibility = View.VISIBLE
                binding.tvAi.text = "疑似含 AI 生成内容"
            }
            else -> binding.tvAi.visibility = View.GONE
        }
    }

    private fun bindActions(
        helper: BaseViewHolder,
        binding: VideoDetailItemLayoutBinding,
        item: VideoSteamResponseVo,
        tid: Long,
        uid: Long
    ) {
        val stat = item.threadStatVO
        binding.txvPraise.text = DataConvertUtil.formatCount(stat?.praise ?: 0)
        binding.txvPraise.isSelected = item.praiseStatus == 1
        binding.txvComment.text = DataConvertUtil.formatCount(stat?.commentCount ?: 0)
        binding.txvCollect.text = DataConvertUtil.formatCount(stat?.favorite ?: 0)
        binding.txvCollect.isSelected = item.favoriteStatus == 1

        binding.txvPraise.setOnClickListener {
            videoDetailListener?.onVideoItemClick(helper.adapterPosition, tid, uid, item)
        }
        binding.txvComment.setOnClickListener {
            videoDetailListener?.onCommentTrack(helper.adapterPosition, tid, uid, item.contentTransparent ?: "")
        }
        binding.txvCollect.setOnClickListener {
            videoDetailListener?.onItemLikeClick(helper.adapterPosition, tid)
        }
        binding.txvHintInput.setOnClickListener {
            videoDetailListener?.onCommentHintClick(
                helper.adapterPosition,
                binding.txvHintInput.hint ?: "",
                tid,
                uid
            )
        }
        // The centre play mark and the control button both toggle pause / resume.
        binding.startVideo.setOnClickListener { videoDetailListener?.onRefresh() }
        binding.botPlay.setOnClickListener { videoDetailListener?.onRefresh() }

        val advert = item.advertCardInfo
        binding.ilAdvertBanner.bannerAdvert.setOnClickListener {
            videoDetailListener?.onLinkClick(helper.adapterPosition, tid, advert?.loadingPage)
        }
        binding.ilAdvertReserve.advertReserveText.setOnClickListener {
            videoDetailListener?.onGoodsClick(helper.adapterPosition, tid, advert?.goodsSkuId)
        }
        binding.ilAdvertBanner.advertCloseIcon.setOnClickListener {
            viewModel.removeAdvertPos(tid, false)
        }
        binding.ilAdvertReserve.advertCloseIcon.setOnClickListener {
            viewModel.removeAdvertPos(tid, false)
        }
        if (advert != null) {
            if (!advert.imageUrl.isNullOrEmpty()) {
                ImageLoader.fromUrl(advert.imageUrl).load(binding.ilAdvertBanner.bannerAdvert)
                ImageLoader.fromUrl(advert.imageUrl).load(binding.ilAdvertReserve.videoAdvertImage)
            }
            binding.ilAdvertReserve.advertTitleText.text = advert.name ?: ""
            binding.ilAdvertReserve.advertReserveText.text = advert.buttonCopy ?: ""
            binding.tvVideoAdvertContent.text = advert.description ?: ""
        }

        val goods = item.goodsCardInfoList
        if (!goods.isNullOrEmpty()) {
            // One card is shown on the page and the bag opens the whole list. On the first page
            // the card of the sku the page was opened for (topSkuId) comes first when present.
            val shown = if (helper.adapterPosition == 0 && topSkuId.isNotEmpty()) {
                goods.firstOrNull { it.goodsSkuId?.toString() == topSkuId } ?: goods[0]
            } else {
                goods[0]
            }
            binding.productCard.setGoodsData(
                shown,
                tid.toString(),
                item.contentTransparent ?: "",
                item.searchId ?: "",
                helper.adapterPosition
            )
            binding.tvGoodsBag.text = (if (item.goodsCardCount > 0) item.goodsCardCount else goods.size).toString()
            binding.ivGoodsBag.setOnClickListener {
                showGoodsSheet(it, item, tid)
            }
        }
    }

    private fun bindSeekBar(binding: VideoDetailItemLayoutBinding, item: VideoSteamResponseVo) {
        val goodsNumber = item.goodsCardInfoList?.size ?: 0
        binding.bottomSeekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Playback moves the bar too; only the user's drag is passed on.
                if (fromUser) {
                    videoDetailListener?.onProgressChanged(seekBar, progress, fromUser, goodsNumber)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                videoDetailListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                videoDetailListener?.onGoodsNumberChanged(seekBar, goodsNumber)
            }
        })
    }

    /**
     * Shows or hides the cards of the page. With isShow false (landscape, or while the user
     * drags the seek bar) the advert, goods and action views are hidden; with true each shows
     * when the item has data for it.
     */
    fun updateItemLayout(
        holder: BaseViewHolder,
        binding: VideoDetailItemLayoutBinding,
        item: VideoSteamResponseVo,
        isShow: Boolean
    ) {
        val advert = item.advertCardInfo
        // An advert with a goods sku is a reservation card; any other advert is a banner.
        val showReserve = isShow && advert != null && advert.goodsSkuId != null
        val showBanner = isShow && advert != null && advert.goodsSkuId == null
        binding.ilAdvertReserve.root.visibility = if (showReserve) View.VISIBLE else View.GONE
        binding.ilAdvertBanner.root.visibility = if (showBanner) View.VISIBLE else View.GONE
        binding.tvVideoAdvertContent.visibility =
            if (showBanner && !advert?.description.isNullOrEmpty()) View.VISIBLE else View.GONE

        val hasGoods = !item.goodsCardInfoList.isNullOrEmpty()
        binding.productCardLayout.visibility = if (isShow && hasGoods) View.VISIBLE else View.GONE
        binding.productCard.visibility = if (isShow && hasGoods) View.VISIBLE else View.GONE
        binding.ivGoodsBag.visibility = if (isShow && hasGoods) View.VISIBLE else View.GONE

        val actionVisibility = if (isShow) View.VISIBLE else View.GONE
        binding.bottomBar.visibility = actionVisibility
        binding.bottomBarMask.visibility = actionVisibility
        binding.videoBottomLayout.visibility = actionVisibility
    }

    /**
     * The double-tap praise: the lottie heart runs once over the page and hides again.
     */
    fun showPraiseAnimation(holder: BaseViewHolder?) {
        holder ?: return
        val binding = VideoDetailItemLayoutBinding.bind(holder.itemView)
        animation?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            addUpdateListener { binding.lottieImg.progress = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.lottieImg.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.lottieImg.visibility = View.GONE
                }
            })
        }
        animation = animator
        animator.start()
    }

    /**
     * The goods of the video in a bottom sheet, one card each, in the order the server sent them.
     */
    private fun showGoodsSheet(anchor: View, item: VideoSteamResponseVo, tid: Long) {
        val goods = item.goodsCardInfoList ?: return
        val context = anchor.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        goods.forEachIndexed { index, info ->
            val card = GoodsCardView(context)
            card.setGoodsData(info, tid.toString(), item.contentTransparent ?: "", item.searchId ?: "", index)
            list.addView(card)
        }
        val scroll = NestedScrollView(context).apply { addView(list) }
        val dialog = COUIBottomSheetDialog(context)
        dialog.setContentView(scroll)
        bottomSheetDialog = dialog
        dialog.show()
    }
}
