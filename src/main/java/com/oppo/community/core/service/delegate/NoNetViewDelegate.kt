/*
 * Supplies the no-network page under the custom NO_NET key. Instead of inflating a layout,
 * onCreateView builds an OStoreStateView that fills its parent, routes its callback to the reload
 * listener and shows the network error at once. The created view is stored in stateView, which
 * setNetError updates, and setStateView can swap in another view.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.service.databinding.LayoutNoNetBinding

class NoNetViewDelegate : LoadingStateView.ViewDelegate(CustomViewType.NO_NET) {
    private var binding: LayoutNoNetBinding? = null
    private var stateView: OStoreStateView? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val context = parent.context
        return OStoreStateView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The callback's type and content arguments are ignored; any callback from the view
            // triggers a reload.
            initView(
                "Page_Main_Community",
            ) { type, content ->
                onReloadListener?.onReload()
            }
            showNetWorkError()
            stateView = this
        }
    }

    fun getStateView() = stateView

    fun setStateView(stateView: OStoreStateView?) {
        this.stateView = stateView
    }

    /**
     * 设置自定义ICON、提示语
     * @param iconRes 图标
     * @param hintContent 提示语
     */
    fun setNetError(@DrawableRes iconRes: Int?, hintContent: CharSequence?) {
        // With no stateView yet, as before onCreateView, nothing happens.
        stateView?.updateNetErrorData(StateErrorBean(hintContent?.toString(), iconRes))
    }
}
