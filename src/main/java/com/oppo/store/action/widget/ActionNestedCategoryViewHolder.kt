/*
 * Binds a CreditsCategoryBean into a tab strip, a ViewPager2 of category pages and a row of sort
 * filters. bindData copies the bean's TabBean list into tabs, passes it to an
 * IntegralViewPagerAdapter, resets the sort of each tab and links tabs to pages through
 * NearTabLayoutMediator. The current page index in position is updated both by tab selection and
 * by page swipes. The filter click listener uses that index to store the chosen sort for the tab
 * in sorts and to forward it to that tab's fragment. Selecting a tab restores its stored sort onto
 * the filter views.
 */
package com.oppo.store.action.widget

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.IntegralViewPagerAdapter
import com.oppo.store.action.model.bean.CreditsCategoryBean
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.store.action.util.applySortSelection
import com.oppo.store.action.util.trackSortClick
import com.oppo.store.action.util.updateFilterViews
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.widget.recyclerview.ChildRecyclerView

/**
 * Sort every tab starts with, and the initial value of sort.
 */
private const val NORMAL = "normal"
/**
 * With 6 or more tabs, initTabs passes 0 to setTabMode; with 5 or fewer, it passes 1.
 */
private const val TAB_TINT_THRESHOLD = 5

class ActionNestedCategoryViewHolder(itemView: View,
		fm: FragmentManager,
		private val returnTopListener: IntegralReturnTopListener? = null,
		private val topMargin: Int = 0) : BaseRViewHolder<CreditsCategoryBean>(itemView) {
	private var position = 0
	private val tabLayout = itemView.findViewById<NearTabLayout>(R.id.category_tab_layout)
	private val viewPager = itemView.findViewById<ViewPager2>(R.id.category_view_pager)
	private val filterView = itemView.findViewById<View>(R.id.filter_layout)
	private val defaultFilter = itemView.findViewById<View>(R.id.default_filter)
	private val priceFilterLayout = itemView.findViewById<View>(R.id.price_filter_layout)
	private val integralLayout = itemView.findViewById<View>(R.id.integral_Layout)

	/**
	 * The item view's context is cast to FragmentActivity on first access, which happens in init,
	 * so the holder must be created inside a FragmentActivity.
	 */
	private val pagerAdapter by lazy { IntegralViewPagerAdapter(itemView.context as FragmentActivity, returnTopListener) }
	val nestedScrollHelper by lazy { ActionNestedScrollHelper(tabLayout) }
	private var tabs = mutableListOf<TabBean>()
	private var sort = NORMAL
	/**
	 * Maps a tab index to its last chosen sort string.
	 */
	private var sorts = SparseArray<String>()
	private val clickListener = View.OnClickListener {
		it?.apply {
			// The tag is the filter type set in initFilters (0, 1 or 2), and updateFilterViews
			// turns it into the sort string kept for the current tab.
			val type = it.tag as Int
			sort = updateFilterViews(type, filterView)
			sorts.put(position, sort)
			// If the page has no fragment yet, the sort is only recorded in sorts.
			pagerAdapter.getFragment(position)?.changeSort(sort, tabs[position].getCatName() ?: "")
			trackSortClick(type, sort, tabs[position].getCatName() ?: "")
		}
	}

	init {
		itemView.setTag(com.oppo.store.util.R.string.exposure_data_key, context.resources.getString(R.string.do_not_intercept_tag))
		// Keeps one page on each side of the current one alive.
		viewPager.offscreenPageLimit = 1
		viewPager.adapter = pagerAdapter
		initFilters()

		tabLayout.addOnTabSelectedListener(object : NearTabLayout.OnTabSelectedListener {
			override fun a(tab: NearTabLayout.Tab?) {
			}

			override fun b(tab: NearTabLayout.Tab?) {
				tab?.apply {
					selectPosition(this.g())
				}
			}

			override fun c(tab: NearTabLayout.Tab?) {
			}
		})

		viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(p: Int) {
				super.onPageSelected(p)
				position = p
				// Position is set first so that getRecyclerView targets the new page. The list is
				// reset to its first item only while the item view sits lower than topMargin.
				if (itemView.top > getTopMargin()) {
					getRecyclerView()?.scrollToPosition(0)
				}
			}
		})
	}

	private fun initFilters() {
		defaultFilter.isSelected = true
		// tag 作为筛选类型传给点击回调
		defaultFilter.tag = 0
		priceFilterLayout.tag = 1
		integralLayout.tag = 2
		defaultFilter.setOnClickListener(clickListener)
		priceFilterLayout.setOnClickListener(clickListener)
		integralLayout.setOnClickListener(clickListener)
	}

	private fun initTabs() {
		// 标签较多时切换 tab 模式
		if (tabs.size > TAB_TINT_THRESHOLD) {
			tabLayout.setTabMode(0)
		} else {
			tabLayout.setTabMode(1)
		}
		// Resets each current tab to NORMAL; indices left over from an earlier, longer list keep
		// their old values.
		for (i in 0 until tabs.size) {
			sorts.put(i, NORMAL)
		}

		// Exactly one tab hides the strip; zero tabs still show it.
		if (tabs.size == 1) {
			tabLayout.visibility = View.GONE
		} else {
			tabLayout.visibility = View.VISIBLE
		}
	}

	private fun selectPosition(p: Int) {
		position = p
		// An index with no entry in sorts leaves the filter views unchanged.
		sorts.get(p)?.run {
			this.applySortSelection(filterView)
		}
		itemView.top
	}

	override fun bindData(itemBean: CreditsCategoryBean) {
		// Identity check: binding the same bean instance again does nothing, so pages and sort
		// choices survive the rebind.
		if (itemBean !== itemData) {
			super.bindData(itemBean)
			viewPager.offscreenPageLimit = 1
			tabs.clear()
			(itemBean.getData() as? List<TabBean>)?.run {
				tabs.addAll(this)
			}
			pagerAdapter.fragments.clear()
			pagerAdapter.addTabs(tabs)
			initTabs()
			NearTabLayoutMediator(tabLayout, viewPager, object : NearTabLayoutMediator.OnConfigureTabCallback {
				override fun a(tab: NearTabLayout.Tab, position: Int) {
					tab.B(getTabs()[position].getCatName())
				}
			}).a()
		}
	}

	/**
	 * 获取当前选中子列表对应的RecyclerView
	 */
	fun getRecyclerView(): ChildRecyclerView? {
		// Uses position, which holds the page last selected by a swipe or a tab.
		return pagerAdapter.getChildRecyclerView(position)
	}

	/**
	 * 获取当前Tab列表的数据
	 */
	fun getTabs(): List<TabBean> {
		return tabs
	}

	fun getTopMargin(): Int {
		return topMargin
	}

	/**
	 * 通知Fragment 刷新数据（回到顶部）
	 */
	fun refreshFragments() {
		pagerAdapter.notifyScrollTop()
	}

	fun setTabs(tabs: MutableList<TabBean>) {
		// Only the reference changes, and the next bindData with a new bean clears and refills
		// whatever list is set here.
		this.tabs = tabs
	}

	fun setPageInfo(moduleName: String, sectionId: String) {

	}
}
