/*
 * Adapts the landscape bottom-interaction binding to the bottom-bar wrapper interface, so shared
 * code can reach its views without knowing this layout. Each getter reads the binding afresh or
 * returns a constant, and the class keeps no other state.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomLanInteractBinding

class PfLiveVideoLvBottomLanImpl(val binding: PfLivevideoLvBottomLanInteractBinding) : IPfLivevideoLvBottomWrapper {
    /**
     * The notice, gift, time and emoji getters return null in this layout, so callers must handle
     * those views being absent.
     */
    override fun getNoticeText(): TextView? = null
    override fun getLikeContainer(): View = binding.liveBackground
    override fun getCommentContainer(): View = binding.shareIcon
    override fun getCommentText(): TextView = binding.commentText
    override fun getSendText(): TextView = binding.likeCountText
    override fun getShareView(): View? = binding.definitionIcon
    override fun getCountView(): TextView? = binding.definitionText
    override fun getGiftView(): View? = null
    override fun getTimeView(): TextView? = null
    override fun getEmojiView(): View? = null
    override fun getBadgeCount(): Int? = R.color.pf_livevideo_video_background_color
    override fun getMoreContainer(): View = binding.rootLayout
    override fun getInputContainer(): View = binding.likeIcon
    override fun getRoot(): View = binding.root
}
