/*
 * Shows a category module as a row of tabs over a ViewPager2 of pages from
 * IntegralViewPagerAdapter, with one filter bar shared by all pages. bindData copies the bean's
 * TabBean list into tabBeans, gives it to the adapter and rebuilds the tabs. Tab selection and
 * page swipes both update currentPosition, which picks the page that filter clicks sort. The sort
 * chosen on each page is kept in sortMap so the filter bar can be restored when that tab is
 * selected again.
 */
package com.heytap.store.business.marketing.adapter.viewholder

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.base.BaseRViewHolder
import com.heytap.store.business.marketing.adapter.interal.IntegralViewPagerAdapter
import com.heytap.store.business.marketing.bean.CreditsCategoryBean
import com.heytap.store.business.marketing.bean.TabBean
import com.heytap.store.business.marketing.listener.IIntergalReturnTopListener
import com.heytap.store.business.marketing.util.applySort
import com.heytap.store.business.marketing.util.selectFilter
import com.heytap.store.business.marketing.util.trackSortClick
import com.heytap.store.business.marketing.widget.ActionNestedScrollHelper

class ActionNestedCategoryViewHolder(
    itemView: View,
    fm: FragmentManager,
    private val returnTopListener: IIntergalReturnTopListener? = null,
    val topMargin: Int=0
) : BaseRViewHolder<CreditsCategoryBean>(itemView) {

    private var currentPosition: Int = 0
    private val tabModeThreshold = 5
    private val tabLayout: COUITabLayout =
        itemView.findViewById(R.id.category_tab_layout)
    private val viewPager: ViewPager2 = itemView.findViewById(R.id.category_view_pager)
    private val filterView: View = itemView.findViewById(
        R.id.filter_layout
    )

    private val defaultFilterView: View = itemView.findViewById(
        R.id.default_filter
    )
    private val priceFilterView: View = itemView.findViewById<View>(
        R.id.price_filter_layout
    )
    private val integralFilterView: View = itemView.findViewById<View>(
        R.id.integral_Layout
    )

    /**
     * Built on first use; the item view's context must be a FragmentActivity or the cast throws.
     */
    private val pagerAdapter by lazy {
        IntegralViewPagerAdapter(itemView.context as FragmentActivity, returnTopListener)
    }

    val nestedScrollHelper: ActionNestedScrollHelper by lazy {
        ActionNestedScrollHelper(tabLayout)
    }

    var tabBeans: MutableList<TabBean> = mutableListOf()

    private var sortType = "normal"

    /**
     * Maps a tab index to the last sort string chosen on that page.
     */
    private var sortMap = SparseArray<String>()

    private val filterClickListener = View.OnClickListener { view ->
        view ?: return@OnClickListener
        // Clicks that arrive before any tabs are bound do nothing, because tabBeans is empty and
        // index 0 fails this check.
        if (currentPosition < tabBeans.size) {
            // The tag set in bindFilterClicks (0, 1 or 2) tells selectFilter which filter was
            // pressed, and the returned string becomes the page's sort.
            val id = view.tag as Int
            sortType = selectFilter(id, filterView)
            sortMap.put(currentPosition, sortType)
            pagerAdapter.getFragmentAt(currentPosition)
                ?.sort(sortType, tabBeans[currentPosition]?.catName ?: "")
            trackSortClick(id, sortType, tabBeans[currentPosition]?.catName ?: "")
        }
    }

    fun bindModule(moduleName: String, sectionId: String) {
    }

    init {
        itemView.setTag(R.string.pf_marketing_exposure_data_key, itemView.context.resources.getString(R.string.pf_marketing_do_not_intercept_tag))
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
        bindFilterClicks()

        tabLayout.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun a(tab: COUITab?) {
            }

            override fun b(tab: COUITab?) {
                tab?.f()?.let { onPositionChanged(it) }
                val position = (tab?.i() as? Int) ?: return
                // Values outside the pager are ignored; with 3 pages, position 3 does not move the
                // pager.
                if (position < viewPager.adapter?.itemCount ?: 0) {
                    viewPager.setCurrentItem(position, true)
                }
            }

            override fun c(tab: COUITab?) {
            }
        })

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // The new page's list is reset to its first item only while the item's top is
                // still below topMargin; otherwise the page keeps its scroll position.
                if (itemView.top > topMargin) {
                    getCurrentRecyclerView()?.scrollToPosition(0)
                }
                tabLayout.f0(position)?.o()
            }
        })
    }

    private fun bindFilterClicks() {
        defaultFilterView.isSelected = true
        defaultFilterView.tag = 0
        priceFilterView.tag = 1
        integralFilterView.tag = 2
        defaultFilterView.setOnClickListener(filterClickListener)
        priceFilterView.setOnClickListener(filterClickListener)
        integralFilterView.setOnClickListener(filterClickListener)
    }


    private fun setupTabMode() {
        // With 6 tabs the mode becomes 0; with 5 or fewer it becomes 1.
        if (tabBeans.size > tabModeThreshold) {
            tabLayout.setTabMode(0)
        } else {
            tabLayout.setTabMode(1)
        }
        for (i in tabBeans.indices) {
            // Every bound tab starts with the "normal" sort.
            sortMap.put(i, "normal")
        }

        // A single tab hides the tab row, leaving only its page and the filter bar.
        if (tabBeans.size == 1) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
        }
    }

    override fun bindData(itemValue: CreditsCategoryBean) {
        // Rebinding the same bean returns early; a different bean replaces the pages and tabs
        // below.
        if (itemValue === data) return
        super.bindData(itemValue)

        viewPager.offscreenPageLimit = 1
        tabBeans.clear()
        (itemValue.data as? List<TabBean>)?.let { tabBeans.addAll(it) }
        // Pages from the previous bean are dropped before the new tabs are added, so the adapter
        // holds only the current bean's pages.
        pagerAdapter.fragments.clear()
        pagerAdapter.addTabs(tabBeans)
        setupTabMode()

        tabLayout.m0()
        // Each new tab is given its index, which the selection listener later reads back as the
        // pager position.
        for ((index, tabBean) in tabBeans.withIndex()) {
            val tab = tabLayout.newTab()
            tab.z(index)
            tab.B(tabBean.catName ?: "")
            tabLayout.H(tab)
        }
    }

    private fun onPositionChanged(position: Int) {
        currentPosition = position
        // Positions with no stored sort leave the filter bar as it is.
        if (sortMap[position] != null) {
            applySort(sortMap[position], filterView)
        }
        itemView.top
    }

    fun refreshPages() {
        // Delegates to the adapter, which handles every page at once rather than only the current
        // one.
        pagerAdapter.scrollAllToTop()
    }

    fun getCurrentRecyclerView(): ChildRecyclerView? {
        // Returns null when the adapter has no list for currentPosition, for example before any
        // page has been bound.
        return pagerAdapter.getRecyclerViewAt(currentPosition)
    }
}
