package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * 配置变化: after a configuration change (rotation, fold, window size) the attached holders
 * are laid out again for the new size.
 */
internal class OnConfigurationChangedDelegate : HolderStateWatcher {

    private val holders = LinkedHashSet<BaseRViewHolder<HomeDataBean>>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        holders.add(holder)
    }

    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        holders.remove(holder)
    }

    override fun onDestroy() {
        holders.clear()
    }

    fun notifyConfigurationChanged() {
        holders.forEach { it.itemView.requestLayout() }
    }
}
