/*
 * Backs a ViewPager of feed tabs, where each entry of tabList becomes a
 * CommunityMultiFlowFragment. Every fragment the pager instantiates is recorded in fragments by
 * position, so the page-level methods can reach it. setTabList replaces the tabs, and because
 * getItemPosition always answers POSITION_NONE, the pager rebuilds every page. The host then
 * drives the recorded fragments through selectPage, the exposure and playback methods and
 * resetAllScrolls.
 */
package com.oppo.community.core.widget.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.core.util.set
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.ui.CommunityMultiFlowFragment

class MultiFlowPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keyed by pager position and filled in instantiateItem, so the loops below only reach pages
     * the pager has built.
     */
    val fragments = SparseArray<CommunityMultiFlowFragment>()
    internal val tabList = mutableListOf<FlowTabEntity>()
    /**
     * Read on each exposure query; when unset, the current position handed to a fragment is -1.
     */
    var currentPositionProvider: (() -> Int)? = null
    var reportData: ReportData? = null

    /**
     * Fragment滚动回调
     */
    var fragmentCallback: (() -> Unit)? = null

    /**
     * 重置内部滚动：不在顶部时先滚回顶部，延迟后刷新数据
     */
    private fun resetScroll(fragment: CommunityMultiFlowFragment) {
        fragment.recyclerView?.run {
            // run is inline, so this return leaves resetScroll itself: a list already at the top
            // is neither scrolled nor refreshed.
            if (this.isScrollTop) return
            scrollToPosition(0)
            // The adapter refresh is posted 50 ms later on the view, after the jump to position 0
            // has been requested.
            postDelayed({
                refreshChildAdapter(this)
            }, 50)
        }
    }

    /**
     *  刷新adapter
     */
    private fun refreshChildAdapter(view: ChildRecyclerView) {
        view.adapter?.notifyDataSetChanged()
    }

    /**
     * 获取列表
     */
    fun getChildRecyclerView(position: Int): ChildRecyclerView? {
        return fragments.get(position)?.recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        // Looked up after super has removed the page, so a page leaving the pager is returned to
        // its top.
        fragments.get(position)?.let {
            resetScroll(it)
        }
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // getOrNull hands a null tab to the fragment for an out-of-range position instead of
        // throwing.
        val tab = tabList.getOrNull(position)
        return CommunityMultiFlowFragment.newInstance(tab, reportData).apply {
            scrollIdleCallback = fragmentCallback
        }
    }

    fun pauseFragment(position: Int) {
        fragments.get(position)?.clearExposure()
    }

    fun resumeFragment(position: Int) {
        fragments.get(position)?.startExposure()
    }

    override fun getItemPosition(obj: Any): Int {
        // 数据源变化时，页面全部重新创建
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as CommunityMultiFlowFragment
        fragments[position] = fragment
        // Evaluated on every call: current page 2 seen from page 3 gives (2, 3), or (-1, 3) with
        // no provider.
        fragment.exposureRangeProvider = { (currentPositionProvider?.invoke() ?: -1) to position }
        fragment.pendingPosition = position
        return fragment
    }

    fun selectPage(position: Int) {
        fragments.forEach { index, fragment ->
            if (index == position) {
                fragment.applyPlaybackState()
            } else {
                fragment.pausePlayback()
            }
        }
    }

    fun updateVideoOnlyMode(onlyVideo: Boolean) {
        fragments.valueIterator().forEach { fragment ->
            if (!fragment.isHidden) {
                fragment.pausePlaybackOptionally(onlyVideo)
            }
        }
    }

    fun releaseAllVideos() {
        fragments.forEach { _, fragment ->
            fragment.reloadFeed()
        }
    }

    fun playVisibleVideos(needPlayVideo: Boolean = true) {
        fragments.valueIterator().forEach { fragment ->
            if (fragment.userVisibleHint) {
                fragment.applyPlaybackState(needPlayVideo)
            }
        }
    }

    fun resetAllScrolls() {
        fragments.valueIterator().forEach { fragment ->
            resetScroll(fragment)
        }
    }

    fun setTabList(list: List<FlowTabEntity>) {
        tabList.clear()
        tabList += list
        // Goes through the POSITION_NONE path, so all pages are recreated from the new list.
        notifyDataSetChanged()
    }
}
