/*
 * Contract for state pages laid over a page's content. It covers a bound layout, built-in loading,
 * empty, error and network-error pages with optional bean data, and custom views registered per
 * string key through a StateViewService and shown or hidden by that key.
 */
package com.heytap.store.base.core.state

import android.view.ViewGroup
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean

/**
 * State pages (loading, empty, errors, custom keyed states) shown over a page's content.
 */
interface IStateViewHelper {

    /**
     * Needs to run before the show methods; in StateViewHelper, a helper never given a non-null
     * layout does nothing on later show calls.
     */
    fun bindStateLayout(
        stateLayout: ViewGroup?,
        scene: String?,
        stateBgColor: Int?,
        stateClickAction: ((type: String, content: String) -> Unit)?,
        isCustomLayout: Boolean,
        isFullScreenCenter: Boolean
    )

    fun showStateLayout()

    fun hideStateLayout()

    fun showLoadingView()

    fun showLoadView(loadBean: StateLoadBean? = null)

    fun updateLoadRes(loadBean: StateLoadBean)

    fun hideLoadingView()

    fun showEmptyView()

    fun showEmptyView(emptyBean: StateEmptyBean?)

    fun updateEmptyRes(emptyBean: StateEmptyBean)

    fun showErrorView()

    fun showErrorView(errorBean: StateErrorBean?)

    fun showNetWorkErrorView()

    fun showNetWorkErrorView(netErrorBean: StateErrorBean?)

    fun showErrorStateView(exception: Exception)

    fun showContentView()

    fun addCreator(stateViewKey: String, stateViewService: StateViewService)

    fun showStateView(stateViewKey: String)

    fun hideStateView(stateViewKey: String)

    fun containsStateView(stateViewKey: String): Boolean

    /**
     * In StateViewHelper, true when no creator has been registered under any key, built-in keys
     * included.
     */
    fun containsNoneStateView(): Boolean

    fun addLoadingViewCreator(stateViewService: StateViewService)

    fun addEmptyViewCreator(stateViewService: StateViewService)

    fun addErrorViewCreator(stateViewService: StateViewService)

    fun addNetworkErrorViewCreator(stateViewService: StateViewService)
}
