/*
 * Keeps the home root screen's top bar and tab row in step with scrolling in its child pages.
 * Scroll callbacks are accepted only from the fragment that the HomeRootPagerAdapter returns for
 * the selected tab, so other pages cannot change the shared bar. Accepted scroll offsets go to a
 * ChildScrollRecord. The appbar thresholds are read lazily from dimension resources on first use,
 * and applyLightedTheme recolors the tabs for a light or dark header.
 */
package com.heytap.store.homemodule.helper

import android.view.View
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.oppo.store.helper.ChildScrollRecord
import com.heytap.store.base.core.R as BaseR

class ScrollHelper(private val binding: PfHomeRootFragmentLayoutBinding) {

    private var progress: Float = 0f

    /**
     * Receives each accepted scrollY from onChildScrolled, keyed by the calling fragment.
     */
    private val childScrollRecord = ChildScrollRecord()

    // 当appbar滚动超过此距离后开始形变
    @get:JvmName("appBarChangeThresholdValue")
    private val appBarChangeThreshold by lazy {
        binding.root.resources.getDimension(R.dimen.pf_home_appbar_change_threshold)
    }

    // 当appbar滚动超过此距离后开始元素变换
    @get:JvmName("appBarElementChangeThresholdValue")
    private val appBarElementChangeThreshold by lazy {
        binding.root.resources.getDimension(R.dimen.pf_home_appbar_element_change_threshold)
    }

    // 透明度变化阈值，为元素变换阈值的1.5倍
    @get:JvmName("appBarTransparentChangeThresholdsValue")
    private val appBarTransparentChangeThresholds by lazy {
        // Reading this first also loads the element threshold; for example, an element threshold
        // of 40px gives 60px here.
        getAppBarElementChangeThreshold() * 1.5f
    }

    private fun getAppBarTransparentChangeThresholds() = appBarTransparentChangeThresholds

    private fun updateTabColors(
        @ColorRes normalColorRes: Int,
        @ColorRes selectColorRes: Int,
        selectLighted: Boolean
    ) {
        // Tabs that are missing or whose custom view is not a HomeCustomTabView are skipped.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tabCustomView = binding.tabLayout.getTabAt(i)?.customView
            if (tabCustomView is HomeCustomTabView) {
                tabCustomView.updateColors(
                    tabLayout = binding.tabLayout,
                    normal = normalColorRes,
                    selected = selectColorRes,
                    selectedForceLighter = selectLighted
                )
            }
        }
    }

    fun getAppBarChangeThreshold() = appBarChangeThreshold

    fun getAppBarElementChangeThreshold() = appBarElementChangeThreshold

    fun applyTopBarAlpha(fragment: Fragment, percent: Float): Boolean {
        // Returns false when the adapter is not a HomeRootPagerAdapter, when no fragment exists
        // for the selected tab, or when the caller is not that fragment, so only the visible page
        // fades the bar.
        val pagerAdapter = binding.viewPager.adapter as? HomeRootPagerAdapter ?: return false
        val currentFragment =
            pagerAdapter.getFragment(binding.tabLayout.selectedTabPosition) ?: return false
        if (fragment != currentFragment) {
            return false
        }
        // A percent of 0 gives alpha 1 and a visible bar, and a percent of 1 gives alpha 0 and
        // GONE; a percent above 1 gives a negative alpha, which also hides the bar.
        val alpha = 1f - percent
        binding.topBarLayout.alpha = alpha
        binding.topBarLayout.visibility = if (alpha > 0) View.VISIBLE else View.GONE
        return true
    }

    fun onChildScrolled(fragment: Fragment, scrollY: Int, forceRefresh: Boolean): Boolean {
        // Same visible-page check as applyTopBarAlpha; scroll from pages that are not shown is
        // dropped and reported as false.
        val pagerAdapter = binding.viewPager.adapter as? HomeRootPagerAdapter ?: return false
        val currentFragment =
            pagerAdapter.getFragment(binding.tabLayout.selectedTabPosition) ?: return false
        if (fragment != currentFragment) {
            return false
        }
        // 记录处理scrollY
        childScrollRecord.updateRecord(fragment, null, scrollY)

        return true
    }

    fun setProgress(progress: Float) {
        // An equal value returns early and leaves the stored progress unchanged.
        if (progress == this.progress) return
        this.progress = progress
    }

    fun applyLightedTheme(lighted: Boolean) {
        // Lighted uses white unselected tabs and forces the selected tab lighter; otherwise both
        // colors come from the dark palette.
        if (lighted) {
            updateTabColors(
                normalColorRes = BaseR.color.oui_color_text_primary_white,
                selectColorRes = BaseR.color.oui_color_bg_top,
                selectLighted = true
            )
        } else {
            updateTabColors(
                normalColorRes = R.color.pf_home_tab_normal_color_dark,
                selectColorRes = BaseR.color.oui_color_text_disabled,
                selectLighted = false
            )
        }
    }
}
