/*
 * Shows a tab strip above a ViewPager of fragments from MultiFlowPagerAdapter, built on the host
 * FragmentActivity's supportFragmentManager. bindData does the setup: it creates the pager once,
 * gives the adapter the tab list and report data, moves to the selected page and rebuilds the
 * tabs. Tab and page selection are kept in step: picking a tab sets the pager item, and a page
 * change runs handleTabSelected and selects the matching tab. currentPosition is the shared state
 * that the adapter, pausing and child-list lookups all read. Several steps ask whether this view's
 * holder is the first visible item of an enclosing ParentRecyclerView.
 */
package com.oppo.community.core.widget.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.forEach
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.service.util.DisplayUtil
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.adapter.MultiFlowPagerAdapter
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.MultiFlowEntity
import com.oppo.community.core.widget.databinding.WidgetNestedMultiFlowViewBinding
import com.oppo.community.core.widget.manager.IFlowView
import com.oppo.community.core.widget.manager.INestedScrollListener
import com.oppo.community.core.widget.ui.CommunityMultiFlowFragment
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder

/**
 * A tab list longer than this scrolls; three or fewer tabs fill the width.
 */
private const val MAX_FIXED_TAB_COUNT = 3

class CommunityNestedMultiFlowView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int=0) :
    LinearLayout(context, attr, def), IFlowView {


    private val logTag = "CommunityNestedMultiFlowView"

    /**
     * The adapter exists only when the context is a FragmentActivity; otherwise it is null and
     * every adapter call here does nothing. The provider reads currentPosition live, and
     * fragmentCallback fires childScrollStopCallback only when this view's holder is not the first
     * visible item of the parent list.
     */
    private val adapter: MultiFlowPagerAdapter? = (context as? FragmentActivity)?.supportFragmentManager?.let {
        MultiFlowPagerAdapter(it).apply {
            currentPositionProvider = {
                currentPosition
            }

            fragmentCallback = {
                if (!checkMultiViewHolderIsFirst()) {
                    childScrollStopCallback?.invoke()
                }
            }
        }
    }
    /**
     * Index of the selected page, set only in handleTabSelected and read by the adapter's
     * provider, onFlowHidden and getCurrentChildRv.
     */
    var currentPosition = 0
    /**
     * Created by ensureViewPager and set back to null by clearFlowViews, so the next bindData
     * builds a new pager.
     */
    private var viewPager: ViewPager? = null
    var padding: Int = 0

    /**
     * Inflated into this view, so the tab strip is added as a child before ensureViewPager appends
     * the pager below it.
     */
    private val binding = WidgetNestedMultiFlowViewBinding.inflate(LayoutInflater.from(context), this)
    var childScrollStopCallback: (() -> Unit)? = null
    /**
     * Kept so setUpTabLayout can remove the previous listener first; repeated bindData calls
     * therefore never stack listeners.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    init {
        this.orientation = VERTICAL
    }

    override fun setFolded(folded: Boolean) {
        super.setFolded(folded)
    }


    override fun onFlowShown() {
    }

    override fun onFlowHidden() {
        // Pauses the fragment at currentPosition.
        adapter?.pauseFragment(currentPosition)
    }

    override fun onFlowReset() {
        adapter?.resetAllScrolls()
    }

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return adapter?.getChildRecyclerView(currentPosition)
    }

    override fun setNestedScrollListener(listener: INestedScrollListener) {
        TODO("Not yet implemented")
    }


    /**
     * Takes the first visible position of the enclosing ParentRecyclerView and tests the holder
     * there. It returns false when there is no such ancestor. The layout manager cast sits outside
     * the try and needs a LinearLayoutManager; only lookup exceptions are reported.
     */
    private fun checkMultiViewHolderIsFirst(): Boolean {
        val rv = findParentRecyclerView()
        var isFirst = false
        if (rv != null) {
            val parentLinearLayoutManager = rv.layoutManager as LinearLayoutManager
            val first = parentLinearLayoutManager.findFirstVisibleItemPosition()
            try {
                isFirst = rv.findViewHolderForLayoutPosition(first) is CommunityNestedMultiFlowViewHolder
            } catch (e: Exception) {
                reportException(e)
            }
        }
        return isFirst
    }

    /**
     * Climbs the parent chain and returns null when the view is detached or has no
     * ParentRecyclerView ancestor.
     */
    private fun findParentRecyclerView(): ParentRecyclerView? {
        var target = parent
        while (target != null) {
            if (target is ParentRecyclerView) {
                return target
            }
            target = target.parent
        }
        return null
    }


    /**
     * Both TextViews hold the same text, and visibility picks which one shows. Position 0 starts
     * with the large one, and the tab listeners swap them later. Each is capped at 36% of screen
     * width: on a 1080-px screen, 1080 × 0.36 = 388.8, which becomes 388.
     */
    private fun createTabView(tabName: String, position: Int): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.widget_multi_tab_layout, null)
        val tv1 = tabView.findViewById<TextView>(R.id.tab_tv_small)
        val tv2 = tabView.findViewById<TextView>(R.id.tab_tv_large)
        tv1.maxWidth = (DisplayUtil.getScreenWidth(context) * 0.36).toInt()
        tv2.maxWidth = (DisplayUtil.getScreenWidth(context) * 0.36).toInt()
        tv1.text = tabName
        tv2.text = tabName
        if (position == 0) {
            tv1.visibility = View.INVISIBLE
            tv2.visibility = View.VISIBLE
        } else {
            tv1.visibility = View.VISIBLE
            tv2.visibility = View.INVISIBLE
        }
        return tabView
    }

    /**
     * Resumes a fragment only when the page really changes, then stores the index and tells the
     * adapter. If this holder is not first in the parent list, the new page's child list is
     * scrolled back to the top.
     */
    private fun handleTabSelected(position: Int) {
        if (currentPosition != position) {
            adapter?.resumeFragment(position)
        }
        currentPosition = position
        adapter?.selectPage(position)
        onFlowHidden()
        LogUtils.debug(logTag, "handleTabSelected  checkMultiViewHolderIsFirst = " + checkMultiViewHolderIsFirst())
        if (!checkMultiViewHolderIsFirst()) {
            val currentChildRv = getCurrentChildRv()
            currentChildRv?.scrollToPosition(0)
        }
    }

    private fun setUpTabLayout(data: MultiFlowEntity) {
        val tabLayout = binding.tabLayout

        // For example, four tabs give MODE_SCROLLABLE with padding cleared, while three give fixed
        // tabs with GRAVITY_FILL.
        if (data.tabList.size > MAX_FIXED_TAB_COUNT) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.setPadding(0, 0, 0, 0)
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        }

        // Clearing first lets bindData run again without duplicating tabs.
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
        }

        data.tabList.forEachIndexed { index, tab ->
            with(tabLayout.newTab()) {
                // The tag holds the index that onTabSelected reads back to move the pager.
                tag = index
                customView = createTabView(tab.tabName, index)
                tabLayout.addTab(this)
            }
        }

        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.tag as? Int
                // Ignores indices the adapter lacks: with count 3, index 3 does not move the
                // pager.
                index?.takeIf { adapter?.count ?: 0 > it }?.let {
                    viewPager?.setCurrentItem(it, true)
                }
                tab?.customView?.apply {
                    findViewById<TextView>(R.id.tab_tv_small)?.visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tab_tv_large)?.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    findViewById<TextView>(R.id.tab_tv_small)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tab_tv_large)?.visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }.also { tabSelectedListener = it })

        // An out-of-range selectPosition leaves the current selection unchanged.
        if (tabLayout.tabCount > data.selectPosition) {
            val tabAt = tabLayout.getTabAt(data.selectPosition)
            tabAt?.select()
        }
    }

    /**
     * Returns early if a pager already exists. The listener sends swipes to handleTabSelected and
     * then selects the matching tab.
     */
    private fun ensureViewPager() {
        if (viewPager != null) {
            return
        }
        viewPager = ViewPager(context).apply {
            id = R.id.community_home_flow_view_pager_1
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度：填满容器
                LinearLayout.LayoutParams.MATCH_PARENT   // 高度：填满容器
            )
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // 处理ViewPager选中事件
                    handleTabSelected(position)
                    // 选中Tab
                    val tabAt = binding.tabLayout.getTabAt(position)
                    tabAt?.select()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // The pager is added after the binding's views, so it sits below the tab strip.
        viewPager?.adapter = adapter
        addView(viewPager)
    }

    private fun updatePagerData(data: MultiFlowEntity) {
        // The tab list goes in before the page jump, so selectPosition indexes the new pages.
        adapter?.apply {
            setTabList(data.tabList)
        }
        viewPager?.setCurrentItem(data.selectPosition)
    }

    /**
     * 刷新所有的fragment
     */
    fun refreshFragments() {
        // fragments is a sparse array keyed by page; only CommunityMultiFlowFragment entries
        // refresh their layout managers.
        adapter?.fragments?.forEach { _, fragment ->
            (fragment as? CommunityMultiFlowFragment)?.refreshLayoutManager()
        }
    }

    /**
     * 移除所有fragment及ViewPager
     */
    fun clearFlowViews() {
        // Does nothing unless the context is a FragmentActivity. Each fragment is removed
        // synchronously with commitNow, and one failure does not stop the others. The first
        // ViewPager child is then removed and the field cleared, so ensureViewPager builds a fresh
        // one.
        if (context is FragmentActivity) {

            adapter?.fragments?.forEach { _, fragment ->
                try {
                    if (fragment is CommunityMultiFlowFragment) {
                        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
                        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
                    }
                }catch (e:Exception){
                    // 移除失败时忽略
                }
            }

            val count = this.childCount
            for (i in 0 until count) {
                val childAt = getChildAt(i)
                if (childAt is ViewPager) {
                    removeView(childAt)
                    viewPager = null
                    break
                }
            }
        }
    }

    fun setOnlyVideo(onlyVideo: Boolean = false) {
        adapter?.updateVideoOnlyMode(onlyVideo)
    }

    /**
     * 自动播放
     * @param needPlayVideo
     */
    fun setNeedPlayVideo(needPlayVideo: Boolean = true) {
        adapter?.playVisibleVideos(needPlayVideo)
    }

    fun release() {
        // Scroll state is reset before the adapter releases all videos.
        onFlowReset()
        adapter?.releaseAllVideos()
    }

    /**
     * Order matters: the pager must exist before updatePagerData sets its page. reportData is
     * handed to the adapter on every call.
     */
    fun bindData(data: MultiFlowEntity, reportData: ReportData) {
        ensureViewPager()
        adapter?.reportData = reportData
        updatePagerData(data)
        // The tabs are built last, against a pager and adapter that already hold the new tab list.
        setUpTabLayout(data)
    }
}
