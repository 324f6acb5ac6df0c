/*
 * Declares the set of raffle views that both the portrait and the landscape raffle layouts must
 * expose. Raffle logic can then bind data, show loading and list goods or winners without
 * depending on a specific generated binding. Each implementation wraps one binding, and
 * createRaffleWrapper creates them.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.livevideo.widget.RaffleRuleView

interface PfLiveVideoRaffleWrapper {
    fun getCloseBg(): View
    fun getBtnLoadingView(): View
    /**
     * Implementations may style the view before returning it, so this is not always a pure lookup.
     */
    fun getClContainer(): ViewGroup
    fun getBtnBottom(): View
    fun getAwardImg(): ImageView
    fun getIvLink(): ImageView
    fun getFlPageStatus(): FrameLayout
    fun getBtnTitleMain(): TextView
    fun getBtnTitleCenter(): TextView
    fun getAwardText(): TextView
    fun getAwardEndTime(): TextView
    fun getWinnerTitle(): TextView
    fun getToSeeWinnerList(): TextView
    fun getTvCountTime(): TextView
    fun getTvTitle(): TextView
    fun getBtnTvJoinCount(): TextView
    fun getConditionContainer(): ViewGroup
    /**
     * Nullable because a layout may have no view for this slot; the landscape implementation
     * returns null.
     */
    fun getOptionalView(): View?
    fun getConditionRootContainer(): ViewGroup
    fun getIvBtnBackground(): ImageView
    fun getRaffleRule(): RaffleRuleView
    fun getRaffleContainerBg(): ImageView
    fun getRaffleContainer(): ViewGroup
    fun getRaffleWinnerContainerBg(): ImageView
    fun getRaffleWinnerContainer(): ViewGroup
    fun getRcGoods(): RecyclerView
    fun getRcOwnerList(): RecyclerView
}
