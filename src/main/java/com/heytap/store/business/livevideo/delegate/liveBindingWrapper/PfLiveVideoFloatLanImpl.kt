package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewStubProxy
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLanLayoutBinding
import com.heytap.store.business.livevideo.view.ClearScreenLayout
import com.heytap.store.business.livevideo.view.DivergeView
import com.heytap.store.business.livevideo.view.LikeView
import com.heytap.store.business.livevideo.view.MessagePanelView

/**
 * Landscape float content. The optional getters return null where this layout lacks the view,
 * while the portrait implementation supplies them.
 */
class PfLiveVideoFloatLanImpl(val binding: PfLivevideoMarketFloatLiveContentLanLayoutBinding): PfLivevideoFloatWrapper {

    /**
     * Only the landscape layout has a clear-screen layout. Portrait returns null here.
     */
    override fun getClearScreen(): ClearScreenLayout? {
        return binding.clearScreenLayout
    }

    override fun getOptionalLayer(): View? {
        return null
    }

    override fun getDivergeView(): DivergeView {
        return binding.dvLikeAnimateView
    }

    override fun getNullableImage(): ImageView? {
        return null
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
        return PfLiveVideoLvBottomLanImpl(binding.lvBottomToolBar)
    }

    /**
     * The landscape layout has no like view, so this is always null.
     */
    override fun getLikeView(): LikeView? {
        return null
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
        return null
    }

    /**
     * The return type is nullable, but this is never null here. A new wrapper is built on each
     * call.
     */
    override fun getBlockPopup(): PfLiveVideoBlockPopupWrapper? {
        return PfLiveVideoBlockLanImpl(binding.lvBlockWindowTip)
    }

    override fun getOptionalDecor(): View? {
        return null
    }

    override fun getOptionalFrame(): View? {
        return null
    }

    override fun getOptionalOverlay(): View? {
        return null
    }
}
