package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * 视频控制: keeps the attached holders that play video and pauses, resumes, stops and
 * destroys them with the page.
 */
internal class VideoControlDelegate : HolderStateWatcher {

    private val providers = LinkedHashSet<VideoProvider>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is VideoProvider) {
            providers.add(holder)
        }
    }

    /** A holder leaving the list stops its video and is no longer tracked. */
    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is VideoProvider && providers.remove(holder)) {
            holder.stopPlay()
        }
    }

    override fun onWatchStart() {
        providers.forEach { it.resumePlay() }
    }

    override fun onWatchStop() {
        providers.forEach { it.pausePlay() }
    }

    override fun onDestroy() {
        providers.forEach { it.destroy() }
        providers.clear()
    }
}
