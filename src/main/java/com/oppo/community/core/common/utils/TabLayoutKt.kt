/*
 * Extension helpers for the Material TabLayout that wrap its selection callbacks in lambdas, build
 * tabs from text or string resources, inflate custom tab views and bind tabs to a ViewPager or
 * ViewPager2. Each listener helper registers a new anonymous OnTabSelectedListener, so calling one
 * twice adds two listeners instead of replacing one. All four listener helpers report
 * onTabSelected to SensorsDataAutoTrackHelper, even those whose lambda handles reselect or
 * unselect. The tab builders run the caller's block before addTab, so the tab is configured before
 * it joins the layout.
 */
package com.oppo.community.core.common.utils

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Each callback defaults to a no-op, so callers pass only the ones they need, by name.
 */
fun TabLayout.addOnTabSelectedListener(
    onTabSelected: (TabLayout.Tab) -> Unit = {},
    onTabUnselected: (TabLayout.Tab) -> Unit = {},
    onTabReselected: (TabLayout.Tab) -> Unit = {}
) {
    addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabReselected.invoke(tab)
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabSelected.invoke(tab)
                // The tracker gets the anonymous listener itself as this, not the TabLayout, and
                // runs after the caller's lambda.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabUnselected.invoke(tab)
            }
        }
    )
}

fun TabLayout.addTabFromResource(@StringRes resId: Int, block: (TabLayout.Tab) -> Unit = {}) {

    val string = context.getString(resId)
    newTab().apply {
        text = string
    }.also {
        // Configuring before addTab means the tab is already set up when it is added, including
        // when it is the first tab and gets selected on add.
        block.invoke(it)
        addTab(it)
    }

}

/**
 * Text defaults to null, which gives an unlabelled tab that block can fill, for example with a
 * custom view.
 */
fun TabLayout.addTabWithText(text: String? = null, block: (TabLayout.Tab) -> Unit = {}) {

    newTab().apply {
        this.text = text
    }.also {
        block.invoke(it)
        addTab(it)
    }

}

fun TabLayout.addOnTabReselectedListener(block: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                block.invoke(tab)
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }
    )
}

fun TabLayout.addOnTabSelectedAction(block: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                block.invoke(tab)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }
    )
}

fun TabLayout.addOnTabUnselectedListener(block: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                block.invoke(tab)
            }
        }
    )
}

fun TabLayout.Tab.setTabCustomView(@LayoutRes layoutId: Int, block: (View) -> Unit) {

    setCustomView(layoutId)

    // setCustomView(layoutId) has just inflated the layout, so block receives the inflated root
    // view.
    block.invoke(this.customView!!)

}

fun TabLayout.setupTabsWithViewPager(
    viewPager: ViewPager,
    autoRefresh: Boolean = true,
    tabConfigurationStrategy: (TabLayout.Tab, position: Int) -> Unit
) {
    // setupWithViewPager removes the existing tabs and creates them again from the adapter, so the
    // configuration loop has to run after it.
    setupWithViewPager(viewPager, autoRefresh)
    for (i in 0 until tabCount) {
        val tab = getTabAt(i)
        // getTabAt can return null; those positions are skipped.
        tab?.run { tabConfigurationStrategy.invoke(tab, i) }
    }
}

fun TabLayout.setupWithViewPager2(
    viewPager: ViewPager2,
    autoRefresh: Boolean = true,
    enableScroll: Boolean = true,
    tabConfigurationStrategy: (TabLayout.Tab, position: Int) -> Unit
) {
    viewPager.run {
        // With enableScroll false, swiping is turned off, but tapping a tab still changes the
        // page, without smooth scrolling.
        isUserInputEnabled = enableScroll
        // enableScroll also decides whether tab clicks scroll the pager smoothly
        TabLayoutMediator(this@setupWithViewPager2, this, autoRefresh, enableScroll) { tab, position ->
            tabConfigurationStrategy.invoke(tab, position)
        }.also {
            // attach needs the pager's adapter already set, builds one tab per adapter item and
            // calls the strategy for each position.
            it.attach()
        }
    }
}
