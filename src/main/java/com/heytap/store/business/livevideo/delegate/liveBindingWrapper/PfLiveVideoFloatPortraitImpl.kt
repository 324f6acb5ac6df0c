/*
 * Maps the views of PfLivevideoMarketFloatLiveContentLayoutBinding onto PfLivevideoFloatWrapper,
 * the same properties PfLiveVideoFloatLanImpl fills, so callers can switch layouts without
 * changing their code. Each getter reads the binding afresh and caches nothing. Only clearScreen
 * is a constant null here. The members that PfLiveVideoFloatLanImpl nulls return binding views
 * instead. lvBottomWrapper and blockPopup return new wrapper objects around nested bindings.
 */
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

class PfLiveVideoFloatPortraitImpl(val binding: PfLivevideoMarketFloatLiveContentLayoutBinding) : PfLivevideoFloatWrapper {

    /**
     * Constant null, unlike in PfLiveVideoFloatLanImpl, so anything that needs the clear-screen
     * layout must check for its absence.
     */
    override val clearScreen: ClearScreenLayout? get() {
        return null
    }

    override val optionalLayer: View? get() {
        return binding.dvLikeSpace
    }

    override val divergeView: DivergeView get() {
        return binding.dvLikeAnimateView
    }

    override val nullableImage: ImageView? get() {
        return binding.liveAd
    }

    override val messagePanel: MessagePanelView get() {
        return binding.messageRv
    }

    override val bottomContainer: ConstraintLayout get() {
        return binding.liveTaskContainer
    }

    /**
     * Creates a new PfLiveVideoLvBottomPortraitImpl around lvBottomInteract on every read. Hold on
     * to one if the same object is needed twice.
     */
    override val lvBottomWrapper: IPfLivevideoLvBottomWrapper get() {
        return PfLiveVideoLvBottomPortraitImpl(binding.lvBottomInteract)
    }

    /**
     * Narrows the nullable interface type to LikeView, which Kotlin allows for a val override, so
     * callers holding this class need no null check.
     */
    override val likeView: LikeView get() {
        return binding.quickClickLikeView
    }

    override val titleText: TextView get() {
        return binding.liveTaskTitle
    }

    override val tipText: TextView get() {
        return binding.tvNewCommentTip
    }

    override val subtitleText: TextView get() {
        return binding.liveName
    }

    override val statusText: TextView get() {
        return binding.liveTaskTime
    }

    override val infoText: TextView get() {
        return binding.livePrizeTv
    }

    override val countText: TextView get() {
        return binding.livePeople
    }

    override val labelText: TextView get() {
        return binding.liveRaffleEntryTv
    }

    override val backgroundImage: ImageView get() {
        return binding.liveProfileLogo
    }

    override val footerImage: ImageView get() {
        return binding.livePrizeIv
    }

    override val coverImage: ImageView get() {
        return binding.liveRaffleEntry
    }

    override val cardContainer: CardView get() {
        return binding.liveRaffleContainer
    }

    /**
     * Returns the proxy for vsComingStub. Its content exists only after it is inflated through the
     * proxy.
     */
    override val viewStub: ViewStubProxy get() {
        return binding.vsComingStub
    }

    override val rootContainer: ViewGroup get() {
        return binding.profileLayout
    }

    override val bottomLayout: ConstraintLayout get() {
        return binding.livePrizeContainer
    }

    override val optionalTitle: TextView? get() {
        return binding.liveMsg
    }

    /**
     * Wraps vsMaskView in a new PfLiveVideoBlockPortraitImpl on each read. This class never
     * returns null, despite the nullable type.
     */
    override val blockPopup: PfLiveVideoBlockPopupWrapper? get() {
        return PfLiveVideoBlockPortraitImpl(binding.vsMaskView)
    }

    override val optionalDecor: View? get() {
        return binding.liveClose
    }

    override val optionalFrame: View? get() {
        return binding.moreLiveListEntry
    }

    override val optionalOverlay: View? get() {
        return binding.liveMessageBg
    }
}
