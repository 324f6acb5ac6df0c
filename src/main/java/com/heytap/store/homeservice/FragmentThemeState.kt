package com.heytap.store.homeservice

/**
 * Defaults: transparent, first tab, visible and enabled, not searching, refreshing or pinned.
 */
class FragmentThemeState {
    var alpha: Float = 0f

    var tabIndex: Int = 0

    var isSearching: Boolean = false

    var isRefreshing: Boolean = false

    var isPinned: Boolean = false

    var isVisible: Boolean = true

    var isEnabled: Boolean = true
}
