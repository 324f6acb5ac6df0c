/*
 * Presents a RecyclerView driven by a LinearLayoutManager as an IBannerAction, treating adapter
 * positions as real positions with no offset; pause and resume do nothing, so this has no autoplay
 * to control.
 */
package com.heytap.store.business.component.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.platform.tools.LogUtils

class OStoreLmAction(val bannerLayoutManager:LinearLayoutManager?) : IBannerAction {
    override fun getPositionOffset()= 0

    override fun getRealPosition(position: Int)= position

    override fun getItemView(position: Int): View? {
       return bannerLayoutManager?.findViewByPosition(position)
    }

    override fun isRealItem(position: Int): Boolean = super.isRealItem(position)

    /**
     * Reports the first visible item as the current one, and 0 when there is no manager.
     */
    override fun getCurrentPosition(): Int {
        LogUtils.d("OStoreLmAction","getCurrentPosition =" + (bannerLayoutManager?.findFirstVisibleItemPosition() ?: 0))
        return bannerLayoutManager?.findFirstVisibleItemPosition()?:0
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
