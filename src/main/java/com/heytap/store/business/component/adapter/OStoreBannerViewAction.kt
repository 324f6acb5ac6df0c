/*
 * Exposes an OStoreBannerView through IBannerAction so video code can read counts, positions and
 * card views and pause or resume looping. With no banner, counts and positions come back as -1 and
 * views as null; isAttached checks only that a banner is present and ignores its position
 * argument.
 */
package com.heytap.store.business.component.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.business.component.widget.banner.OStoreBannerView

/**
 * 轮播数据操作
 *
 */
class OStoreBannerViewAction(val banner: OStoreBannerView?) : IBannerAction {
    /**
     * Count：获取轮播数量
     *
     */
    override fun getCount(): Int {
        return banner?.getBannerCount() ?: -1
    }

    /**
     * Get real position
     *
     */
    override fun getRealPosition(position: Int): Int {
        return banner?.getRealPosition(position) ?: -1
    }

    /**
     * 查找卡片view
     *
     */
    override fun findItemView(position: Int) = (banner?.recyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(position)


    /**
     * 判断视图是否存活
     *
     */
    override fun isAttached(position: Int) = banner != null

    /**
     * 当前卡片位置
     *
     */
    override fun getCurrentPosition() = banner?.viewPager2?.currentItem ?: -1

    override fun pause() {
        banner?.pauseLoop()
    }

    override fun resume() {
        banner?.resumeLoop()
    }
}
