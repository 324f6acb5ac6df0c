/*
 * Supplies recommendation tab pages to a view pager and keeps a map, keyed by position, of the
 * pages currently attached, which every bulk method walks. setTabs replaces the tab list, and
 * because getItemPosition always answers POSITION_NONE, the pager then rebuilds every page. A new
 * page reads the report data, source, scroll helper and scroll listener at the moment it is
 * created, so those setters must run before the pages are built to reach them. The remaining
 * methods forward card, tracking, exposure and exit signals to one page or to all attached pages.
 */
package com.heytap.store.product_support.adpter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.util.NestedScrollHelper
import com.heytap.store.product_support.widget.NestedPagerFragment

/**
 * The one-argument FragmentStatePagerAdapter constructor uses the user-visible-hint behaviour, and
 * resumeVisible reads that hint.
 */
class MultiRecommendPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    private val tabs = mutableListOf<RecommendTabEntity>()
    /**
     * Holds only attached pages: instantiateItem puts a page under its position and destroyItem
     * removes it, so a lookup for a detached position gives null.
     */
    val fragments = SparseArray<NestedPagerFragment>()
    private var reportData: RecommendReportData? = null
    private var idOffset: Int = 0
    private var positionProvider: (() -> Int)? = null
    private var scrollHelper: NestedScrollHelper? = null
    private var scrollListener: INestedScrollListener? = null
    fun setPositionProvider(provider: (() -> Int)?) {
        positionProvider = provider
    }

    fun getPositionProvider(): (() -> Int)? {
        return positionProvider
    }

    fun getChildRecyclerView(position: Int): ChildRecyclerView? {
        return fragments[position]?.recyclerView
    }

    /**
     * The page is scrolled back to the top before it leaves the map; the delayed refresh that
     * refreshFragment posts still runs after the page has been removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = fragments[position]
        fragment?.let { refreshFragment(it) }
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    /**
     * Each call adds ID_STEP, so after three setTabs calls the offset is 3000.
     */
    private fun bumpIdOffset() {
        idOffset += ID_STEP
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // getOrNull means an out-of-range position builds a page with a null tab entity instead of
        // throwing.
        val tabEntity = tabs.getOrNull(position)
        val frg = NestedPagerFragment.newInstance(tabEntity, reportData).apply {
            pageTag = this@MultiRecommendPagerAdapter.source
            setScrollHelper(this@MultiRecommendPagerAdapter.scrollHelper)
            setScrollListener(this@MultiRecommendPagerAdapter.scrollListener)
        }
        return frg
    }

    /**
     * Does nothing when the page has no recycler view or is already at the top; otherwise it jumps
     * to item 0 and, 50 ms later, reloads the list and reconfigures its layout manager.
     */
    private fun refreshFragment(frg: NestedPagerFragment) {
        val childRecyclerView = frg.recyclerView ?: return
        if (!childRecyclerView.isScrollTop) {
            childRecyclerView.scrollToPosition(0)
            childRecyclerView.postDelayed({ refreshAndResume(childRecyclerView, frg) }, 50L)
        }
    }

    private fun refreshAndResume(childRecyclerView: ChildRecyclerView, frg: NestedPagerFragment) {
        childRecyclerView.adapter?.notifyDataSetChanged()
        frg.configureLayoutManager()
    }

    /**
     * Stops card tracking on every attached page that is not hidden.
     */
    fun pauseHidden() {
        fragments.valueIterator().forEach { frg ->
            if (!frg.isHidden()) {
                frg.stopCardTracking()
            }
        }
    }

    /**
     * Shows cards only on attached pages whose user-visible hint is set.
     */
    fun resumeVisible() {
        fragments.valueIterator().forEach { frg ->
            if (frg.userVisibleHint) {
                frg.showCards()
            }
        }
    }

    fun pauseAll() {
        fragments.valueIterator().forEach { frg ->
            frg.recycleCardHolder()
        }
    }

    /**
     * The attached page whose key equals index resumes its cards, and every other attached page
     * pauses card tracking. Nothing happens when no pages are attached.
     */
    fun selectPage(index: Int) {
        if (fragments.size() > 0) {
            for (i in 0 until fragments.size()) {
                val fragmentKey = fragments.keyAt(i)
                val frg = fragments.valueAt(i)
                if (fragmentKey == index) {
                    frg.showCards()
                } else {
                    frg.pauseCardTracking()
                }
            }
        }
    }

    fun refreshAll() {
        fragments.valueIterator().forEach { frg ->
            refreshFragment(frg)
        }
    }

    /**
     * Calls refreshLoadMore on every attached page; no page is removed from the map.
     */
    fun destroyAll() {
        if (fragments.size() > 0) {
            for (i in 0 until fragments.size()) {
                val fragmentKey = fragments.keyAt(i)
                val frg = fragments.valueAt(i)
                frg.refreshLoadMore()
            }
        }
    }

    /**
     * pauseAt, resumeAt and exitAt do nothing when no page is attached at that position.
     */
    fun pauseAt(position: Int) {
        fragments[position]?.let { frg ->
            frg.clearExposure()
        }
    }

    fun resumeAt(position: Int) {
        fragments[position]?.let { frg ->
            frg.startExposure()
        }
    }

    /**
     * The given list's entries are copied into the adapter's own list, so later changes to the
     * caller's list do not change the tabs.
     */
    fun setTabs(list: List<RecommendTabEntity>) {
        tabs.clear()
        tabs.addAll(list)
        bumpIdOffset()
        notifyDataSetChanged()
    }

    fun setReportData(data: RecommendReportData) {
        this.reportData = data
    }

    /**
     * super may hand back a page the manager restored rather than one built by getItem, so the map
     * and the providers are set here on both paths.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frg = super.instantiateItem(container, position) as NestedPagerFragment
        fragments.put(position, frg)

        // Supplies the provider's value (or -1) paired with this page's position
        frg.sizeProvider = {
            val h = positionProvider?.invoke() ?: -1
            h to position
        }
        // The size provider calls positionProvider each time it runs rather than once, so a
        // provider set after this page was attached is still used; a provider returning 120 on
        // page 2 gives the pair (120, 2).
        frg.pageIndex = position
        return frg
    }


    fun exitAt(position: Int, from: String) {
        fragments[position]?.let { frg ->
            frg.applyExitSource(from)
        }
    }

    /**
     * Answering POSITION_NONE for every object makes each notifyDataSetChanged destroy and
     * recreate all pages.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Read in getItem as the new page's pageTag, so a change reaches only pages created
     * afterwards.
     */
    var source: String? = "";

    fun setScrollHelper(helper: NestedScrollHelper?) {
        this.scrollHelper = helper
    }

    fun getScrollHelper(): NestedScrollHelper? {
        return scrollHelper
    }

    fun setScrollListener(listener: INestedScrollListener?) {
        this.scrollListener = listener
    }

    fun getScrollListener(): INestedScrollListener? {
        return scrollListener
    }

    companion object {
        private const val ID_STEP = 1000
    }
}
