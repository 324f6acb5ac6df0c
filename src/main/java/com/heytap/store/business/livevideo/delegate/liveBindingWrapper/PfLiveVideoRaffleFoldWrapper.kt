/*
 * Adapts the fold-layout raffle fragment binding to the raffle wrapper interface. Raffle code can
 * then reach the goods list, condition area, countdown, buttons, award, winner list and rule view
 * without knowing the layout. Every getter returns a binding view directly, except the container
 * getter, which also restyles the view. That getter converts its 26 dp radius to pixels through
 * SizeUtils on every call. Nothing is cached and no state is kept beyond the binding, so each call
 * reads the binding again.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveFoldRaffleBinding
import com.heytap.store.business.livevideo.widget.RaffleRuleView
import com.heytap.store.platform.tools.SizeUtils

class PfLiveVideoRaffleFoldWrapper(val binding: PfLivevideoFragmentLiveFoldRaffleBinding) : PfLiveVideoRaffleWrapper {
    override fun getBtnLoadingView(): View = binding.btnLoadingView
    override fun getRcGoods(): RecyclerView = binding.rcGoods
    override fun getTvTitle(): TextView = binding.tvTitle
    override fun getConditionContainer(): ViewGroup = binding.conditionContainer
    override fun getTvCountTime(): TextView = binding.tvCountTime
    override fun getBtnBottom(): View = binding.btnBottom
    override fun getBtnTvJoinCount(): TextView = binding.btnTvJoinCount
    // rounds the container's corners each time it is fetched; 15 selects all four corner flags
    override fun getClContainer(): ViewGroup = binding.clContainer.apply { setCornerRadius(SizeUtils.dp2px(26), 15) }
    override fun getFlPageStatus(): FrameLayout = binding.flPageStatus
    override fun getIvBtnBackground(): ImageView = binding.ivBtnBackground
    override fun getBtnTitleCenter(): TextView = binding.btnTitleCenter
    override fun getBtnTitleMain(): TextView = binding.btnTitleMain
    override fun getRaffleContainer(): ViewGroup = binding.raffleContainer
    override fun getRaffleContainerBg(): ImageView = binding.raffleContainerBg
    override fun getRcOwnerList(): RecyclerView = binding.rcOwnerList
    override fun getToSeeWinnerList(): TextView = binding.toSeeWinnerList
    override fun getRaffleRule(): RaffleRuleView = binding.raffleRule
    override fun getConditionRootContainer(): ViewGroup = binding.conditionRootContainer
    override fun getAwardImg(): ImageView = binding.awardImg
    override fun getAwardText(): TextView = binding.awardText
    override fun getAwardEndTime(): TextView = binding.awardEndTime
    override fun getIvLink(): ImageView = binding.ivLink
    override fun getWinnerTitle(): TextView = binding.tvWinnerTitle
    override fun getRaffleWinnerContainerBg(): ImageView = binding.raffleWinnerContainerBg
    override fun getCloseBg(): View = binding.closeBg
    /**
     * The interface declares this nullable, but this fold layout always supplies its close view
     * here.
     */
    override fun getOptionalView(): View? = binding.fragmentClose
    override fun getRaffleWinnerContainer(): ViewGroup = binding.raffleWinnerContainer
}
