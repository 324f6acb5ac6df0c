package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewStubProxy
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLayoutBinding
import com.heytap.store.business.livevideo.view.ClearScreenLayout
import com.heytap.store.business.livevideo.view.DivergeView
import com.heytap.store.business.livevideo.view.LikeView
import com.heytap.store.business.livevideo.view.MessagePanelView

/**
 * Portrait float content. It fills the optional getters that landscape leaves null, except the
 * clear-screen layout.
 */
class PfLiveVideoFloatPortraitImpl(val binding: PfLivevideoMarketFloatLiveContentLayoutBinding) : PfLivevideoFloatWrapper {

    /**
     * The portrait layout has no clear-screen layout, so this is always null.
     */
    override fun getClearScreen(): ClearScreenLayout? {
        return null
    }

    override fun getOptionalLayer(): View? {
        return binding.likeSpace
    }

    override fun getDivergeView(): DivergeView {
        return binding.dvLikeAnimateView
    }

    override fun getNullableImage(): ImageView? {
        return binding.liveAdImage
    }

    override fun getMessagePanel(): MessagePanelView {
        return binding.imMsgListview
    }

    override fun getBottomContainer(): ConstraintLayout {
        return binding.liveTaskContainer
    }

    /**
     * Builds a new wrapper object on every call, over the same included toolbar binding.
     */
    override fun getLvBottomWrapper(): IPfLivevideoLvBottomWrapper {
        return PfLiveVideoLvBottomPortraitImpl(binding.lvBottomToolBar)
    }

    /**
     * The return type is narrowed to non-null, so code holding this class needs no null check.
     * Through the interface the result stays nullable.
     */
    override fun getLikeView(): LikeView {
        return binding.quickClickLikeView
    }

    override fun getFirstText(): TextView {
        return binding.liveTaskTitle
    }

    override fun getSecondText(): TextView {
        return binding.tvNewCommentTip
    }

    override fun getThirdText(): TextView {
        return binding.liveName
    }

    override fun getFourthText(): TextView {
        return binding.liveTaskTime
    }

    override fun getFifthText(): TextView {
        return binding.livePrizeTv
    }

    override fun getSixthText(): TextView {
        return binding.livePeople
    }

    override fun getSeventhText(): TextView {
        return binding.liveRaffleEntryTv
    }

    override fun getBackgroundImage(): ImageView {
        return binding.liveProfileLogo
    }

    override fun getFooterImage(): ImageView {
        return binding.livePrizeIv
    }

    override fun getCoverImage(): ImageView {
        return binding.liveRaffleEntry
    }

    override fun getCardContainer(): CardView {
        return binding.liveRaffleContainer
    }

    override fun getViewStub(): ViewStubProxy {
        return binding.vsLrComingView
    }

    override fun getRootContainer(): ViewGroup {
        return binding.profileLayout
    }

    override fun getBottomLayout(): ConstraintLayout {
        return binding.livePrizeContainer
    }

    override fun getOptionalTitle(): TextView? {
        return binding.liveMsgText
    }

    /**
     * The return type is nullable, but this is never null here. A new wrapper is built on each
     * call.
     */
    override fun getBlockPopup(): PfLiveVideoBlockPopupWrapper? {
        return PfLiveVideoBlockPortraitImpl(binding.lvBlockWindowTip)
    }

    override fun getOptionalDecor(): View? {
        return binding.liveCloseImage
    }

    override fun getOptionalFrame(): View? {
        return binding.moreLiveListEntry
    }

    override fun getOptionalOverlay(): View? {
        return binding.liveMessageBgLayout
    }
}
