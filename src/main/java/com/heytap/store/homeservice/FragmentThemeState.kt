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

    /** The page's top bar shows a gradient (navigation style 2). */
    var isGradientNav: Boolean = false

    /** The page has a theme background image under the top bar. */
    var hasThemeBg: Boolean = false

    /** The top bar keeps its minimum navigation height while scrolled. */
    var showNavMinHeight: Boolean = false

    /** The page's scroll offset; negative once the content is scrolled up. */
    var scrollY: Int = 0

    /** Share of the top bar range the page has scrolled, 0 to 1. */
    var scrollPercent: Float = 0f

    /** The top bar icons are light for this page now. */
    var useLightIcon: Boolean = false
}
