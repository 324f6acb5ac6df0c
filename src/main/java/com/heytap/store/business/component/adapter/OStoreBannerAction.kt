/*
 * Exposes a BannerLayoutManager through IBannerAction, passing position queries and pause and
 * resume calls straight to it.
 */
package com.heytap.store.business.component.adapter

import android.view.View

import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.business.component.listener.IBannerAction

class OStoreBannerAction(val bannerLayoutManager: BannerLayoutManager) : IBannerAction {
    override fun getFirstPosition(): Int {
        return bannerLayoutManager.firstPosition
    }

    /**
     * Wraps a looping position onto the real cards, so realCount 4 and position 9 give 1; with no
     * real cards it returns 0 instead of dividing by zero.
     */
    override fun toRealPosition(position: Int): Int {
        return if (bannerLayoutManager.realCount > 0) {
            position % bannerLayoutManager.realCount
        } else {
            0
        }
    }

    override fun getViewByPosition(position: Int): View? {
        return bannerLayoutManager.findViewByPosition(position)
    }

    override fun getCurrentPosition(): Int {
       return bannerLayoutManager.currentPosition
    }

    override fun pause() {
        bannerLayoutManager.pause()
    }

    override fun resume() {
        bannerLayoutManager.resume()
    }

}
