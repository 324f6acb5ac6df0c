/*
 * ViewPager2 adapter owning one IntegralChildFragment per category tab. addTabs appends fragments
 * and refreshes the pager. Page ids come from each fragment's hash code, so the state adapter can
 * match saved pages. notifyScrollTop sends every child list back to the top.
 */
package com.oppo.store.action.adapter.integral

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.action.ui.integral.IntegralChildFragment
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.widget.recyclerview.ChildRecyclerView

class IntegralViewPagerAdapter(
        fragmentActivity: FragmentActivity,
        listener: IntegralReturnTopListener?
) : FragmentStateAdapter(fragmentActivity) {
    val fragments: MutableList<IntegralChildFragment>
    private val returnTopListener: IntegralReturnTopListener?

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    // Ids follow the fragment instance, so a page whose fragment was replaced is created anew.
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // This must use the same hash code as getItemId, or the state adapter treats existing
        // pages as unknown and drops them.
        return fragments.any { it.hashCode().toLong() == itemId }
    }

    /**
     * Throws for an index outside the list; the result is null when the fragment has no list yet.
     */
    fun getChildRecyclerView(innerPosition: Int): ChildRecyclerView? {
        return fragments[innerPosition].goodsList
    }

    fun getFragment(innerPosition: Int): IntegralChildFragment? {
        return fragments[innerPosition]
    }

    fun notifyScrollTop() {
        for (childFragment in fragments) {
            val view = childFragment.goodsList
            if (view != null) {
                view.scrollToPosition(0)
                // After 50 ms, the list is redrawn and its grid layout manager reset, following
                // the jump to the top.
                view.postDelayed(object : Runnable{
                    override fun run() {
                        view.adapter?.notifyDataSetChanged()
                        childFragment.setGridLayoutManager()
                    }
                }, 50)

            }
        }
    }

    /**
     * Fragments are appended, so calling this twice adds the tabs again. Each fragment gets its
     * cate_id and the home jump source.
     */
    fun addTabs(tab: List<TabBean>) {
        for (bean in tab) {
            val cateId = bean.cateId
            val args = Bundle()
            args.putString("cate_id", cateId)
            args.putInt("jump_source", JUMP_SOURCE_HOME)
            fragments.add(IntegralChildFragment.newInstance(args, returnTopListener))
        }
        notifyDataSetChanged()
    }

    init {
        returnTopListener = listener
        fragments = ArrayList()
    }
}
