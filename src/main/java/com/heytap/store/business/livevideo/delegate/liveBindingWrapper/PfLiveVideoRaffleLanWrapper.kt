package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveLanRaffleBinding
import com.heytap.store.business.livevideo.widget.RaffleRuleView

/**
 * Exposes the landscape raffle binding through PfLiveVideoRaffleWrapper. Every getter returns the
 * binding's view as is, with no styling applied.
 */
class PfLiveVideoRaffleLanWrapper(
    val binding: PfLivevideoFragmentLiveLanRaffleBinding
) : PfLiveVideoRaffleWrapper {

    override fun getCloseBg(): View = binding.closeBg

    override fun getBtnLoadingView(): View = binding.btnLoadingView

    /**
     * This container gets no 26dp corner rounding, unlike the one from the portrait wrapper.
     */
    override fun getClContainer(): ViewGroup = binding.clContainer

    override fun getBtnBottom(): View = binding.btnBottom

    override fun getAwardImg(): ImageView = binding.awardImg

    override fun getIvLink(): ImageView = binding.ivLink

    override fun getFlPageStatus(): FrameLayout = binding.flPageStatus

    override fun getBtnTitleMain(): TextView = binding.btnTitleMain

    override fun getBtnTitleCenter(): TextView = binding.btnTitleCenter

    override fun getAwardText(): TextView = binding.awardText

    override fun getAwardEndTime(): TextView = binding.awardEndTime

    override fun getWinnerTitle(): TextView = binding.tvWinnerTitle

    override fun getToSeeWinnerList(): TextView = binding.toSeeWinnerList

    override fun getTvCountTime(): TextView = binding.tvCountTime

    override fun getTvTitle(): TextView = binding.tvTitle

    override fun getBtnTvJoinCount(): TextView = binding.btnTvJoinCount

    override fun getConditionContainer(): ViewGroup = binding.conditionContainer

    /**
     * The landscape layout has no optional view, so this always returns null and callers of
     * getOptionalView must handle that.
     */
    override fun getOptionalView(): View? = null

    override fun getConditionRootContainer(): ViewGroup = binding.conditionRootContainer

    override fun getIvBtnBackground(): ImageView = binding.ivBtnBackground

    override fun getRaffleRule(): RaffleRuleView = binding.raffleRule

    override fun getRaffleContainerBg(): ImageView = binding.raffleContainerBg

    override fun getRaffleContainer(): ViewGroup = binding.raffleContainer

    override fun getRaffleWinnerContainerBg(): ImageView = binding.raffleWinnerContainerBg

    override fun getRaffleWinnerContainer(): ViewGroup = binding.raffleWinnerContainer

    override fun getRcGoods(): RecyclerView = binding.rcGoods

    override fun getRcOwnerList(): RecyclerView = binding.rcOwnerList
}
