package com.heytap.store.business.component.widget.paging

/**
 * A layout of the paging navigation component. [onScreenChange] is called when the component's
 * width changes (rotation, folding, split screen); by default it lays the margins out again
 * through whichever of the hooks below the layout overrides.
 */
interface IOStoreNavigationView {

    fun onScreenChange() {
        refreshLayout()
    }

    fun refreshLayout() {
        applyMargins()
    }

    fun applyMargins() {
        adjustMargins()
    }

    fun adjustMargins() {
        resetNavigation()
    }

    fun resetNavigation() {}
}
