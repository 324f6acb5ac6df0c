/*
 * Switches to tab 0 in both the tab bar and the content helper unless tab 0 is already selected.
 */
package com.oppo.store

private class ScrollToHomeRecommendAction(private val activity: BaseMainActivity) : () -> Unit {
    override fun invoke() {
        val mainTabBarHelper = activity.mainTabBarHelper
        // When the tab bar helper is null, only the content helper is asked to show tab 0.
        if (mainTabBarHelper == null || mainTabBarHelper.selectedIndex != 0) {
            mainTabBarHelper?.setSelectTab(0)
            activity.mainTabContentHelper?.showTab(0)
        }
    }
}
