/*
 * Supplies the landscape audience screen's views and resources through the main-screen wrapper, so
 * shared logic can run against this layout or the portrait one. View properties are custom getters
 * over the binding and are read on each access, while the rest are constants. This form reports
 * full screen and provides title, like and definition-background views. It has no close, cover,
 * share-image or flow view, and callers see those as null.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLanAudienceBinding
import com.heytap.store.business.livevideo.view.LikeView

class PfLiveVideoMainLanWrapper(val binding: PfLivevideoActivityLanAudienceBinding) : PfLiveVideoMainWrapper {
    override val titleView: TextView?
        get() = binding.liveMsg
    override val closeView: View?
        get() = null
    override val toastView: TextView
        get() = binding.tvToast
    override val definitionChoiceView: View
        get() = binding.fullScreenFlDefinitionChoice
    override val raffleView: View
        get() = binding.flLanRaffle
    /**
     * This is a fixed 220 with no unit conversion applied here; the portrait form uses 218.
     */
    override val raffleHeight: Int
        get() = 220
    override val isFullScreen: Boolean
        get() = true
    override val likeView: LikeView?
        get() = binding.quickClickLikeView
    override val definitionBgView: View?
        get() = binding.liveMessageBg
    override val coverView: View?
        get() = null
    override val shareImage: ImageView?
        get() = null
    override val flowView: View?
        get() = null
    override val raffleLayoutRes: Int
        get() = R.layout.pf_livevideo_fragment_live_lan_raffle
    /**
     * The raffle and definition panels both slide in and out with the same right-side dialog
     * animations, paired with landscape-specific layouts.
     */
    override val raffleEnterAnim: Int
        get() = R.anim.pf_livevideo_anim_right_dialog_in
    override val raffleExitAnim: Int
        get() = R.anim.pf_livevideo_anim_right_dialog_out
    override val definitionLayoutRes: Int
        get() = R.layout.pf_livevideo_definition_lan_screen_selector
    override val definitionEnterAnim: Int
        get() = R.anim.pf_livevideo_anim_right_dialog_in
    override val definitionExitAnim: Int
        get() = R.anim.pf_livevideo_anim_right_dialog_out
}
