/*
 * Shows a row of tabs above a ViewPager2 of category pages, both fed by an activity-scoped
 * CategoryListViewModel. createViewModel subscribes to the view model's category, title and error
 * LiveData, then starts loadCategories. Each non-empty category list shows the content, rebinds
 * the pager and its page callback, rebuilds the tabs, hands the list to the adapter and jumps to
 * the page whose code matches thirdCode. Selecting a tab records a click and moves the pager, and
 * a page change acts on the tab at the same position. Tabs and tracking always read the list back
 * from categoriesLiveData rather than keeping their own copy.
 */
package com.heytap.store.product.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.base.core.R as RES_R
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.adapter.CategoryListPagerAdapter
import com.heytap.store.product.category.data.CategoryInfoVO
import com.heytap.store.product.category.utils.trackThirdCategoryClick
import com.heytap.store.product.category.viewmodels.CategoryListViewModel
import com.heytap.store.product.common.http.EmptyException
import com.heytap.store.product.databinding.PfProductProductListContentLayoutBinding

/**
 * @Desc 三级品类List页面
 */
class CategoryListFragment : StoreBaseFragment<CategoryListViewModel, PfProductProductListContentLayoutBinding>() {

    //ViewPager的数据适配器
    private val pagerAdapter: CategoryListPagerAdapter? by lazy {
        // Created once, on first access; if activity is null at that moment the adapter stays null
        // for the fragment's lifetime and every pagerAdapter?. call is skipped.
        activity?.let {
            CategoryListPagerAdapter(it, viewModel.secondCode)
        }
    }

    //ViewPager的滑动监听
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    var pendingRefresh = false

    override val layoutId: Int
        get() {
            return R.layout.pf_product_product_list_content_layout
        }

    /**
     * Observers are attached with this fragment as lifecycle owner before loading starts, so
     * results of loadCategories reach them.
     */
    override fun createViewModel(): CategoryListViewModel {
        (getActivityScopeViewModel(CategoryListViewModel::class.java) as CategoryListViewModel).run {
            observeViewModel(this)
            LogUtils.log("CategoryListFragment-createViewModel", "secondCode=$secondCode thirdCode = $thirdCode  pageName= $sortCode")
            loadCategories()
            return this
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        stateBgColor = resources.getColor(
            RES_R.color.oui_color_bg_withcard
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Re-runs the same load; the outcome arrives through the observers from observeViewModel, not
     * through a return value.
     */
    override fun reload() {
        LogUtils.log("CategoryListFragment-reload", "secondCode=${viewModel.secondCode} thirdCode = ${viewModel.thirdCode}  pageName= ${viewModel.sortCode}")
        viewModel.loadCategories()
    }

    /**
     * Always true: the setter is left empty, so assignments change nothing.
     */
    override var loadingIsBgTransparent: Boolean
        get() = true
        set(isBgTransparent) {}

    override val needLoadingView: Boolean
        get() {
            return true
        }

    override val isStateViewFullScreenCenter: Boolean
        get() = true

    override val scene: String
        get() {
            return "Page_CategoryList"
        }

    /**设置Viewpager页面及其attach事件
     */
    private fun setupViewPager() {
        binding?.viewPager?.run {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            adapter = pagerAdapter
            //initialize pageChangeCallback
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Page position is used directly as a tab index, which holds because tabs are
                    // added in list order starting at 0.
                    val tab = binding?.tabLayout?.f0(position)
                    tab?.o()
                }
            }
            registerOnPageChangeCallback(pageChangeCallback!!)
        }
        setupTabLayout()
    }

    private fun setupTabLayout(){
        binding?.tabLayout?.run {
            // Tabs are rebuilt only for a non-empty list: m0 is called, then one tab per category
            // in list order, with an empty label for a null entry.
            getCurrentList()?.let{
                if (it.isNotEmpty()){
                    `m0`()
                    it.forEachIndexed { index, categoryInfoVO ->
                        this@run.newTab().let { tab ->
                            tab.`z`(index)
                            tab.`B`(categoryInfoVO?.name ?: "")
                            `H`(tab)
                        }
                    }
                }
            }
        }

        binding?.tabLayout?.overScrollMode = View.OVER_SCROLL_NEVER
        binding?.tabLayout?.addOnTabSelectedListener(tabSelectedListener)
    }

    private val tabSelectedListener = object : COUITabLayout.OnTabSelectedListener {
        override fun a(p0: COUITab?) {}

        // The value from tab.d() indexes the current list to get the first-level and category
        // codes for tracking, falling back to empty strings when out of range; the value from
        // tab.i() picks the page.
        override fun b(tab: COUITab) {
            val position = tab.i()
            var firstCategoryCode = ""
            getCurrentList()?.let {
                firstCategoryCode = it.getOrNull(tab.d())?.firstLevelCode?:""
            }
            trackThirdCategoryClick(firstCategoryCode,viewModel.secondCode,getCurrentList()?.getOrNull(tab.d())?.categoryCode?:"")
            // The pager moves, with animation, only for an in-range position: with 3 pages,
            // position 2 scrolls and position 3 is ignored.
            if (position is Int
                && pagerAdapter != null
                && (pagerAdapter?.itemCount ?: 0) > position
            ) {
                binding?.viewPager?.setCurrentItem(position, true)
            }
        }

        override fun c(p0: COUITab?) {}
    }

    private fun observeViewModel(viewModel: CategoryListViewModel) {
        //订阅分类列表
        viewModel.categoriesLiveData.observe(this) { categories ->
            if (categories.isNullOrEmpty()) {
                // A null list and an empty list are both shown as the empty state.
                showEmptyView()
            } else {
                // 加载成功
                hideStateLayout()
                showFragmentContentView()
                //初始化分类列表
                initPager()
                // 1. 更新分页数据
                updatePagerData(categories)
                // 2. 处理分类跳转
                selectCurrentPage(categories)
                //显示tab
                binding?.tabLayout?.visibility = if (categories.size <= 1)View.GONE else View.VISIBLE
                // 1: 固定模式, 0: 可滚动模式
                binding?.tabLayout?.setTabMode(if (categories.size <= 4) 1 else 0)
            }
        }

        //订阅标题
        viewModel.nameLiveData.observe(this) { name ->
            (activity as? CategoryListActivity)?.setToolbarTitle(name)
        }

        //订阅错误
        viewModel.errorLiveData.observe(this) { error ->
            when (error) {
                is EmptyException -> {
                    // EmptyException shows the empty state, a null error the generic error, and
                    // any other error is tested through its cause, or itself when it has none, to
                    // choose the network-error view.
                    showEmptyView()
                }

                null -> {
                    showErrorView()
                }

                else -> {
                    if (isOStoreStateNetError(error.cause ?: error)) {
                        showNetWorkErrorView()
                    } else {
                        showErrorView()
                    }
                }
            }
        }
    }

    /**初始化分类列表
     */
    private fun initPager() {
        setupViewPager()
    }

    /**选择当前页面
     * @param categories 分类列表
     */
    private fun selectCurrentPage(categories: List<CategoryInfoVO>) {
        // When isSecondCodeEmpty, no jump happens and the pager stays on its current page.
        if (categories.isEmpty() || viewModel.isSecondCodeEmpty) return
        //从 categories 中找到 categoryCode 与 thirdCode 相同的最后一个分类的 index；
        // 找到时将 ViewPager 的当前页切换到该index（关闭动画）。
        var currentIndex = -1
        for (index in categories.indices) {
            if (categories.getOrNull(index)?.categoryCode == viewModel.thirdCode) {
                // The last match wins: for codes [a, b, a] and thirdCode a, the index is 2. With
                // no match the index stays -1 and the pager is left unchanged.
                currentIndex = index
            }
        }
        if (currentIndex >= 0) {
            binding?.viewPager?.setCurrentItem(currentIndex, false)
        }
    }

    /**获取当前分类列表
     * @return 当前页面的分类列表
     */
    private fun getCurrentList():List<CategoryInfoVO>?{
        // Returns the LiveData's latest value, which is null before the first emission.
        return viewModel.categoriesLiveData.value
    }

    /**更新分类列表
     * @param categories 分类列表
     */
    private fun updatePagerData(categories: List<CategoryInfoVO>) {
        // An empty list is ignored so the adapter keeps its previous pages.
        if (categories.isEmpty()) return
        pagerAdapter?.updateData(categories)
    }

}
