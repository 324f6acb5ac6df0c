/*
 * Keeps one OStoreStateView inside the bound layout for the built-in states, plus custom views
 * that registered StateViewService creators make on demand. Each built-in show method tries the
 * creator for its key first and falls back to the standard view only when none is registered. Both
 * routes first hide any custom view already shown, so switching states through them leaves one
 * visible. showContentView hides everything, and also the layout unless the page supplied it.
 */
package com.heytap.store.base.core.state

import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.base.widget.state.view.OStoreStateView

/**
 * Shows the state pages in the layout given to [bindStateLayout]: the standard OStoreStateView,
 * or a page's own view when a [StateViewService] is registered for the state.
 */
class StateViewHelper : IStateViewHelper {

    /**
     * Keys under which the built-in show methods look for a page's own creator;
     * addLoadingViewCreator and its siblings register under them.
     */
    companion object {
        const val KEY_LOADING = "state_loading"
        const val KEY_EMPTY = "state_empty"
        const val KEY_ERROR = "state_error"
        const val KEY_NETWORK_ERROR = "state_network_error"
    }

    private var stateLayout: ViewGroup? = null
    private var stateView: OStoreStateView? = null
    private var isCustomLayout = false
    private val creators = LinkedHashMap<String, StateViewService>()
    /**
     * createdViews caches each view a creator made, so it is built once; shownKeys tracks which of
     * them are visible, so hide callbacks fire only for those.
     */
    private val createdViews = HashMap<String, View>()
    private val shownKeys = LinkedHashSet<String>()

    override fun bindStateLayout(
        stateLayout: ViewGroup?,
        scene: String?,
        stateBgColor: Int?,
        stateClickAction: ((type: String, content: String) -> Unit)?,
        isCustomLayout: Boolean,
        isFullScreenCenter: Boolean
    ) {
        // A null layout returns before anything changes, leaving any earlier binding in place.
        this.stateLayout = stateLayout ?: return
        this.isCustomLayout = isCustomLayout
        // The standard view is made once and reused on rebinding, and it is added only while it
        // has no parent, so rebinding never adds it twice.
        val view = stateView ?: OStoreStateView(stateLayout.context).also { stateView = it }
        view.initView(scene ?: "", isFullScreenCenter, stateBgColor, stateClickAction)
        if (view.parent == null) {
            stateLayout.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        view.visibility = View.GONE
    }

    override fun showStateLayout() {
        stateLayout?.visibility = View.VISIBLE
    }

    override fun hideStateLayout() {
        // a layout the page supplies stays; only the state views go away
        if (!isCustomLayout) stateLayout?.visibility = View.GONE
    }

    /** Shows the registered view for key instead of the standard page; false when none. */
    private fun showCustom(key: String): Boolean {
        if (!creators.containsKey(key)) return false
        hideAllCustom()
        stateView?.hideStateView()
        showStateView(key)
        return true
    }

    private fun hideAllCustom() {
        // Iterates a copy because hideStateView removes keys from shownKeys while the loop runs.
        shownKeys.toList().forEach { hideStateView(it) }
    }

    private fun standard(): OStoreStateView? {
        hideAllCustom()
        showStateLayout()
        return stateView
    }

    override fun showLoadingView() = showLoadView(null)

    override fun showLoadView(loadBean: StateLoadBean?) {
        if (showCustom(KEY_LOADING)) return
        standard()?.showLoadView(loadBean)
    }

    override fun updateLoadRes(loadBean: StateLoadBean) {
        stateView?.updateLoadRes(loadBean)
    }

    override fun hideLoadingView() {
        hideStateView(KEY_LOADING)
        showContentView()
    }

    override fun showEmptyView() = showEmptyView(null)

    override fun showEmptyView(emptyBean: StateEmptyBean?) {
        if (showCustom(KEY_EMPTY)) return
        standard()?.showEmptyView(emptyBean)
    }

    override fun updateEmptyRes(emptyBean: StateEmptyBean) {
        stateView?.updateEmptyRes(emptyBean)
    }

    override fun showErrorView() = showErrorView(null)

    override fun showErrorView(errorBean: StateErrorBean?) {
        if (showCustom(KEY_ERROR)) return
        standard()?.showError(errorBean)
    }

    override fun showNetWorkErrorView() = showNetWorkErrorView(null)

    override fun showNetWorkErrorView(netErrorBean: StateErrorBean?) {
        if (showCustom(KEY_NETWORK_ERROR)) return
        standard()?.showNetWorkError(netErrorBean)
    }

    override fun showErrorStateView(exception: Exception) {
        // A default data type of 2 routes to the network-error key and any other type to the plain
        // error key; with no creator there, the standard view handles the exception itself.
        val netError = OStoreStateView.getDefaultDataForException(exception).type == 2
        if (showCustom(if (netError) KEY_NETWORK_ERROR else KEY_ERROR)) return
        standard()?.showErrorStateView(exception)
    }

    override fun showContentView() {
        hideAllCustom()
        stateView?.hideStateView()
        hideStateLayout()
    }

    override fun addCreator(stateViewKey: String, stateViewService: StateViewService) {
        creators[stateViewKey] = stateViewService
    }

    override fun showStateView(stateViewKey: String) {
        val layout = stateLayout ?: return
        val service = creators[stateViewKey] ?: return
        // A cached view is reused; otherwise the creator builds one and it is cached. A null from
        // the creator shows nothing and is not cached, so the next call asks again.
        val view = createdViews[stateViewKey] ?: service.createStateView(layout.context)?.also {
            createdViews[stateViewKey] = it
        } ?: return
        if (view.parent == null) {
            layout.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        showStateLayout()
        view.visibility = View.VISIBLE
        shownKeys.add(stateViewKey)
        // Fires on every show call, even when the key was already shown.
        service.onStateViewVisibleChanged(true)
    }

    override fun hideStateView(stateViewKey: String) {
        val view = createdViews[stateViewKey] ?: return
        view.visibility = View.GONE
        // Only a key that was shown gets the false callback, so hiding it twice notifies once.
        if (shownKeys.remove(stateViewKey)) {
            creators[stateViewKey]?.onStateViewVisibleChanged(false)
        }
    }

    override fun containsStateView(stateViewKey: String): Boolean = creators.containsKey(stateViewKey)

    override fun containsNoneStateView(): Boolean = creators.isEmpty()

    override fun addLoadingViewCreator(stateViewService: StateViewService) = addCreator(KEY_LOADING, stateViewService)

    override fun addEmptyViewCreator(stateViewService: StateViewService) = addCreator(KEY_EMPTY, stateViewService)

    override fun addErrorViewCreator(stateViewService: StateViewService) = addCreator(KEY_ERROR, stateViewService)

    override fun addNetworkErrorViewCreator(stateViewService: StateViewService) =
        addCreator(KEY_NETWORK_ERROR, stateViewService)
}
