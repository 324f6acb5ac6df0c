/*
 * Supplies one IntegralChildFragment per TabBean to a ViewPager. Each new fragment gets its tab's
 * cateId in its arguments and is handed the shared scroll helper and return-top listener.
 * instantiateItem records each fragment it returns in a SparseArray keyed by page position.
 * getChildRecyclerView and notifyScrollTop read that map, so they reach only pages that have
 * already been instantiated. updateTabs swaps the tab list, and because getItemPosition reports
 * POSITION_NONE, the change makes the pager rebuild its pages.
 */
package com.oppo.store.action.widget

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.action.ui.integral.IntegralChildFragment
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.widget.recyclerview.ChildRecyclerView

class ActionNestedCategoryPagerAdapter(
        fm: FragmentManager,
        var scrollHelper: ActionNestedScrollHelper?,
        private val returnTopListener: IntegralReturnTopListener? = null) : FragmentPagerAdapter(fm) {

    /**
     * 记录每个Fragment实例的引用
     */
    var fragments = SparseArray<IntegralChildFragment>()

    /**
     * 记录显示的tab列表
     */
    var tabs = mutableListOf<TabBean>()

    /**
     * 模块名
     */
    var moduleName = ""

    /**
     * 模块id
     */
    var sectionId = ""

    /**
     * 返回真正的联动的RecyclerView
     * @param position 标签页index
     */
    fun getChildRecyclerView(position: Int): ChildRecyclerView? {
        // Null when no fragment has been recorded for this position yet.
        return getFragment(position)?.getGoodsList()
    }

    /**
     * 获取该标签页持有的Fragment实例
     */
    fun getFragment(position: Int) = fragments.get(position)

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * 这里是第一次实例化调用，如果复用则会到[instantiateItem]方法
     */
    override fun getItem(position: Int): Fragment {
        // The category id travels in the arguments Bundle under "cate_id", while the scroll helper
        // is set on the instance directly.
        val tabBean: TabBean = tabs[position]
        val cateId = tabBean.cateId
        val args = Bundle()
        args.putString("cate_id", cateId)
        val fragment: IntegralChildFragment = IntegralChildFragment.newInstance(args, returnTopListener)
        fragment.setScrollHelper(scrollHelper)
        return fragment
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged时页面重建
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItemId(position: Int): Long {
        // Ties the fragment tag to the category, so a changed tab at this position gets a new page.
        return tabs[position].cateId?.hashCode()?.toLong() ?: position.toLong()
    }

    fun notifyScrollTop() {
        // Visits only recorded fragments. Each list jumps to the top at once, and 50 ms later, on
        // that view, its adapter is refreshed and the grid layout manager is reset.
        for (fragment in fragments.valueIterator()) {
            val rv: ChildRecyclerView? = fragment.getGoodsList()
            rv?.run {
                rv.scrollToPosition(0)
                rv.postDelayed({
                    adapter?.notifyDataSetChanged()
                    fragment.setGridLayoutManager()
                }, 50)
            }
        }
    }

    fun updateTabs(list: MutableList<TabBean>) {
        // The caller's list is kept by reference, so later changes to it show up in getCount. The
        // fragments map is not cleared here; entries are replaced as instantiateItem records pages
        // again.
        tabs = list
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Whether super found an existing fragment for this item id or built one through getItem,
        // it is stored at this position, replacing any earlier entry.
        val fragment = super.instantiateItem(container, position) as IntegralChildFragment
        fragments.put(position, fragment)
        return fragment
    }

    fun setPageInfo(moduleName: String, sectionId: String) {
        this.moduleName = moduleName
        this.sectionId = sectionId
    }
}
