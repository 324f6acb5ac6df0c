package com.heytap.store.homemodule.helper

import com.heytap.store.homemodule.data.HomeTabItemBean

/**
 * Takes a home tab asked for from outside (a deep link into the home page, passed on by the home
 * service as a tab index and a channel) and selects it once the tabs are there. A target that
 * arrives before the tabs is kept and applied by [handleDeepLink] when the tab list is set.
 *
 * @param selectTab selects the tab at the given index
 * @param isReady whether the pager already holds tabs
 * @param tabsProvider the current tab list
 */
class DeepLinkHelper(
    private val selectTab: (Int) -> Unit,
    private val isReady: () -> Boolean,
    private val tabsProvider: () -> List<HomeTabItemBean>
) {

    private var target: DeepLinkTarget? = null

    /**
     * Records the tab the deep link asks for: [currentTabIndex] (negative when none) and its
     * [channel] (a tab name or link, empty when none), then applies it if the tabs are ready.
     */
    fun onTabChanged(currentTabIndex: Int, channel: String) {
        val newTarget = DeepLinkTarget(currentTabIndex, channel)
        if (newTarget.isEmptyTarget()) return
        target = newTarget
        handleDeepLink()
    }

    /**
     * Selects the kept target, if any, and forgets it. A channel that names a tab wins over the
     * index; an index outside the tab list is ignored.
     */
    fun handleDeepLink() {
        val current = target ?: return
        if (!isReady()) return
        target = null
        val tabs = tabsProvider()
        val channel = current.getChannel()
        val byChannel = if (channel.isNotEmpty()) {
            tabs.indexOfFirst { it.name == channel || it.link == channel || it.nativePageId == channel }
        } else {
            -1
        }
        val index = if (byChannel >= 0) byChannel else current.getIndex()
        if (index in tabs.indices) {
            selectTab(index)
        }
    }
}
