/*
 * Supplies the portrait audience screen's views and resources through the same main-screen wrapper
 * as the landscape form. Each property is a getter evaluated on every access and returns either a
 * binding view or a constant. This form is not full screen and has no title, like or
 * definition-background view, but it does provide close, cover, share-image and flow views.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityAudienceBinding
import com.heytap.store.business.livevideo.view.LikeView

class PfLiveVideoMainPortraitWrapper(val binding: PfLivevideoActivityAudienceBinding) : PfLiveVideoMainWrapper {
    override val titleView: TextView?
        get() = null
    override val closeView: View?
        get() = binding.liveLoadingBackGround
    override val toastView: TextView
        get() = binding.tvToast
    override val definitionChoiceView: View
        get() = binding.flDefinitionChoice
    override val raffleView: View
        get() = binding.flRaffle
    /**
     * This is a fixed 218 with no unit conversion applied here, against 220 for landscape.
     */
    override val raffleHeight: Int
        get() = 218
    override val isFullScreen: Boolean
        get() = false
    override val likeView: LikeView?
        get() = null
    override val definitionBgView: View?
        get() = null
    override val coverView: View?
        get() = binding.liveColorBackGround
    override val shareImage: ImageView?
        get() = binding.liveImgBackGround
    override val flowView: View?
        get() = binding.livePageLoadingAnim
    override val raffleLayoutRes: Int
        get() = R.layout.pf_livevideo_fragment_live_raffle
    /**
     * The raffle and definition panels here both use the bottom dialog animations from the webview
     * module's resources rather than this module's own.
     */
    override val raffleEnterAnim: Int
        get() = com.oppo.store.webview.R.anim.anim_bottom_dialog_in
    override val raffleExitAnim: Int
        get() = com.oppo.store.webview.R.anim.anim_bottom_dialog_out
    override val definitionLayoutRes: Int
        get() = R.layout.pf_livevideo_definition_selector
    override val definitionEnterAnim: Int
        get() = com.oppo.store.webview.R.anim.anim_bottom_dialog_in
    override val definitionExitAnim: Int
        get() = com.oppo.store.webview.R.anim.anim_bottom_dialog_out
}
