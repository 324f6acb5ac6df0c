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

/**
 * Raffle panel adapter for the fold layout, reading views straight from the binding. Each read of
 * clContainer calls setCornerRadius again, so keep a local reference instead of reading it
 * repeatedly. The radius is 26dp through SizeUtils, which gives 78px at density 3.0.
 */
class PfLiveVideoRaffleFoldWrapper(val binding: PfLivevideoFragmentLiveFoldRaffleBinding) : PfLiveVideoRaffleWrapper {
    override val btnLoadingView: View
        get() = binding.btnLoadingView
    override val rcGoods: RecyclerView
        get() = binding.rcGoods
    override val tvTitle: TextView
        get() = binding.tvTitle
    override val conditionContainer: ViewGroup
        get() = binding.conditionContainer
    override val tvCountTime: TextView
        get() = binding.tvCountTime
    override val btnBottom: View
        get() = binding.btnBottom
    override val btnTvJoinCount: TextView
        get() = binding.btnTvJoinCount
    // rounds the container's corners each time it is fetched; 15 selects all four corner flags
    override val clContainer: ViewGroup
        get() = binding.clContainer.apply { setCornerRadius(SizeUtils.dp2px(26), 15) }
    override val flPageStatus: FrameLayout
        get() = binding.flPageStatus
    override val ivBtnBackground: ImageView
        get() = binding.ivBtnBackground
    override val btnTitleCenter: TextView
        get() = binding.btnTitleCenter
    override val btnTitleMain: TextView
        get() = binding.btnTitleMain
    override val raffleContainer: ViewGroup
        get() = binding.raffleContainer
    override val raffleContainerBg: ImageView
        get() = binding.raffleContainerBg
    override val rcOwnerList: RecyclerView
        get() = binding.rcOwnerList
    override val toSeeWinnerList: TextView
        get() = binding.toSeeWinnerList
    override val raffleRule: RaffleRuleView
        get() = binding.raffleRule
    override val conditionRootContainer: ViewGroup
        get() = binding.conditionRootContainer
    override val awardImg: ImageView
        get() = binding.awardImg
    override val awardText: TextView
        get() = binding.awardText
    override val awardEndTime: TextView
        get() = binding.awardEndTime
    override val ivLink: ImageView
        get() = binding.ivLink
    override val winnerTitle: TextView
        get() = binding.tvWinnerTitle
    override val raffleWinnerContainerBg: ImageView
        get() = binding.raffleWinnerContainerBg
    override val closeBg: View
        get() = binding.closeBg
    /**
     * The only nullable member in this wrapper, because the interface declares it so. This layout
     * returns its fragmentClose view.
     */
    override val optionalView: View?
        get() = binding.fragmentClose
    override val raffleWinnerContainer: ViewGroup
        get() = binding.raffleWinnerContainer
}
