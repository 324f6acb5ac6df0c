/*
 * Adapts the landscape raffle layout's generated binding to PfLiveVideoRaffleWrapper, so raffle
 * code can reach its views without knowing which layout was inflated. Every getter just returns a
 * view field of the binding passed in, with no side effects. Calls can therefore come in any
 * order, and repeated calls give back the same view.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveLanRaffleBinding
import com.heytap.store.business.livevideo.widget.RaffleRuleView

class PfLiveVideoRaffleLanWrapper(
    val binding: PfLivevideoFragmentLiveLanRaffleBinding
) : PfLiveVideoRaffleWrapper {

    override fun getCloseBg(): View = binding.closeBackground

    override fun getBtnLoadingView(): View = binding.loadingView

    /**
     * Unlike the portrait wrapper, no corner radius is set here; the container is returned as the
     * layout defines it.
     */
    override fun getClContainer(): ViewGroup = binding.cornerContainer

    override fun getBtnBottom(): View = binding.btnContainer

    override fun getAwardImg(): ImageView = binding.awardImg

    override fun getIvLink(): ImageView = binding.ivBtnBackground

    override fun getFlPageStatus(): FrameLayout = binding.frameStatus

    /**
     * The main title slot is filled by the binding's btnSubTitleText and the centre slot by
     * btnTitleText, so text set through these two getters lands in those views.
     */
    override fun getBtnTitleMain(): TextView = binding.btnSubTitleText

    override fun getBtnTitleCenter(): TextView = binding.btnTitleText

    override fun getAwardText(): TextView = binding.awardText

    override fun getAwardEndTime(): TextView = binding.textAwardTime

    override fun getWinnerTitle(): TextView = binding.textWinnerTitle

    override fun getToSeeWinnerList(): TextView = binding.textToSeeWinner

    override fun getTvCountTime(): TextView = binding.tvCountTime

    override fun getTvTitle(): TextView = binding.textTitle

    override fun getBtnTvJoinCount(): TextView = binding.joinCountText

    override fun getConditionContainer(): ViewGroup = binding.frameContent

    /**
     * This layout has no view for this slot, so callers must handle null; the portrait wrapper
     * returns its fragmentClose view here instead.
     */
    override fun getOptionalView(): View? = null

    override fun getConditionRootContainer(): ViewGroup = binding.frameWinner

    override fun getIvBtnBackground(): ImageView = binding.ivFragmentClose

    override fun getRaffleRule(): RaffleRuleView = binding.raffleRule

    override fun getRaffleContainerBg(): ImageView = binding.ivRaffleBg

    override fun getRaffleContainer(): ViewGroup = binding.constraintRaffle

    override fun getRaffleWinnerContainerBg(): ImageView = binding.ivWinnerBg

    override fun getRaffleWinnerContainer(): ViewGroup = binding.constraintWinner

    override fun getRcGoods(): RecyclerView = binding.rcGoods

    override fun getRcOwnerList(): RecyclerView = binding.rcOwnerList
}
