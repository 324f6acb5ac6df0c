/*
 * Adapts the portrait bottom-interaction binding to the same bottom-bar wrapper interface used for
 * landscape, so one caller can drive either layout. Each view getter returns a view straight from
 * the binding, so the notice, gift, time and emoji views that landscape leaves out are present
 * here.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBinding

class PfLiveVideoLvBottomPortraitImpl(val binding: PfLivevideoLvBottomInteractBinding) : IPfLivevideoLvBottomWrapper {
    override fun getNoticeText(): TextView = binding.firstTextView
    override fun getLikeContainer(): View = binding.plainView
    override fun getCommentContainer(): View = binding.thirdImageView
    override fun getCommentText(): TextView = binding.secondTextView
    override fun getSendText(): TextView = binding.fourthTextView
    override fun getShareView(): View? = binding.fifthImageView
    override fun getCountView(): TextView? = binding.thirdTextView
    override fun getGiftView(): View = binding.secondLayout
    override fun getTimeView(): TextView? = binding.fifthTextView
    override fun getEmojiView(): View? = binding.fourthImageView
    /**
     * The badge getter is the only one that returns null here, whereas the landscape form returns
     * a resource id.
     */
    override fun getBadgeCount(): Int? = null
    override fun getMoreContainer(): View = binding.firstLayout
    override fun getInputContainer(): View = binding.secondImageView
    override fun getRoot(): View = binding.root
}
