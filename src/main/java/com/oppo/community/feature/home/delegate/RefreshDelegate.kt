/*
 * Configures a SmartRefreshLayout for pull-down refresh only and routes each refresh to a caller's
 * callback. When offline, it ends the refresh animation at once. bindRefreshLayout must run before
 * any refresh can happen, since it stores the layout and context and installs the listener.
 */
package com.oppo.community.feature.home.delegate

import android.content.Context
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.feature.home.manager.DelegateManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class RefreshDelegate : ICommunityHomeDelegate {
    private var delegateManager: DelegateManager? = null

    override fun setDelegateManager(delegateManager: DelegateManager?) {
        this.delegateManager = delegateManager
    }

    override fun getDelegateManager(): DelegateManager? {
        return this.delegateManager
    }
    private var context:Context? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Offline, the callback is skipped and the refresh ends at once. Online, the callback runs and
     * the refresh is told to finish 1000 ms later, whatever work the callback started.
     */
    private fun onRefreshTriggered(refreshLayout: SmartRefreshLayout, callback: (() -> Unit)?, it: RefreshLayout) {
        if (!isNetworkConnected()) {
            refreshLayout.finishRefresh()
        } else {
            callback?.invoke()
            it.finishRefresh(1000)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun bindRefreshLayout(context: Context?, refreshLayout: SmartRefreshLayout, refreshCallback: (() -> Unit)?) {
        this.refreshLayout = refreshLayout
        this.context = context
        refreshLayout.setNestedScrollingEnabled(false)
        // Content ignores touches while refreshing or loading, and load-more is switched off so
        // only pull-down refresh remains.
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setDisableContentWhenLoading(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener {
            onRefreshTriggered(refreshLayout, refreshCallback, it)
        }
    }

}
