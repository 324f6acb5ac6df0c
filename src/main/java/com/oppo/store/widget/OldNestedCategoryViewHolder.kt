/*
 * Shows a row of category tabs above a ViewPager of pages, held in a RecyclerView list item. bind
 * copies the incoming list into items, hands it to the pager adapter and then rebuilds the tabs
 * from that adapter. The page-change listener keeps currentPosition up to date, so
 * getCurrentRecyclerView can ask the adapter for the visible page's ChildRecyclerView. A single
 * NestedScrollHelper, built on the tab layout, is shared with the adapter.
 */
package com.oppo.store.widget

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.widget.tab.FlexibleTabView
import com.oppo.widget.recyclerview.ChildRecyclerView

class OldNestedCategoryViewHolder(itemView: View, fm: FragmentManager) : BaseRViewHolder<List<ProductDetailInfos>>(itemView) {

    private val tabLayout = itemView.findViewById<TabLayout>(R.id.category_tab_layout)
        private val viewPager = itemView.findViewById<ViewPager>(R.id.category_view_pager)
        /**
         * Both lazies are first touched in init, which runs after tabLayout and viewPager are
         * assigned, so nestedScrollHelper never sees a null tab layout.
         */
        private val pagerAdapter by lazy { NestedCategoryPagerAdapter(fm, nestedScrollHelper) }
        val nestedScrollHelper  by lazy { NestedScrollHelper(tabLayout) }
        /**
         * Written only by onPageSelected; the index of the page the adapter looks up.
         */
        private var currentPosition = 0
        private val maxTabCount = 5
        var items: MutableList<ProductDetailInfos> = mutableListOf()


    private fun createCustomTabView(i: Int): FlexibleTabView {
        return FlexibleTabView(context, null, 0, items[i].title, items[i].secondTitle)
    }

    private fun setupTabs() {
        // For example, 6 items give a scrollable strip, while 5 or fewer give fixed tabs.
        if (items.size > maxTabCount) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter must hold
        // the new data first, and custom views are set after it; the ?. skips any index that has
        // no tab.
        tabLayout.setupWithViewPager(viewPager)
        for (i in 0 until items.size) {
            tabLayout.getTabAt(i)?.customView = createCustomTabView(i)
        }
    }
    override fun bind(itemValue: List<ProductDetailInfos>) {
        // Skip rebinding when the very same list instance is already bound
        if (itemValue === data) return
        super.bind(itemValue)
        viewPager.offscreenPageLimit = 1
        items.clear()
        items.addAll(itemValue)
        // This runs before setupTabs, which needs the adapter's new pages.
        pagerAdapter.updateData(items)
        setupTabs()
    }

    init {
        itemView.setTag(com.oppo.store.util.R.string.exposure_data_key, context.resources.getString(R.string.do_not_intercept_tag))
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // A page is reset to its first item only when the holder's top edge is below the
                // parent's top.
                if (itemView.top > 0) {
                    getCurrentRecyclerView()?.scrollToPosition(0)
                }
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
    }

    fun getCurrentRecyclerView(): ChildRecyclerView? {
        return pagerAdapter.getRecyclerAt(currentPosition)
    }

    fun refreshPages() {
        pagerAdapter.refreshAll()
    }

    fun bindSection(moduleName:String,sectionId:String){
        pagerAdapter.setSection(moduleName,sectionId)
    }
}
