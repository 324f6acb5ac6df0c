/*
 * Forwards a page's LoadingState calls to the LoadingStateView made in createLoadingView; before
 * that, or when the page is not decorated, every call finds null and does nothing. The toolbar
 * calls use the delegate already registered under ViewType.TITLE, for example through the pool,
 * and return silently when there is none.
 */
package com.oppo.community.core.common.loadingview

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

/**
 * [LoadingState] 的实现，持有页面的 [LoadingStateView]。
 */
class LoadingStateDelegate : LoadingState {

    override var loadingStateView: LoadingStateView? = null
        private set

    override fun View.createLoadingView(listener: OnReloadListener, decorative: Decorative): View {
        // Not decorated: the content view is returned as is and loadingStateView stays null.
        if (!decorative.isDecorated) return this
        val stateView = LoadingStateView(this, listener)
        // setDecorView rebuilds the wrapper, so decorView is read only after it.
        decorative.contentDecorView?.let { stateView.setDecorView(it) }
        loadingStateView = stateView
        return stateView.decorView
    }

    override fun Activity.initActivityToolbar(@StringRes titleRes: Int, block: (ToolbarConfig.() -> Unit)?) {
        val stateView = loadingStateView ?: return
        val toolbar = stateView.getViewDelegate<BaseToolbarViewDelegate>(ViewType.TITLE) ?: return
        val config = ToolbarConfig(
            title = getString(titleRes),
            navigationClickListener = View.OnClickListener { onBackPressed() },
        )
        block?.invoke(config)
        // Runs after block, so it sees any change block made to the config.
        config.resolveBackIcon(this)
        toolbar.config = config
        // setHeaders rebuilds the decor, which creates the toolbar view through onCreateView and
        // shows the content again.
        stateView.setHeaders(toolbar)
    }

    override fun updateToolbar(block: ToolbarConfig.() -> Unit) {
        val toolbar = loadingStateView?.getViewDelegate<BaseToolbarViewDelegate>(ViewType.TITLE) ?: return
        toolbar.config.block()
        // Before the view exists only the config changes; onCreateToolbar is expected to apply it
        // when the view is built.
        if (toolbar.isCreated) toolbar.applyConfig(toolbar.config)
    }

    override fun showLoadingView() {
        loadingStateView?.showLoadingView()
    }

    override fun showContentView() {
        loadingStateView?.showContentView()
    }

    override fun showErrorView() {
        loadingStateView?.showErrorView()
    }

    override fun showEmptyView() {
        loadingStateView?.showEmptyView()
    }

    override fun showCustomView(viewType: Any) {
        loadingStateView?.showView(viewType)
    }

    override fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: (T) -> Unit) {
        loadingStateView?.updateViewDelegate<T>(viewType) { block(this) }
    }
}
