/*
 * Supplies one NestedPagerFragment per tab item to a ViewPager and keeps handles to the live
 * fragments so their inner lists can be reset or told about outer scrolling. Fragments are built
 * in getItem from either a HomeItemDetail or a ProductDetailInfos, receiving the shared scroll
 * helper and listener. updateItems swaps the data, raises a version number used in item ids and
 * clears the cache, so that the pager creates new fragments instead of reusing old ones.
 * instantiateItem fills the position-keyed cache that the reset and scroll fan-out methods
 * iterate.
 */
package com.oppo.store.widget.viewholder

import android.util.SparseArray
import android.view.ViewGroup

import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.heytap.store.base.widget.recycler.INestedScrollListener
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.widget.NestedPagerFragment

class NestedCategoryPagerAdapter(fm: FragmentManager,nestedScrollHelper: NestedScrollHelper?) : FragmentPagerAdapter(fm) {


    var moduleName: String = ""
    var sectionId: String = ""
    var pageId = ""
    var pageStyle = 1
    var items: List<Any> = java.util.ArrayList()
    /**
     * Keyed by pager position and filled in instantiateItem; updateItems empties it.
     */
    var fragments: SparseArray<NestedPagerFragment> = SparseArray()
    var scrollHelper: NestedScrollHelper? = nestedScrollHelper

    private fun resetFragmentScroll(fragment: NestedPagerFragment) {
        val recyclerView = fragment.recyclerView
        recyclerView?.also { rv ->
            rv.scrollToPosition(0)
            // Scroll to the top at once, then after 50 ms refresh the adapter and set up the
            // layout manager again.
            rv.postDelayed({notifyFragmentAdapter(rv, fragment) },50)
        }
    }

    private fun notifyFragmentAdapter(thisRun: ChildRecyclerView, fragment: NestedPagerFragment) {
        val adapter = thisRun.getAdapter()
        adapter?.notifyDataSetChanged()
        fragment.setupLayoutManager()
    }
    fun getFragmentAt(position: Int): ChildRecyclerView? {
        return fragments[position]?.recyclerView
    }
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        val fragment = fragments[position]
        if (fragment != null) {
            resetFragmentScroll(fragment)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        var showNotInterestedButton=false
        var title=""
        var link=""
        // Items of any other type produce a fragment with an empty title and link and no
        // not-interested button.
        val tabDetail=items[position]
        when (tabDetail){
            is HomeItemDetail -> {
                showNotInterestedButton=tabDetail.isShowNotInterestedButton;
                title=tabDetail.title;
                // For HomeItemDetail the sensorId, not a link field, is what gets passed as the
                // fragment's link.
                link=tabDetail.sensorId;
            }
            is ProductDetailInfos -> {
                showNotInterestedButton=false;
                title=tabDetail.title ?: "";
                link=tabDetail.link ?: "";
            }
        }

        val fragment = NestedPagerFragment.
        newInstance(moduleName, title, sectionId, link, pageId, pageStyle, showNotInterestedButton)

        fragment.nestedScrollHelper = scrollHelper
        // The listener is read only here, so it must be assigned before fragments are created to
        // reach them.
        fragment.nestedScrollListener = scrollListener

        return fragment
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager treat every page as gone on
        // notifyDataSetChanged, so all pages are rebuilt.
        return PagerAdapter.POSITION_NONE
    }

    private var itemsVersion = 0L

    override fun getItemId(position: Int): Long {
        // The version goes in the high 32 bits and the position in the low ones, for example
        // version 1 at position 3 gives 4294967299. FragmentPagerAdapter tags fragments by this
        // id, so a new version yields new fragments.
        return (itemsVersion shl 32) or position.toLong()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cast assumes that every fragment this pager creates is a NestedPagerFragment, which
        // getItem guarantees.
        val fragment = super.instantiateItem(container, position) as NestedPagerFragment
        fragments.put(position, fragment)
        return fragment
    }

    fun resetAllFragmentScroll() {
        for (fragment in fragments.valueIterator()) {
            resetFragmentScroll(fragment)
        }
    }

    fun notifyFragmentsScrolled(dx: Int, dy: Int) {
        for (fragment in fragments.valueIterator()) {
            fragment.onScrollRefresh(dx, dy)
        }
    }

    var scrollListener: INestedScrollListener ?= null

    fun updateItems(items: List<Any>) {
        this.items = items
        // Bumping the version before notifying changes every item id, so no fragment from the old
        // list is restored under the new data.
        itemsVersion++
        fragments.clear()
        notifyDataSetChanged()
    }

    fun bindSection(moduleName: String, sectionId: String) {
        this.moduleName = moduleName
        this.sectionId = sectionId
    }
}
