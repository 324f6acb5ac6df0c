/*
 * Removes itself on the tab layout's first global layout, then hands tabIndex to the root
 * fragment's checkTabsLayoutFor.
 */
package com.heytap.store.homemodule

import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout

class TabReselectListener(
    private val tabLayout: TabLayout,
    private val fragment: HomeRootFragment,
    private val tabIndex: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        HomeRootFragment.checkTabsLayoutFor(fragment, tabLayout, tabIndex)
    }
}
