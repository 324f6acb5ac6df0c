/*
 * Shows a comment's images or video in the shared gallery screen, with an overlay holding the
 * comment's type, text and star rating, a collapsible text panel and a mute switch. initData fills
 * the overlay from the ViewEntity and reads whether the volume switch is allowed. hide and
 * setHideVideo then keep the switch and the overlay in step with the gallery's show/hide toggling.
 * videoCallBack drives the progress bar, rebinds the mute click and passes play progress to
 * trackVideoPlay for analytics. The expanded flag is the state shared by the expand and collapse
 * handlers.
 */
package com.heytap.store.business.comment

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import com.heytap.store.business.comment.data.entity.ViewEntity
import com.heytap.store.business.comment.databinding.PfCommentActivityCommentImageGalleryBinding
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.platform.imagepicker.gallerypager.ImageGalleryActivity
import com.heytap.store.platform.imagepicker.gallerypager.VideoCallBackEntity

/**
 * A customized ImageGalleryActivity Subclass for comment changes
 */
@Route(path = "/comment/gallery")
class CommentImageGalleryActivity : ImageGalleryActivity<PfCommentActivityCommentImageGalleryBinding>() {

    /**
     * Backing store for content; it starts at the comment gallery layout and changes only through
     * the content setter.
     */
    private var contentLayoutId = R.layout.pf_comment_activity_comment_image_gallery
    /**
     * The text panel starts expanded, so the expand handler does nothing until a collapse click
     * has set this to false.
     */
    private var expanded = true  // 默认展开状态
    /**
     * Refreshed from ViewEntity.isShowVideoVolumeSwitch in initData. While it is false,
     * setHideVideo and setVolumeSwitchVisibility never touch the switch, so the switch stays as
     * initData left it.
     */
    private var showVolumeSwitch = true

    /**
     * Layout ID used by [ImageGalleryActivity].
     */
    override var content: Int
        get() = contentLayoutId
        set(value) {
            contentLayoutId = value
        }

    /**
     * Reports video-play analytics when [videoCallBackEntity] carries a play progress element.
     */
    private fun trackVideoPlay(videoCallBackEntity: VideoCallBackEntity) {
        // Nothing is reported unless the shown entity is a ViewEntity carrying infoEntity. A
        // missing sku, spu or text is sent as an empty string rather than dropped.
        val viewEntity = baseViewEntity as? ViewEntity ?: return
        val info = viewEntity.infoEntity ?: return
        val paramList = mutableListOf<Pair<String, String>>()
        paramList.add("sku_id" to (info.skuId ?: ""))
        paramList.add("spu_id" to (info.spuId ?: ""))
        paramList.add("evaluate_words" to (info.content ?: ""))

        // element.first and element.second are cut to whole numbers before sending, so 12.9
        // becomes "12".
        videoCallBackEntity.element?.let { element ->
            paramList.add("video_time" to element.first.toInt().toString())
        }

        videoCallBackEntity.element?.let { element ->
            paramList.add("video_play_time" to element.second.toInt().toString())
        }

        reportElementClick(
            "300",
            "商品详情页",
            "19",
            "视频评价",
            "02",
            "3001902",
            "视频详情页播放",
            paramList
        )
    }

    /**
     * Shows or hides the volume switch if it is enabled.
     */
    private fun setVolumeSwitchVisibility(visibility: Int) {
        if (showVolumeSwitch) {
            binding.volumeSwitch.visibility = visibility
        }
    }

    /**
     * Registers UI click listeners after view binding is ready.
     */
    private fun bindClickListeners() = with(binding) {
        rlCommentContent.setOnClickListener { onExpandClick(it) }
        rlCommentContentClose.setOnClickListener { onCollapseClick(it) }
    }

    /**
     * Restores the full text: up to six lines, scrollable and with no ellipsis. It also shows the
     * rating and the close control and hides the collapsed-state row.
     */
    private fun onExpandClick(v: View) {
        if (!expanded) {
            expanded = true

            with(binding) {
                rlCommentContentShow.visibility = View.GONE
                rlRating.visibility = View.VISIBLE
                rlCommentContentClose.visibility = View.VISIBLE
                tvCommentContent.ellipsize = null
                tvCommentContent.isSingleLine = false
                tvCommentContent.movementMethod = ScrollingMovementMethod.getInstance()
                tvCommentContent.maxLines = 6
            }
        }
    }

    /**
     * Reverse of onExpandClick: the text shows on one line ending in an ellipsis with no
     * scrolling, and the rating and the close control are hidden.
     */
    private fun onCollapseClick(v: View) {
        if (expanded) {
            expanded = false
            with(binding) {
                rlCommentContentShow.visibility = View.VISIBLE
                rlRating.visibility = View.GONE
                rlCommentContentClose.visibility = View.GONE
                tvCommentContent.ellipsize = TextUtils.TruncateAt.END
                tvCommentContent.isSingleLine = true
                tvCommentContent.movementMethod = null
                tvCommentContent.maxLines = 1
            }
        }
    }

    /**
     * volumeClose comes from the gallery base class and reflects the current mute state. Each
     * click flips the state through videoSetMute and swaps the icon to match the new state.
     */
    private fun onVolumeClick(v: View) {
        val show = v as ImageView
        if (volumeClose) {
            videoSetMute(false)
            show.setImageResource(R.drawable.pf_comment_video_switch)
        } else {
            videoSetMute(true)
            show.setImageResource(R.drawable.pf_comment_video_switch_silent)
        }
    }

    /**
     * Applies the initial UI setup and click listeners.
     */
    private fun initUi() {
        // The progress bar and the volume switch start visible only when the gallery opens on the
        // first item and there is a video.
        if (hasVideo && position == 0) {
            setHideVideo(View.VISIBLE)
        }
        binding.tvCommentContent.movementMethod = ScrollingMovementMethod.getInstance()
        bindClickListeners()
    }

    /**
     * Overrides toggling to account for comment-specific content visibility logic.
     */
    override fun hide(visibility: Int) {
        // The volume switch follows the toggle only on the first item of a gallery with video; on
        // any other item it is forced hidden.
        if (hasVideo && position == 0) {
            setVolumeSwitchVisibility(visibility)
        } else {
            setVolumeSwitchVisibility(View.GONE)
        }

        val viewEntity = baseViewEntity as? ViewEntity
        val infoEntity = viewEntity?.infoEntity
        // The overlay stays hidden, whatever visibility is asked for, when there is no info or
        // when the info has no type, no content and no star.
        if (infoEntity == null) {
            binding.contentLayout.visibility = View.GONE
            binding.contentLayoutBg.visibility = View.GONE
            return
        } else if (infoEntity.commentType.isNullOrEmpty() && infoEntity.commentContent.isNullOrEmpty() && infoEntity.star == null) {
            binding.contentLayout.visibility = View.GONE
            binding.contentLayoutBg.visibility = View.GONE
            return
        } else {
            binding.contentLayout.visibility = visibility
            binding.contentLayoutBg.visibility = visibility
            // The rating bar is hidden when the content is the fixed placeholder text and no star
            // was given; nothing in this method makes it visible again.
            if (!infoEntity.commentContent.isNullOrEmpty() && infoEntity.commentContent == "该用户未填写评价内容" && infoEntity.star == null) {
                binding.commentRating.visibility = View.GONE
            }
        }
    }

    /**
     * Initializes comment metadata and switches according to the supplied view entity.
     */
    override fun initData(baseViewEntity: BaseViewEntity?) {
        // Base setup runs before initUi and before the overlay is filled from the entity.
        super.initData(baseViewEntity)
        initUi()
        val viewEntity = baseViewEntity as? ViewEntity
        with(binding) {
            if (viewEntity?.infoEntity != null) {
                if (viewEntity.infoEntity?.commentType.isNullOrEmpty() && viewEntity.infoEntity?.commentContent.isNullOrEmpty() && viewEntity.infoEntity?.star == null) {
                    contentLayout.visibility = View.GONE
                    contentLayoutBg.visibility = View.GONE
                } else {
                    contentLayout.visibility = View.VISIBLE
                    contentLayoutBg.visibility = View.VISIBLE
                    tvCommentContent.text = viewEntity.infoEntity?.commentContent
                    tvType.text = viewEntity.infoEntity?.commentType
                    // A missing star shows as 0 on the rating bar; for example, a null star gives
                    // a rating of 0.0.
                    val rating = viewEntity.infoEntity?.star?.toFloat() ?: 0.0F
                    commentRating.rating = rating
                    if (!viewEntity.infoEntity?.commentContent.isNullOrEmpty() && viewEntity.infoEntity?.commentContent == "该用户未填写评价内容" && viewEntity.infoEntity?.star == null) {
                        commentRating.visibility = View.GONE
                    }
                }
            } else {
                contentLayout.visibility = View.GONE
                contentLayoutBg.visibility = View.GONE
            }
            // A null entity leaves showVolumeSwitch unchanged, while a false flag hides the switch
            // at once.
            viewEntity?.let {
                showVolumeSwitch = it.isShowVideoVolumeSwitch
                if (!showVolumeSwitch) {
                    volumeSwitch.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows or hides the video progress bar and, if enabled, the volume switch.
     */
    override fun setHideVideo(visibility: Int) {
        binding.videoProgressbar.visibility = visibility
        if (showVolumeSwitch) {
            binding.volumeSwitch.visibility = visibility
        }
    }

    /**
     * Handles playback callbacks, updating UI widgets and switching behaviors per callback payload.
     */
    override fun videoCallBack(videoCallBackEntity: VideoCallBackEntity?) {
        if (videoCallBackEntity != null) {
            if (videoCallBackEntity.showProgress) {
                var play = 0
                // Both bars are percentages of duration, cut to whole numbers: a playableDuration
                // of 30 against a duration of 120 gives progress 25. A null or zero value leaves
                // that bar at 0.
                if (videoCallBackEntity.playableDuration != null && videoCallBackEntity.playableDuration != 0F) {
                    play =
                        (((videoCallBackEntity.playableDuration!! / videoCallBackEntity.duration!!) * 100).toInt())
                }
                var seek = 0
                if (videoCallBackEntity.bufferDuration != null && videoCallBackEntity.bufferDuration != 0F) {
                    seek =
                        (((videoCallBackEntity.bufferDuration!! / videoCallBackEntity.duration!!) * 100).toInt())
                }
                binding.videoProgressbar.progress = play
                binding.videoProgressbar.secondaryProgress = seek
            }
            // The listener is set again on every callback, replacing the previous one.
            binding.volumeSwitch.setOnClickListener {
                onVolumeClick(it)
            }
            // Only callbacks that carry element trigger the analytics report.
            if (videoCallBackEntity.element != null) {
                trackVideoPlay(videoCallBackEntity)
            }
        }
    }
}
