/*
 * Supplies a ViewPager2 with one IntegralChildFragment per category tab. The fragments live in a
 * list that serves both as the page source and as the identity table FragmentStateAdapter uses to
 * match saved pages. addTabs fills that list and must run before any page can be shown. The
 * position getters and scrollAllToTop then act on the same list.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.marketing.bean.TabBean
import com.heytap.store.business.marketing.fragment.IntegralChildFragment
import com.heytap.store.business.marketing.listener.IIntergalReturnTopListener
import com.heytap.store.business.marketing.widget.ActionNestedSlidingRecyclerView

class IntegralViewPagerAdapter(fragmentActivity: FragmentActivity, listener: IIntergalReturnTopListener?) : FragmentStateAdapter(fragmentActivity) {

    private var returnTopListener = listener

    val fragments = mutableListOf<IntegralChildFragment>()

    /**
     * Returns the instance built by addTabs instead of creating a new one, so each page shows the
     * fragment held in the list.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    // Ids follow the fragment instance, so a page whose fragment was replaced is created anew.
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    /**
     * Must agree with getItemId; the adapter uses it to decide whether a page id still maps to a
     * fragment in the list.
     */
    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }

    fun getRecyclerViewAt(position: Int): ChildRecyclerView? {
        // A position at or past the list size returns null.
        return if (position < fragments.size) {
            fragments[position].getRecyclerView()
        } else null
    }

    fun getFragmentAt(position: Int): IntegralChildFragment? {
        return if (position < fragments.size) {
            fragments[position]
        } else null
    }

    /**
     * 滚动所有的fragment中的recyclerview到顶部
     */
    fun scrollAllToTop() {
        fragments.forEach { fragment ->
            fragment.getRecyclerView()?.let { rv ->
                rv.scrollToPosition(0)
                // Each list's refresh is posted 50 ms after its scroll request, so
                // notifyDataSetChanged and onScrolledToTop run on a later main-thread pass.
                rv.postDelayed({
                    refreshChild(rv, fragment)
                }, 50L)
            }
        }
    }

    private fun refreshChild(recyclerView: ActionNestedSlidingRecyclerView, fragment: IntegralChildFragment) {
        recyclerView.adapter?.notifyDataSetChanged()
        fragment.onScrolledToTop()
    }

    fun addTabs(tab: List<TabBean>) {
        // Tabs are appended, so a second call adds pages after the existing ones; each fragment
        // gets its cate_id, a jump_source of -2 and the shared return-top listener.
        tab.forEach { item ->
            val today = item.cateId
            val args = Bundle()
            args.putString("cate_id", today)
            args.putInt("jump_source", -2)
            fragments.add(IntegralChildFragment.newInstance(args, returnTopListener))
        }
        notifyDataSetChanged()
    }
}
