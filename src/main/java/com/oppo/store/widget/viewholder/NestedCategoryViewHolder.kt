/*
 * A RecyclerView item holder that shows a tab strip above a ViewPager of nested fragment pages,
 * one page per child entry of the bound data. bindData pulls the child entries from a HomeDataBean
 * (its extensionObj list, else its details) or from a plain list, hands them to the pager adapter,
 * rebuilds the tabs and then selects the page whose link matches selectedLink. When the page
 * changes, clearExposure is called on the old fragment and startExposure on the new one. The
 * remaining public methods forward scroll and reset calls to the adapter for the page at
 * currentPosition.
 */
package com.oppo.store.widget.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.INestedScrollListener
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.widget.NestedPagerFragment
import com.oppo.store.widget.tab.FlexibleTabView

class NestedCategoryViewHolder(itemView: View, fm: FragmentManager) : BaseRViewHolder<Any>(itemView) {
    /**
     * Checked on each page change: if the holder's top edge is below this value, the new page's
     * list is scrolled back to position 0.
     */
    var scrollThreshold = 0
    private var currentPosition = 0
    private val tabLayout: TabLayout = itemView.findViewById(R.id.category_tab_layout)
    private var viewPager: ViewPager? = null
    /**
     * Matched against sensorId for HomeItemDetail or link for ProductDetailInfos. If no item
     * matches, page 0 is selected.
     */
    var selectedLink: String? = ""
    private val pagerAdapter: NestedCategoryPagerAdapter by lazy {
        NestedCategoryPagerAdapter(fm, nestedScrollHelper)
    }
    /**
     * With 5 items or fewer, outside a pad window, the tabs are fixed and fill the width. With 6
     * or more, the tab strip scrolls.
     */
    private val maxTabCount   = 5
    var items                 = mutableListOf<Any>()
    val nestedScrollHelper by lazy {
        NestedScrollHelper(tabLayout)
    }
    var scrollListener: INestedScrollListener? = null
    /**
     * Index into recommend_id_list that picks the ViewPager's view id. It is read only when the
     * pager is first created, so it must be set before the first bindData.
     */
    var recommendIndex = 0

    init {
        itemView.setTag(
            com.oppo.store.util.R.string.exposure_data_key,
            context.resources.getString(R.string.do_not_intercept_tag)
        )
    }

    private fun createTabView(i: Int): FlexibleTabView {
        val data = items[i]
        // Other item types still get a tab, with empty titles, so every page gets a custom view.
        return when (data) {
            is HomeItemDetail -> FlexibleTabView(context, null, 0, data.title, data.secondTitle )
            is ProductDetailInfos -> FlexibleTabView(context, null, 0, data.title ?:"", data.secondTitle ?:"" )
            else ->  FlexibleTabView(context, null, 0, "", "" )
        }
    }

    private fun setupPager() {
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
        // This is registered only once, because setupPager runs only when the pager is created.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    // currentPosition still holds the previous page here, because it is updated
                    // only after this block.
                    val fragment = pagerAdapter.getFragments()[currentPosition] as NestedPagerFragment?
                    if (fragment != null) {
                        fragment.clearExposure()
                    }
                }
                currentPosition = position
                refreshFragment()
                if (itemView.top > scrollThreshold) {
                    getCurrentRecyclerView()?.scrollToPosition(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = pagerAdapter
    }

    private fun isSelectedItem(i: Int): Boolean {
        val data = items[i]
        var link: String? = ""
        // Item types other than these two keep an empty link.
        when(data){
            is HomeItemDetail -> link = data.sensorId
            is ProductDetailInfos -> link = data.link ?:""
        }
        return selectedLink == link
    }

    private fun setupTabs() {
        val tabHiddenParent = itemView.findViewById<FrameLayout>(R.id.category_tab_parent)
        if (items.size <= maxTabCount && !DisplayUtil.isPadWindow()) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabHiddenParent.setPadding(0, 0, 0, 0)
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the custom views must
        // be attached after this call. getTabAt returns null for an index past the page count.
        tabLayout.setupWithViewPager(viewPager)
        for (i in items.indices) {
            val tabView = createTabView(i)
            if (tabLayout.tabMode == TabLayout.MODE_SCROLLABLE) {
                val padding = context.resources
                    .getDimensionPixelOffset(R.dimen.nested_category_tab_padding)
                // With a padding of 8px, the first tab gets 16px left and 8px right, the last gets
                // 8px and 16px, and the middle tabs get 8px on both sides. A single tab takes only
                // the first branch.
                if (i == 0) {
                    tabView.setPadding(2 * padding, 0, padding, 0)
                } else if (i == items.size - 1) {
                    tabView.setPadding(padding, 0, 2 * padding, 0)
                } else {
                    tabView.setPadding(padding, 0, padding, 0)
                }
            }
            val tab = tabLayout.getTabAt(i)
            tab?.customView = tabView
        }
    }

    private fun selectCurrentItem() {
        var currentItem = 0
        for (i in items.indices) {
            if (isSelectedItem(i)) {
                currentItem = i
                break
            }
        }
        viewPager?.currentItem = currentItem
    }

    fun setSection(moduleName: String, sectionId: String) {
        pagerAdapter.bindSection(moduleName, sectionId)
    }

    override fun bindData(itemValue: Any) {
        // Rebinding the same instance skips all work, so the tabs and the current page are left
        // untouched.
        if (itemValue === boundData) return
        super.bindData(itemValue)
        // The pager is created lazily, once per holder. If the parent layout is missing, the pager
        // is never attached but is still configured.
        if (viewPager == null) {
            viewPager = ViewPager(context)
            val typedArray = context.resources.obtainTypedArray(R.array.recommend_id_list)
            val id = typedArray.getResourceId(recommendIndex, 0)
            // The typed array must be recycled once its id has been read.
            typedArray.recycle()
            val recommendedPagerParent = itemView.findViewById<LinearLayout>(R.id.recommended_pager_parent)
            if(recommendedPagerParent != null) {
                viewPager!!.id = id
                viewPager!!.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                recommendedPagerParent.addView(viewPager)
            }
            setupPager()
        }
        viewPager?.offscreenPageLimit = 1
        var childPageData:List<*>? = null
        var pageStyle    = 1
        items.clear()
        when(itemValue){
            is HomeDataBean -> {
                pagerAdapter.pageId = itemValue.id.toString()
                // Each HomeDataBean bind appends "-title" to the adapter's existing moduleName
                // instead of replacing it.
                pagerAdapter.moduleName += "-" + itemValue.title
                val extensionObj = itemValue.extensionObj
                if (extensionObj is List<*>) {
                    childPageData = extensionObj
                }
                val styleInfo = itemValue.styleInfo
                if (styleInfo != null) pageStyle = styleInfo.informationStyle
                // details is used only when extensionObj is not a list.
                if (childPageData == null) childPageData = itemValue.details
            }
            is List<*> -> {
                childPageData = itemValue
            }
        }
        // Any other bound type, or a null source, leaves items empty, so the pager has no pages
        // and no tabs.
        if (childPageData != null) {
            @Suppress("UNCHECKED_CAST")
            items.addAll(childPageData as Collection<Any>)
        }
        // The adapter must be updated before setupTabs, because the tab count comes from its
        // pages.
        pagerAdapter.updateItems(items)
        pagerAdapter.pageStyle = pageStyle
        pagerAdapter.scrollListener = scrollListener
        setupTabs()
        // This runs after the tabs are rebuilt so the matching tab is highlighted.
        selectCurrentItem()
    }

    fun refreshFragment() {
        // Called on every page selection to start exposure tracking for the page that is now
        // visible.
        val fragment = pagerAdapter.getFragments()[currentPosition] as NestedPagerFragment?
        fragment?.startExposure()
    }

    fun getCurrentRecyclerView(): ChildRecyclerView? {
        return pagerAdapter.getFragmentAt(currentPosition)
    }

    fun clearFragments() {
        pagerAdapter.resetAllFragmentScroll()
    }

    /**
     * Passes the outer scroll deltas through to the adapter so its fragments can react.
     */
    fun notifyItemRange(dx: Int, dy: Int) {
        pagerAdapter.notifyFragmentsScrolled(dx, dy)
    }
}
