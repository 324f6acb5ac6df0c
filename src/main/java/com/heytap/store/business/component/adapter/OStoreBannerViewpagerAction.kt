/*
 * Wraps a Banner as an IBannerAction, forwarding position lookups, item views and autoplay to it;
 * a null banner gives -1 or false and makes pause and resume do nothing.
 */
package com.heytap.store.business.component.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.business.component.listener.IBannerAction

/**基于Banner组件的轮播操作*/
class OStoreBannerViewpagerAction(val banner: Banner<*, *>?) : IBannerAction {
    override fun getPositionOffset(): Int = 0

    override fun getRealPosition(position: Int): Int {
        return banner?.adapter?.getRealPosition(position) ?: -1
    }

    override fun getItemView(position: Int): View? {
        return (banner?.recyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(position)
    }

    /**
     * With infinite loop on, the first and last positions are not real items; with itemCount 5,
     * only positions 1 to 3 are.
     */
    override fun isRealItem(position: Int): Boolean {
        return if (banner == null) {
            false
        } else  (!banner.isInfiniteLoop || (position != 0 && position != banner.itemCount - 1))
    }

    override fun getCurrentPosition(): Int {
        return banner?.currentItem ?: -1
    }

    override fun pause() {
        banner?.stop()
    }

    override fun resume() {
        banner?.start()
    }
}
