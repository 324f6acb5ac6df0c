package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomLanInteractBinding

/**
 * Landscape bottom-bar adapter. Every getter reads the binding on each access, so the same view
 * instance comes back every time and nothing is cached here.
 */
class PfLiveVideoLvBottomLanImpl(val binding: PfLivevideoLvBottomLanInteractBinding) : IPfLivevideoLvBottomWrapper {
    /**
     * This layout has no notice, gift, time or emoji views, so noticeText, giftView, timeView and
     * emojiView are null and callers must check for null first.
     */
    override val noticeText: TextView?
        get() = null
    override val likeContainer: View
        get() = binding.ivLrLiveBg
    override val commentContainer: View
        get() = binding.ivLrShare
    override val commentText: TextView
        get() = binding.ivLrComment
    override val sendText: TextView
        get() = binding.tvLrLikeNum
    override val shareView: View?
        get() = binding.definitionIcon
    override val countView: TextView?
        get() = binding.definitionText
    override val giftView: View?
        get() = null
    override val timeView: TextView?
        get() = null
    override val emojiView: View?
        get() = null
    override val badgeCount: Int?
        get() = R.color.pf_livevideo_video_background_color
    override val moreContainer: View
        get() = binding.bottomLayout
    override val inputContainer: View
        get() = binding.ivLrLike
    override val root: View
        get() = binding.root
}
