/*
 * Keeps the set of banner holders attached to the list, adding them on attach and dropping them on
 * detach, so pauseBanner and resumeBanner reach only those carousels; onDestroy empties the set.
 */
package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.adapter.viewholder.HomeBannerViewHolder
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * 轮播图控制: pauses and resumes the carousels of the attached banner holders.
 */
internal class BannerControlDelegate : HolderStateWatcher {

    /**
     * A LinkedHashSet, so a holder attached twice is kept once and holders are paused and resumed
     * in attach order.
     */
    private val banners = LinkedHashSet<HomeBannerViewHolder>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is HomeBannerViewHolder) {
            banners.add(holder)
        }
    }

    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is HomeBannerViewHolder) {
            banners.remove(holder)
        }
    }

    override fun onDestroy() {
        banners.clear()
    }

    fun pauseBanner() {
        banners.forEach { it.pauseBanner() }
    }

    fun resumeBanner() {
        banners.forEach { it.resumeBanner() }
    }
}
