/*
 * View holder for a tabbed product section: a TabLayout bound to a ViewPager whose pages come from
 * NestedCategoryPagerAdapter. bindData copies the bound item's extensionObj list into dataList,
 * hands it to the adapter and rebuilds the tabs with custom FlexibleTabView views. A page-change
 * listener tracks the selected position, which currentRecyclerView uses to fetch that page's child
 * list. The adapter and its NestedScrollHelper are created lazily on first use.
 */
package com.oppo.store.widget

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.widget.tab.FlexibleTabView
import com.oppo.widget.recyclerview.ChildRecyclerView

class NestedCategoryViewHolder(itemView: View, fm: FragmentManager)
    : BaseRViewHolder<HomeDataBean>(itemView) {
    private val tabLayout = itemView.findViewById<TabLayout>(R.id.category_tab_layout)
    private val viewPager = itemView.findViewById<ViewPager>(R.id.category_view_pager)

    /**
     * Starts at 0 and is updated only by onPageSelected.
     */
    private var currentPosition: Int = 0

    /**
     * After updateData the pager adapter holds this same list object, so the clear and addAll in
     * bindData change the adapter's data too.
     */
    var dataList: MutableList<ProductDetailInfos> = mutableListOf()
    /**
     * More than this many tabs switches to scrollable mode: 6 tabs scroll, 5 are fixed.
     */
    private val tabScrollThreshold = 5

    private val pagerAdapter by lazy {
        NestedCategoryPagerAdapter(fm, scrollHelper)
    }
    val scrollHelper: NestedScrollHelper get() {
        return scrollHelperLazy.value
    }
    /**
     * Declared before the init block on purpose: setting viewPager.adapter there creates
     * pagerAdapter, which reads scrollHelper, and this delegate must already be initialised.
     */
    private val scrollHelperLazy = lazy { NestedScrollHelper(tabLayout) }
    val currentRecyclerView: ChildRecyclerView?
        get() {
            // Null when the page at currentPosition has not been instantiated since the last data
            // update.
            return pagerAdapter.getRecyclerAt(currentPosition)
        }


    init {
        itemView.setTag(com.oppo.store.util.R.string.exposure_data_key,
                context.resources.getString(R.string.do_not_intercept_tag))
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                currentPosition = position

                // The child list is reset to its top only while this item has not reached the top
                // of its parent.
                if(itemView.top > 0) {
                    currentRecyclerView?.scrollToPosition(0)
                }
            }
        })
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
    }

    override fun bindData(itemValue: HomeDataBean) {
        // Rebinding an equal item is skipped, so the pager and tabs are not rebuilt.
        if(itemValue == boundItem) {
            return
        }
        super.bindData(itemValue)

        viewPager.offscreenPageLimit = 1

        dataList.clear()
        (itemValue.extensionObj as? List<ProductDetailInfos>)?.let {
            dataList.addAll(it)
        }
        pagerAdapter.updateData(dataList)
        setupTabs()
    }

    private fun setupTabs() {
        if(dataList.size > tabScrollThreshold) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be attached
        // after this call.
        tabLayout.setupWithViewPager(viewPager)

        if (dataList.size > 0) {
            for (index in 0 until dataList.size) {
                tabLayout.getTabAt(index)?.customView = createTabView(index)
            }
        }
    }

    private fun createTabView(index: Int): FlexibleTabView {
        return FlexibleTabView(context,
                title = dataList[index].title,
                subTitle = dataList[index].secondTitle)
    }

    fun refreshPages() {
        pagerAdapter.refreshAll()
    }

    fun setModuleInfo(moduleName: String, secId: String) {
        pagerAdapter.setSection(moduleName, secId)
    }
}
