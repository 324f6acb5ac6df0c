package com.heytap.store.homemodule.listener.impl

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.business.component.listener.IBannerAction

/**
 * Drives the banner video manager from the looping phone banner of the immersive banner floor:
 * positions are the banner's pager positions, real positions those of its data, and pausing and
 * resuming stop and start the banner's auto loop.
 */
class HomeParallaxBannerAction(private val banner: Banner<*, *>?) : IBannerAction {

    override fun getCurrentPosition(): Int = banner?.currentItem ?: 0

    override fun pause() {
        banner?.stop()
    }

    override fun resume() {
        banner?.start()
    }

    override fun getCount(): Int = banner?.realCount ?: 0

    override fun getRealPosition(position: Int): Int = banner?.getRealPosition(position) ?: position

    override fun findItemView(position: Int): View? {
        val layoutManager = banner?.recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        return layoutManager.findViewByPosition(position)
    }
}
