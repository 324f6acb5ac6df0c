/*
 * Maps the views of PfLivevideoMarketFloatLiveContentLanLayoutBinding onto the
 * PfLivevideoFloatWrapper properties, so shared code can drive either float layout through the
 * same names. Every property is a getter that reads the binding on each access, so nothing is
 * cached. Seven getters return a constant null, and callers must treat those members as absent.
 * lvBottomWrapper and blockPopup wrap nested bindings in their own wrapper types.
 */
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

class PfLiveVideoFloatLanImpl(val binding: PfLivevideoMarketFloatLiveContentLanLayoutBinding): PfLivevideoFloatWrapper {

    /**
     * Non-null in this class, while PfLiveVideoFloatPortraitImpl returns null, so code that
     * reaches it through the interface must still check for null.
     */
    override val clearScreen: ClearScreenLayout? get() {
        return binding.clearScreenLayout
    }

    /**
     * Constant null. Callers that use PfLivevideoFloatWrapper must check this member and the other
     * nullable ones before touching them.
     */
    override val optionalLayer: View? get() {
        return null
    }

    override val divergeView: DivergeView get() {
        return binding.likeAnimateView
    }

    override val nullableImage: ImageView? get() {
        return null
    }

    override val messagePanel: MessagePanelView get() {
        return binding.msgListView
    }

    override val bottomContainer: ConstraintLayout get() {
        return binding.liveTaskContainer
    }

    /**
     * Builds a new PfLiveVideoLvBottomLanImpl on every read, so two reads give distinct objects
     * over the same nested binding. Keep one reference if identity matters.
     */
    override val lvBottomWrapper: IPfLivevideoLvBottomWrapper get() {
        return PfLiveVideoLvBottomLanImpl(binding.bottomInteractBinding)
    }

    override val likeView: LikeView? get() {
        return null
    }

    override val titleText: TextView get() {
        return binding.liveTaskTitle
    }

    override val tipText: TextView get() {
        return binding.commentTipText
    }

    override val subtitleText: TextView get() {
        return binding.liveNameText
    }

    override val statusText: TextView get() {
        return binding.liveTaskTime
    }

    override val infoText: TextView get() {
        return binding.livePrizeText
    }

    override val countText: TextView get() {
        return binding.livePeopleText
    }

    override val labelText: TextView get() {
        return binding.liveRaffleEntryText
    }

    override val backgroundImage: ImageView get() {
        return binding.liveProfileLogo
    }

    override val footerImage: ImageView get() {
        return binding.livePrizeIcon
    }

    override val coverImage: ImageView get() {
        return binding.liveRaffleEntryIcon
    }

    override val cardContainer: CardView get() {
        return binding.liveRaffleContainer
    }

    /**
     * Returns the proxy, not a view. The stub's content exists only after it is inflated through
     * this proxy.
     */
    override val viewStub: ViewStubProxy get() {
        return binding.vsLrComingView
    }

    override val rootContainer: ViewGroup get() {
        return binding.profileLayout
    }

    override val bottomLayout: ConstraintLayout get() {
        return binding.livePrizeContainer
    }

    override val optionalTitle: TextView? get() {
        return null
    }

    /**
     * Also built anew from popupBinding on each read. The type is nullable, but this class never
     * returns null.
     */
    override val blockPopup: PfLiveVideoBlockPopupWrapper? get() {
        return PfLiveVideoBlockLanImpl(binding.popupBinding)
    }

    override val optionalDecor: View? get() {
        return null
    }

    override val optionalFrame: View? get() {
        return null
    }

    override val optionalOverlay: View? get() {
        return null
    }
}
