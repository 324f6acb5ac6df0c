package com.heytap.store.business.personal.own.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.own.adapter.HolderStateWatcher
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/**
 * 视频控制: keeps the attached holders that play video ([VideoProvider]) and starts, pauses,
 * stops and destroys them with the page.
 */
internal class VideoControlDelegate : HolderStateWatcher {

    private val providers = LinkedHashSet<VideoProvider>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is VideoProvider) {
            providers.add(holder)
        }
    }

    /** A holder leaving the window stops its video and is no longer tracked. */
    override fun onHolderDeselected(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is VideoProvider && providers.remove(holder)) {
            holder.stopPlay()
        }
    }

    /** The page became visible: the tracked videos play. */
    override fun onPageShown() {
        providers.forEach { it.startPlay() }
    }

    /** The page went out of sight: the tracked videos pause. */
    override fun onListIdle() {
        providers.forEach { it.pausePlay() }
    }

    override fun onDestroy() {
        providers.forEach { it.destroy() }
        providers.clear()
    }
}
