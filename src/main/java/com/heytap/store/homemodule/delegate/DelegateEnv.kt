/*
 * Carries the page settings that DelegateManagement passes to every delegate it creates. All of
 * them hold this one instance, so a change to a var flag such as isDarkMode or isCarousel is seen
 * by each delegate.
 */
package com.heytap.store.homemodule.delegate

import com.heytap.store.platform.tools.SimpleNetworkInfo

data class DelegateEnv (
    var isDarkMode: Boolean,
    var isFullScreen: Boolean,
    var needTopBarBg: Boolean,
    val isTabVisible: Boolean,
    val disableTopBg: Boolean,
    var isCarousel: Boolean,
    val tabName: String,
    val omsId: String,
    val simpleNetworkInfo: SimpleNetworkInfo?,
    val sceneReveal: String
) {
    /** The names the delegates read these fields by. */
    val tabTitle: String
        get() = tabName

    val omsIdentity: String
        get() = omsId

    val isFullScreenMode: Boolean
        get() = isFullScreen

    val isTabVisibleFlag: Boolean
        get() = isTabVisible

    val isCarouselEnabled: Boolean
        get() = isCarousel
}
