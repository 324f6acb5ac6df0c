/*
 * Shows one state page at a time inside stateView. showStateView picks the page by entity.type,
 * reuses a loading, error or empty view created on first use, and makes it the only child through
 * show. It then hands the view the entity's data. The error and empty pages pass their clicks to
 * the clickAction given at construction, and with isScreenCenter set the data is marked to be
 * centred on the whole screen.
 */
package com.heytap.store.base.widget.state

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.widget.state.data.OStoreStateEntity
import com.heytap.store.base.widget.state.data.STATE_TYPE_EMPTY
import com.heytap.store.base.widget.state.data.STATE_TYPE_LOADING
import com.heytap.store.base.widget.state.data.STATE_TYPE_NET_ERROR
import com.heytap.store.base.widget.state.data.STATE_TYPE_SYS_ERROR
import com.heytap.store.base.widget.state.view.OStoreStateEmptyView
import com.heytap.store.base.widget.state.view.OStoreStateErrorView
import com.heytap.store.base.widget.state.view.OStoreStateLoadingView

/**
 * Puts the page for a state (1 loading, 2 network error, 3 system error, 4 empty) into the state
 * view, replacing the one shown before, and passes the page's clicks to clickAction.
 */
class OStoreStateViewController(
    private val stateView: ViewGroup,
    var isScreenCenter: Boolean,
    private val clickAction: (String, String) -> Unit
) {

    /** The state shown now, 0 before the first one. */
    var currentState: Int = 0
        /**
         * Set at the end of every showStateView call, even when the type matched no page and the
         * state view was only emptied.
         */
        private set

    /**
     * Each page is built on first use and kept, so switching back to a state reuses the same view.
     */
    private var loadingView: OStoreStateLoadingView? = null
    private var errorView: OStoreStateErrorView? = null
    private var emptyView: OStoreStateEmptyView? = null

    private fun show(child: View) {
        // Nothing is done when the view is already the only child; otherwise it is first detached
        // from any parent, since addView throws for a view that still has one.
        if (child.parent === stateView && stateView.childCount == 1) return
        (child.parent as? ViewGroup)?.removeView(child)
        stateView.removeAllViews()
        // The params are ConstraintLayout ones that fill the parent, although stateView is typed
        // only as a ViewGroup.
        stateView.addView(
            child,
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    @JvmOverloads
    fun showStateView(entity: OStoreStateEntity, customView: View? = null) {
        val context = stateView.context
        when (entity.type) {
            STATE_TYPE_LOADING -> {
                if (customView != null) {
                    // A custom view replaces the built-in loading page, and loadData is then not
                    // applied to anything.
                    show(customView)
                } else {
                    val view = loadingView ?: OStoreStateLoadingView(context).also { loadingView = it }
                    show(view)
                    entity.loadData?.let {
                        // The flag is written into the caller's data object and is only ever
                        // turned on here, never off.
                        if (isScreenCenter) it.isFullScreenCenter = true
                        view.show(it)
                    }
                }
            }
            // Both error types share one view; what tells them apart comes from errorData.
            STATE_TYPE_NET_ERROR, STATE_TYPE_SYS_ERROR -> {
                val view = errorView ?: OStoreStateErrorView(context).also { errorView = it }
                view.clickAction = { type, desc -> clickAction(type, desc) }
                show(view)
                // Without errorData the reused view keeps whatever it displayed last; the same
                // holds for emptyData below.
                entity.errorData?.let {
                    if (isScreenCenter) it.isFullScreenCenter = true
                    view.showView(it)
                }
            }
            STATE_TYPE_EMPTY -> {
                val view = emptyView ?: OStoreStateEmptyView(context).also { emptyView = it }
                view.mClickAction = { type, value -> clickAction(type, value) }
                show(view)
                entity.emptyData?.let {
                    if (isScreenCenter) it.isFullScreenCenter = true
                    view.show(it)
                }
            }
            else -> stateView.removeAllViews()
        }
        currentState = entity.type
    }
}
