/*
 * Waits for a global layout in which the view is laid out, staying registered until then. It then
 * removes itself so it acts once, and selects tabIndex only if the fragment reports every tab as
 * laid out.
 */
package com.heytap.store.homemodule

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout

/**
 * 全局监听器，用于在tabs完全布局后重新执行选择
 */
class CheckAllTabsLayoutListener(
    private val view: View,
    private val fragment: HomeRootFragment,
    private val tabLayout: TabLayout,
    private val tabIndex: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.isLaidOut) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (HomeRootFragment.isAllTabsLaidOutFor(fragment, tabLayout)) {
                HomeRootFragment.selectTabAtFor(fragment, tabLayout, tabIndex)
            }
        }
    }
}
