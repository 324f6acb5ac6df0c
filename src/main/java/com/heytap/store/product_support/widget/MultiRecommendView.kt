/*
 * A vertical LinearLayout that shows a row of recommendation tabs above a ViewPager whose pages
 * come from MultiRecommendPagerAdapter. bindData sets things up in a fixed order: it creates the
 * pager and adapter once, hands the entity's tabs, report data and scroll helper to the adapter,
 * then rebuilds the tab row. Tab selection and page changes drive each other: selecting a tab
 * moves the pager, and a page change runs updatePosition, which pauses the old page, selects the
 * new one and records currentPosition. The adapter reads currentPosition back through a position
 * provider, and the lifecycle methods pause or resume pages through that same adapter.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.adpter.MultiRecommendPagerAdapter
import com.heytap.store.product_support.data.MultiRecommendEntity
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.databinding.PfProductMultiRecommendLayoutBinding
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.interfaces.IRecommendView
import com.heytap.store.product_support.util.NestedScrollHelper
import com.heytap.store.product_support.util.ProductSupportConfigUtil
import java.lang.reflect.Field

class MultiRecommendView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : LinearLayout(context, attr, def),
    IRecommendView {

    /**
     * Inflated and attached to this view during construction, so the tab layout and root layout
     * exist before the lazy helper or any setup method reads them.
     */
    private val binding: PfProductMultiRecommendLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_multi_recommend_layout, this, true)

    /**
     * Index of the active page, which the adapter reads through the provider set in
     * setUpViewPager, so writing this changes which page the adapter treats as current.
     */
    var currentPosition: Int = 0

    /**
     * The helper is built once, around the tab layout, on first use, and the same instance is
     * shared by the adapter and setFolded.
     */
    private val nestedScrollHelperLazy = lazy { NestedScrollHelper(binding.tabLayout) }
    private fun getNestedScrollHelper(): NestedScrollHelper = nestedScrollHelperLazy.value

    var tabFoldEnable = true
    var padding = 0

    private var viewPager: ViewPager? = null
    private var pagerAdapter: MultiRecommendPagerAdapter? = null
    private var entity: MultiRecommendEntity? = null
    /**
     * Keeps a second tab-selected listener from being added when setUpTabLayout runs again from
     * bindData or refreshTabLayout.
     */
    private var tabSelectedListenerAdded = false

    init {
        orientation = VERTICAL
    }

    private fun createTabView(tabData: RecommendTabEntity): FlexibleTabView {
        return FlexibleTabView(
            context = getContext(),
            title = tabData.title,
            secondTitle = tabData.secondTitle,
        )
    }

    /**
     * Common recommendation titles are replaced by text chosen from the section id, and any other
     * title is returned unchanged. For example, a common title with "home_personalized" takes the
     * home text, and an unknown section id takes the others text.
     */
    private fun resolveTabName(sectionId: String, tabName: String): String = if (ProductSupportConfigUtil.isCommonRecommendTitle(tabName)) {
        when (sectionId) {
            "mine_personalized" -> ProductSupportConfigUtil.getMineRecommendBottomText(tabName)
            "home_personalized" -> ProductSupportConfigUtil.getHomeRecommendBottomText(tabName)
            else -> ProductSupportConfigUtil.getOthersRecommendBottomText(tabName)
        }
    } else {
        tabName
    }

    private fun updatePosition(position: Int) {
        // The old page is paused only on a real change, so selecting the page that is already
        // current does not pause it before selectPage.
        if (this.currentPosition != position) {
            pagerAdapter?.pauseAt(this.currentPosition)
        }
        this.currentPosition = position
        pagerAdapter?.selectPage(this.currentPosition)
        // onHide resumes the page at currentPosition, so the assignment above must come first.
        onHide()
        // The new page's list goes back to its first item only while this view's top is below
        // padding. With padding 0, a top of 120 scrolls it and a top of 0 keeps its offset.
        if (this.top > padding) {
            getCurrentChildRv()?.scrollToPosition(0)
        }
    }

    private fun setUpTabLayout(data: MultiRecommendEntity) {
        // Stored so that refreshTabLayout can rebuild the tabs from it later.
        this.entity = data
        val sectionId = data.reportData.sectionId
        val tabLayout = binding.tabLayout
        tabLayout.setSelectedTabIndicatorHeight(SizeUtils.dp2px(2F))
        if (tabLayout.tabCount > 0) {
            tabLayout.m0()
        }
        // One tab is made for each entry in data.tabs, and each is titled through resolveTabName
        // with the section id.
        repeat(data.tabs.size) {
            with(tabLayout.newTab()) {
                z(it)
                B(resolveTabName(sectionId, data.tabs[it].title))
                tabLayout.H(this)
            }
        }
        tabLayout.S()
        if (!tabSelectedListenerAdded) tabLayout.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun a(tab: COUITab) {
            }

            override fun b(tab: COUITab) {
                // A selection is ignored if its tab gives no Int or if no adapter exists yet, and
                // an index at or past the page count leaves the pager where it is.
                val tabIndex = tab.i() as? Int ?: return
                if ((pagerAdapter?.count ?: return) > tabIndex) {
                    viewPager?.setCurrentItem(tabIndex, true)
                }
            }

            override fun c(tab: COUITab) {
            }
        })
        tabSelectedListenerAdded = true

        // The entity's starting tab is selected only if that index exists, so selectedIndex 3 with
        // three tabs selects nothing.
        if (tabLayout.tabCount > data.selectedIndex) {
            tabLayout.f0(data.selectedIndex)?.o()
        }

        // Posted so that adjustTabMode measures the tab layout width after the new tabs are laid
        // out.
        binding.tabLayout.post {
            adjustTabMode(this, tabLayout)
        }
    }

    private fun setUpViewPager(data: MultiRecommendEntity) {
        // The pager is built only once. Later bindData calls reuse it until removeViewPager clears
        // the field.
        if (viewPager != null) {
            return
        }
        val viewPager = ViewPager(context)
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate those pages.
        viewPager.offscreenPageLimit = 5
        viewPager.id = data.viewPagerId
        viewPager.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePosition(position)
                // Keeps the tab row in step when the page changes by a swipe or because
                // applyEntity sets currentItem.
                binding.tabLayout.f0(position)?.o()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        this.viewPager = viewPager
        // Without a FragmentActivity context no adapter is created, and every pagerAdapter call in
        // this class then does nothing.
        pagerAdapter = (context as? FragmentActivity)?.supportFragmentManager?.let {
            MultiRecommendPagerAdapter(it).also { adapter ->
                adapter.setPositionProvider { currentPosition }
            }
        }
        pagerAdapter?.source = data.source
        this.viewPager?.adapter = pagerAdapter
        this.addView(viewPager)
    }

    private fun applyEntity(data: MultiRecommendEntity) {
        pagerAdapter?.setTabs(data.tabs)
        pagerAdapter?.setReportData(data.reportData)
        pagerAdapter?.setScrollHelper(getNestedScrollHelper())
        viewPager?.currentItem = data.selectedIndex
    }

    private fun applyPadTabMinWidth() {
        if (!DisplayUtil.isPadWindow()) return
        val declaredField: Field = TabLayout::class.java.getDeclaredField("requestedTabMinWidth")
        declaredField.isAccessible = true
        declaredField.set(binding.tabLayout, context.resources.getDimension(R.dimen.pf_product_recommend_tab_pad_min_width).toInt())
    }

    // Switches to scrollable tabs when the laid-out tabs are wider than the screen.
    private fun adjustTabMode(view: MultiRecommendView, tabLayout: COUITabLayout) {
        // Both sides subtract the same 20dp, so in effect the test is whether the layout is wider
        // than the screen. For example, a 1100px layout on a 1080px screen becomes scrollable and
        // loses the root layout's padding.
        val newTabitemWidth: Int = view.binding.tabLayout.width - DisplayUtil.dip2px(
            20.0f
        )
        LogUtils.d("TabLayout", "Width after tabs added: $newTabitemWidth")
        if (newTabitemWidth > DisplayUtil.getScreenWidth(tabLayout.context) - DisplayUtil.dip2px(
                20.0f
            )
        ) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
            view.binding.rootLayout.setPadding(0, 0, 0, 0)
        } else {
            // Otherwise the tabs are fixed and fill the available width.
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        }
    }

    /**
     * Moves to the first page only when another page is active, then always tells the adapter that
     * page 0 was exited with the given source.
     */
    fun resetToFirstTab(exitSource: String) {
        if (this.currentPosition != 0) {
            updatePosition(0)
            binding.tabLayout.f0(0)?.o()
        }
        pagerAdapter?.exitAt(0, exitSource)
    }

    override fun setFolded(fold: Boolean) {
        getNestedScrollHelper().updateTopState(fold)
    }

    override fun onShow() {
        // Pauses every page, whereas onHide resumes only the current one.
        pagerAdapter?.pauseAll()
    }

    override fun onHide() {
        pagerAdapter?.resumeAt(currentPosition)
    }

    override fun onRefresh() {
        pagerAdapter?.refreshAll()
    }

    fun removeViewPager() {
        // Does nothing unless the context is a FragmentActivity, the same check used when the
        // adapter is created.
        if (context !is FragmentActivity) {
            return
        }
        for (i in 0 until childCount) {
            val view: View = this.getChildAt(i)
            if (view is ViewPager) {
                this.removeView(view)
                this.viewPager = null
                // Only the first ViewPager child is removed. Clearing the field lets the next
                // bindData build a fresh pager and adapter.
                return
            }
        }
    }

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return pagerAdapter?.getChildRecyclerView(currentPosition)
    }

    override fun setNestedScrollListener(listener: INestedScrollListener) {
        pagerAdapter?.setScrollListener(listener)
    }

    fun onDetach() {
        this.pagerAdapter?.pauseHidden()
    }

    fun onAttach() {
        this.pagerAdapter?.resumeVisible()
    }

    fun refreshTabLayout() {
        val tabLayout = binding.tabLayout
        this.entity?.let {
            // Remembers the selected tab so it can be restored after the rebuild, and any
            // exception thrown while restoring it is swallowed.
            val oldOption = tabLayout.getSelectedTabPosition()
            setUpTabLayout(it)
            try {
                binding.tabLayout.f0(oldOption)?.o()
            } catch (e: Exception) {
            }
        }
    }

    fun reload() {
        onRefresh()
        pagerAdapter?.destroyAll()
    }

    /**
     * Passing false for isNeedBackTop skips the refresh. The order of the calls matters, because
     * applyEntity needs the adapter that setUpViewPager creates and setUpTabLayout selects a tab
     * only after the pager has its tabs.
     */
    fun bindData(data: MultiRecommendEntity, isNeedBackTop: Boolean = true) {
        if (isNeedBackTop) {
            onRefresh()
        }
        setUpViewPager(data)
        applyEntity(data)
        setUpTabLayout(data)
    }
}
