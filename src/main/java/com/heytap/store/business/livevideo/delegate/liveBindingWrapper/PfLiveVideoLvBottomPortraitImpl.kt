package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBinding

/**
 * Portrait bottom-bar adapter. Unlike the landscape one, it provides noticeText, giftView,
 * timeView and emojiView, but badgeCount is null here.
 */
class PfLiveVideoLvBottomPortraitImpl(val binding: PfLivevideoLvBottomInteractBinding) : IPfLivevideoLvBottomWrapper {
    override val noticeText: TextView
        get() = binding.backToLiveText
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
    override val giftView: View
        get() = binding.ivLrBackToLive
    override val timeView: TextView?
        get() = binding.timeText
    override val emojiView: View?
        get() = binding.emojiIcon
    override val badgeCount: Int?
        get() = null
    override val moreContainer: View
        get() = binding.bottomLayout
    override val inputContainer: View
        get() = binding.ivLrLike
    override val root: View
        get() = binding.root
}
