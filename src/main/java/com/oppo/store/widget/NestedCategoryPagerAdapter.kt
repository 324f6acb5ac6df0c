/*
 * Pager adapter that builds one NestedPagerFragment per ProductDetailInfos entry and keeps the
 * fragments it has instantiated in a SparseArray keyed by position. updateData swaps the list,
 * clears that cache and bumps a generation counter. getItemId folds the counter into the item id,
 * and getItemPosition returns POSITION_NONE, so a data change discards the old pages and creates
 * new ones. getRecyclerAt and refreshAll reach into the cached fragments' child lists.
 */
package com.oppo.store.widget

import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.NestedScrollHelper
import com.oppo.widget.recyclerview.ChildRecyclerView

class NestedCategoryPagerAdapter(fm: FragmentManager, var scrollHelper: NestedScrollHelper?) : FragmentPagerAdapter(fm) {
    var dataList: MutableList<ProductDetailInfos> = mutableListOf()
    /**
     * Filled only by instantiateItem, so positions whose page has not been instantiated since the
     * last updateData have no entry.
     */
    var fragments = SparseArray<NestedPagerFragment>()

    var moduleName: String = ""
    var sectionId: String = ""
    private var generation = 0L

    fun updateData(data: MutableList<ProductDetailInfos>) {
        // The counter stays 0 on the first load into an empty list and rises on each later
        // replacement.
        if (dataList.isNotEmpty()) generation++
        dataList = data
        // Fragments of the old data are dropped; instantiateItem caches the new pages.
        fragments.clear()
        notifyDataSetChanged()
    }

    fun setSection(moduleName: String, secId: String) {
        this.moduleName = moduleName
        this.sectionId = secId
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        // Generation goes in the high 32 bits and position in the low bits, so the same position
        // gets a new id per data set; for example generation 1, position 2 gives 4294967298.
        return (generation shl 32) or position.toLong()
    }

    override fun getItem(position: Int): Fragment {
        // Built from moduleName and the entry's title, so setSection must run before pages are
        // created for the names to apply.
        val secInfo = "${moduleName}-${dataList[position].title}"
        val fragment = NestedPagerFragment.newInstance(secInfo, sectionId, dataList[position].link)
        fragment.setNestedScrollHelper(scrollHelper)
        return fragment
    }

    fun getRecyclerAt(position: Int): ChildRecyclerView? {
        return fragments.get(position)?.getChildRecyclerView()
    }

    fun refreshAll() {
        fragments.valueIterator().forEach { fragment ->
            fragment?.getChildRecyclerView()?.let {
                it.scrollToPosition(0)
                // The 50 ms delay lets the scroll to the top be handled before the adapter is told
                // to rebind and the fragment refreshes.
                it.postDelayed({
                    refreshItem(it, fragment)
                }, 50)
            }
        }
    }

    private fun refreshItem(view: ChildRecyclerView, fragment: NestedPagerFragment) {
        view.adapter?.notifyDataSetChanged()
        fragment.refresh()
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as NestedPagerFragment
        fragments.put(position, fragment)
        return fragment
    }
}
