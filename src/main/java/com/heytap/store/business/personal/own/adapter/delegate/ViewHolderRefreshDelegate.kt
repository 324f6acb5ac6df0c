/*
 * Tracks OwnIntegralExpViewHolder instances while they are in use and refreshes them all on
 * demand. onAttachRecycler stores the RecyclerView and starts a fresh list. Holders are added when
 * attached and removed when unbound, and contains checks keep duplicates out. refreshAllViews
 * calls refresh on each tracked holder, but only while a RecyclerView is held and the list is not
 * empty.
 */
package com.heytap.store.business.personal.own.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.own.adapter.HolderStateWatcher
import com.heytap.store.business.personal.own.adapter.viewholder.OwnIntegralExpViewHolder
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.platform.tools.LogUtils

/***
 * 视图刷新的实现
 */
internal class ViewHolderRefreshDelegate : HolderStateWatcher {

    private var recyclerView: RecyclerView? = null

    /**
     * Null before the first onAttachRecycler, so the safe calls ignore holder events that arrive
     * earlier. Detach keeps the list, and a later attach replaces it with an empty one.
     */
    private var refreshViews: MutableList<IOwnViewRefresh>? = null

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        super.onHolderAttached(holder)
        if (holder is OwnIntegralExpViewHolder) {
            if (refreshViews?.contains(holder) == false) {
                LogUtils.d("个人中心积分膨胀", "添加view")
                refreshViews?.add(holder)
            }
        }
    }

    override fun onHolderUnbound(holder: BaseRViewHolder<HomeDataBean>) {
        super.onHolderUnbound(holder)
        if (holder is OwnIntegralExpViewHolder) {
            if (refreshViews?.contains(holder) == true) {
                LogUtils.d("个人中心积分膨胀", "删除view")
                refreshViews?.remove(holder)
            }
        }
    }

    override fun onAttachRecycler(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        refreshViews = mutableListOf()
    }

    override fun onDetachRecycler(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun refreshAllViews() {
        if (null == recyclerView) {
            return
        }

        if (refreshViews.isNullOrEmpty()) {
            return
        }

        refreshViews?.forEach { it.refresh() }
    }
}
