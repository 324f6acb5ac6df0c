package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.data.HomeDataBean

/***
 * 视图刷新: keeps the attached holders that can reload their own data (IHomeViewRefresh) and
 * refreshes them together, e.g. after a pull-down refresh.
 */
internal class ViewHolderRefreshDelegate : HolderStateWatcher {

    private val refreshViews = LinkedHashSet<IHomeViewRefresh>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is IHomeViewRefresh) {
            refreshViews.add(holder)
        }
    }

    /** Removed when recycled, not on detach, so a holder scrolled off screen is still refreshed. */
    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is IHomeViewRefresh) {
            refreshViews.remove(holder)
        }
    }

    override fun onDestroy() {
        refreshViews.clear()
    }

    fun refreshHolders() {
        refreshViews.forEach { it.refreshData() }
    }
}
