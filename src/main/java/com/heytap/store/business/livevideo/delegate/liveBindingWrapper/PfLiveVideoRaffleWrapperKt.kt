/*
 * Picks and inflates the raffle layout for a requested layout id, then wraps the resulting binding
 * in the matching PfLiveVideoRaffleWrapper. The portrait id is split by screen size: small screens
 * get the portrait layout and all others get the fold layout. The landscape id always gets the
 * landscape layout. The JvmName keeps the generated class name fixed for Java callers.
 */
@file:JvmName("PfLiveVideoRaffleWrapperKt")

package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveFoldRaffleBinding
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveLanRaffleBinding
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveRaffleBinding
import com.heytap.store.platform.tools.LogUtils

fun createRaffleWrapper(layoutId: Int, parent: ViewGroup?): PfLiveVideoRaffleWrapper? {
    // Inflation needs the parent's context, so without a parent nothing is inflated and null is
    // returned.
    if (parent == null) return null
    return when (layoutId) {
        R.layout.pf_livevideo_fragment_live_raffle -> {
            if (OStoreScreenAdapterUtil.isSmallScreen(parent.context)) {
                LogUtils.log("LiveRaffle", "小屏")
                // attachToParent is true, so the inflated root is added to parent at once; calling
                // this twice adds a second copy.
                val raffleBinding: PfLivevideoFragmentLiveRaffleBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.pf_livevideo_fragment_live_raffle,
                    parent,
                    true
                )
                PfLiveVideoRafflePortraitWrapper(raffleBinding)
            } else {
                LogUtils.log("LiveRaffle", "中屏、大屏")
                val raffleBinding = DataBindingUtil.inflate<PfLivevideoFragmentLiveFoldRaffleBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.pf_livevideo_fragment_live_fold_raffle,
                    parent,
                    true
                )
                PfLiveVideoRaffleFoldWrapper(raffleBinding)
            }
        }
        R.layout.pf_livevideo_fragment_live_lan_raffle -> {
            val raffleBinding = DataBindingUtil.inflate<PfLivevideoFragmentLiveLanRaffleBinding>(
                LayoutInflater.from(parent.context),
                R.layout.pf_livevideo_fragment_live_lan_raffle,
                parent,
                true
            )
            PfLiveVideoRaffleLanWrapper(raffleBinding)
        }
        else -> null
    }
}
