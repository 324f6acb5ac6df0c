/*
 * Shows a list of product categories as a tab strip linked to a ViewPager of fragments, inside one
 * list item. bindData copies the list into items, hands it to the pager adapter and then rebuilds
 * the tabs. On each page change the page listener tells the old fragment it left view and the new
 * one it entered, using currentPosition as the shared marker. The adapter is built with a
 * NestedScrollHelper wrapped around the tab layout.
 */
package com.oppo.store.widget.viewholder

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.widget.NestedPagerFragment
import com.oppo.store.widget.tab.FlexibleTabView
import com.oppo.widget.recyclerview.ChildRecyclerView

class OldNestedCategoryViewHolder(itemView: View, fm: FragmentManager) : BaseRViewHolder<List<ProductDetailInfos>>(itemView) {
    private val tabLayout: TabLayout = itemView.findViewById(R.id.category_tab_layout)
    private val viewPager: ViewPager = itemView.findViewById(R.id.category_view_pager)
    /**
     * Filled from each bound list. The pager adapter gets this list in bindData, and the tab views
     * read their titles from it by position.
     */
    private var items: MutableList<ProductDetailInfos> = arrayListOf()
    /**
     * Index of the page treated as visible. onPageSelected sets it; notifyCurrentPageEntered and
     * getCurrentRecyclerView read it.
     */
    private var currentPosition = 0

    /**
     * With 6 items the tab strip scrolls; with 5 or fewer, the tabs share the width.
     */
    private val maxFixedTabCount = 5

    /**
     * Lazy, so the adapter and the helper around tabLayout are only built on first use, after the
     * views above are found.
     */
    private val pagerAdapter: NestedCategoryPagerAdapter by lazy {
        NestedCategoryPagerAdapter(fm, nestedScrollHelper)
    }

    val nestedScrollHelper: NestedScrollHelper by lazy {
        NestedScrollHelper(tabLayout)
    }

    init {

        itemView.setTag(com.oppo.store.util.R.string.exposure_data_key, context.resources.getString(R.string.do_not_intercept_tag))

        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Only a real page change makes the old fragment leave view, but the new page is
                // always told it entered.
                if (currentPosition != position) {
                    (pagerAdapter.getFragments()[currentPosition] as NestedPagerFragment).onLeaveUserVision()
                }
                currentPosition = position
                notifyCurrentPageEntered()
                // A positive top means the item isn't pinned at the top of the parent list, so the
                // new page's list is reset to its first row.
                if (itemView.top > 0) {
                    getCurrentRecyclerView()?.scrollToPosition(0)
                }
            }
        })

        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
    }

    private fun createTabView(position: Int): FlexibleTabView {
        val title = items[position].title
        return FlexibleTabView(
                context, null, 0,
                title, items[position].secondTitle)
    }

    private fun setupTabs() {

        // Too many tabs to fit the width: let the tab strip scroll
        tabLayout.tabMode =
                if (items.size > maxFixedTabCount) TabLayout.MODE_SCROLLABLE
                else TabLayout.MODE_FIXED

        // Linking rebuilds the tabs from the adapter, so the adapter must already hold the new
        // data and the custom views must be set after this call.
        tabLayout.setupWithViewPager(viewPager)

        for (i in 0 until items.size) {
            tabLayout.getTabAt(i)?.customView = createTabView(i)
        }
    }

    override fun bindData(itemValue: List<ProductDetailInfos>) {
        // Passing the same list instance again skips the rebind and keeps the current pages and
        // tabs.
        if (itemValue === data) return
        super.bindData(itemValue)

        viewPager.offscreenPageLimit = 1

        items.clear()
        items.addAll(itemValue)
        pagerAdapter.updateData(items)
        setupTabs()
    }

    fun notifyCurrentPageEntered() {
        // Needs the adapter to already have a fragment at currentPosition, so this runs only after
        // bindData.
        val fragment = pagerAdapter.getFragments()[currentPosition] as NestedPagerFragment
        fragment.onEnterUserVision()
    }

    fun getCurrentRecyclerView(): ChildRecyclerView? = pagerAdapter.getRecyclerView(currentPosition)

    fun getItems(): MutableList<ProductDetailInfos> {
        return items
    }

    fun setItems(items: MutableList<ProductDetailInfos>) {
        this.items = items
    }

    fun refreshPages() {
        pagerAdapter.refresh()
    }

    fun setModuleSection(moduleName: String, sectionId: String) {
        pagerAdapter.setModuleSection(moduleName, sectionId)
    }


}
