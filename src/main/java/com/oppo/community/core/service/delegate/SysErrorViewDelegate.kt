/*
 * Supplies the view for the SYS_ERROR loading state. onCreateView builds a full-size
 * OStoreStateView that is already showing its error state. A reload tap on that view is forwarded
 * to the delegate's onReloadListener, and nothing happens if no listener is set.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.oppo.community.core.common.loadingview.LoadingStateView

class SysErrorViewDelegate : LoadingStateView.ViewDelegate(CustomViewType.SYS_ERROR) {
    var mStateView: OStoreStateView? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = OStoreStateView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            initView("Page_Main_Community") { _, view ->
                this@SysErrorViewDelegate.onReloadListener?.onReload()
            }
            showError()
        }
        // Holds the most recently created view. It stays null until onCreateView runs.
        mStateView = view
        return view
    }
}
