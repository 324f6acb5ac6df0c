/*
 * Adapts the portrait raffle layout's generated binding to PfLiveVideoRaffleWrapper, so shared
 * raffle code can drive it through the same getters as the landscape layout. Most getters return a
 * binding field directly. getClContainer also restyles the container each time it is called, and
 * getOptionalView returns a real view rather than null.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveRaffleBinding
import com.heytap.store.business.livevideo.widget.RaffleRuleView
import com.heytap.store.platform.tools.SizeUtils

class PfLiveVideoRafflePortraitWrapper(
    val binding: PfLivevideoFragmentLiveRaffleBinding
) : PfLiveVideoRaffleWrapper {

    override fun getCloseBg(): View = binding.closeBg

    override fun getBtnLoadingView(): View = binding.btnLoadingView

    /**
     * Side effect on every call: the corner radius is applied again before the container is
     * returned. Callers get a rounded view even if they never styled it, and repeated calls just
     * set the same values again.
     */
    override fun getClContainer(): ViewGroup {
        // 26dp rounded corners, corner mask 1 or 2
        binding.clContainer.setCornerRadius(SizeUtils.dp2px(26).toFloat(), 3)
        return binding.clContainer
    }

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
     * Non-null here, unlike the landscape wrapper, so this layout exposes its fragmentClose view
     * in the optional slot.
     */
    override fun getOptionalView(): View? = binding.fragmentClose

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
