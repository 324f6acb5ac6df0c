/*
 * Lists the views of the floating live-video layout that callers need, so the same code can work
 * with more than one generated binding behind it. Properties typed as nullable may be absent in
 * some layouts and must be checked before use.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewStubProxy

import com.heytap.store.business.livevideo.view.ClearScreenLayout
import com.heytap.store.business.livevideo.view.DivergeView
import com.heytap.store.business.livevideo.view.LikeView
import com.heytap.store.business.livevideo.view.MessagePanelView

interface PfLivevideoFloatWrapper {
    /**
     * This is a ViewStubProxy, so the stub's view exists only after it has been inflated; check
     * for that before touching its contents.
     */
    val viewStub: ViewStubProxy
    val backgroundImage: ImageView
    val rootContainer: ViewGroup
    val clearScreen: ClearScreenLayout?
    val coverImage: ImageView
    val nullableImage: ImageView?
    val bottomContainer: ConstraintLayout
    val optionalOverlay: View?
    val optionalFrame: View?
    val titleText: TextView
    val cardContainer: CardView
    val optionalLayer: View?
    val subtitleText: TextView
    val messagePanel: MessagePanelView
    val bottomLayout: ConstraintLayout
    val optionalDecor: View?
    val lvBottomWrapper: IPfLivevideoLvBottomWrapper
    val footerImage: ImageView
    val blockPopup: PfLiveVideoBlockPopupWrapper?
    val optionalTitle: TextView?
    val likeView: LikeView?
    val countText: TextView
    val tipText: TextView
    val divergeView: DivergeView
    val statusText: TextView
    val labelText: TextView
    val infoText: TextView
}
