/*
 * Shows a category screen: a vertical tab list beside a ViewPager2 of product pages, both driven
 * by the activity-scoped CategoryViewModel. Emissions of icons build the views once, refresh tab
 * names and per-module product lists, and restore the selection. The other LiveData streams fill
 * single pages or switch to error views and page states. Tab clicks go through onTabSelected and
 * swipes through onPageSelected, and the two share suppressPageChange so each one updates only the
 * other side. selectedTab stores (index, moduleCode), so a selection can be found again after the
 * icon list changes.
 */
package com.heytap.store.product.category

import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.apm.PageTracker
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.adapter.CategoryPagerAdapter
import com.heytap.store.product.category.adapter.TabListAdapter
import com.heytap.store.product.category.utils.trackCategoryPageView
import com.heytap.store.product.category.viewholder.ContentPageViewHolder
import com.heytap.store.product.category.viewmodels.CategoryViewModel
import com.heytap.store.product.category.widget.recyclerview.CenterLayoutManager
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.databinding.PfProductCategoryFragmentLayoutBinding
import com.heytap.store.product.service.IProductService

class CategoryFragment : StoreBaseFragment<CategoryViewModel, PfProductCategoryFragmentLayoutBinding>(),
    TabListAdapter.IOnTabClickListener {
    /**
     * Stay null until the first non-empty icons emission builds the views.
     */
    private var tabAdapter: TabListAdapter? = null
    private var tabLayoutManager: CenterLayoutManager? = null
    private var pagerAdapter: CategoryPagerAdapter? = null
    // Tab 点击触发翻页期间为 true
    private var suppressPageChange = false
    /**
     * Set from the product service's tab index in createViewModel, read once by initTabList, then
     * reset to 0.
     */
    private var initialPosition = 0
    private var isViewInitialized = false // 确保视图初始化仅执行一次
    /**
     * Guards refreshPage and selectCategoryById, which both read viewModel.
     */
    private var isViewModelCreated = false
    /**
     * Created in onViewCreated, then stopped and cleared in onDestroyView.
     */
    private var pageTracker: PageTracker? = null
    /**
     * Maps each tab index to the name header plus the icon title; cleared and refilled in place by
     * updateModuleNames.
     */
    private var moduleNames = SparseArray<String>()
    /**
     * (0, "") means nothing is selected; the module code lets the observer move the selection when
     * modules change index.
     */
    private var selectedTab = Pair(0, "")

    private fun initContentList() {
        pagerAdapter = CategoryPagerAdapter()
        binding?.contentPager?.run {
            adapter = pagerAdapter
            (getChildAt(0) as RecyclerView?)?.run {
                itemAnimator = null
                setItemViewCacheSize(30)
                overScrollMode = View.OVER_SCROLL_NEVER
                addOnScrollListener(ExposureScrollListener(1))
            }
            (getChildAt(0) as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (!suppressPageChange) { // 只在非Tab点击触发时更新Tab
                        tabAdapter?.selectTab(true, position)
                    }
                    // The flag is cleared after every page change, so only the change caused by
                    // onTabSelected skips the tab update.
                    tabLayoutManager?.smoothScrollToPosition(binding?.tabList, RecyclerView.State(), position)
                    suppressPageChange = false

                    // Loads content only when nothing is selected yet or the position changed.
                    // With selectedTab = (2, "x"), selecting page 2 again does nothing; selecting
                    // page 3 stores (3, code of icon 3) and loads it.
                    if ((selectedTab.first == 0 && selectedTab.second.isEmpty()) || selectedTab.first != position) {
                        val moduleCode = viewModel.icons.value?.let {
                            // A null or empty icon list gives an empty module code.
                            if (it.isEmpty()) "" else it[position].moduleCode
                        } ?: ""
                        selectedTab = Pair(position, moduleCode)
                        selectPage(position)
                    }
                }
            })
        }
        // A page's reload action re-requests content for that page only.
        pagerAdapter?.setReloadOnClickListener(object : ContentPageViewHolder.ReloadOnClickListener {
            override fun onReload(position: Int) {
                selectPage(position)
            }
        })
    }

    /**
     * Requests the module content and puts the page in state "1", the same state page 0 gets right
     * after the views are built.
     */
    private fun selectPage(position: Int) {
        viewModel.loadModuleContent(position)
        pagerAdapter?.showState("1", position)
    }

    private fun initViews() {
        initTabList()
        initContentList()
        adjustTopPadding()
    }

    /**
     * Inside CategoryActivity the padding is left as is; otherwise the top padding is dp2px(50)
     * plus the status bar height.
     */
    private fun adjustTopPadding() {
        if (activity is CategoryActivity) return
        val layout = binding?.tabLayout
        if (layout is ViewGroup) {
            layout.setPadding(
                layout.paddingLeft,
                SizeUtils.dp2px(TAG_POSTER_HEIGHT) + SystemUIUtils.getStatusBarHeight(),
                layout.paddingRight,
                layout.paddingBottom
            )
        }
    }

    private fun updateModuleNames(iconBeans: List<IconDetailsBean>?) {
        // A null or empty list keeps the previous names.
        if (iconBeans.isNullOrEmpty()) return
        val header = context?.resources?.getString(R.string.pf_product_category_module_name_header)
        moduleNames.clear()
        for (i in iconBeans.indices) {
            moduleNames.put(i, "$header" + iconBeans[i].title)
        }
        pagerAdapter?.setTabNames(moduleNames)
    }

    private fun initTabList() {
        // With no context, both the adapter and the layout manager stay null.
        tabAdapter =
            context?.let {
                TabListAdapter(it).apply {
                    setOnTabClickListener(this@CategoryFragment)
                    setTabNames(moduleNames)
                }
            }
        tabLayoutManager =
            context?.let {
                CenterLayoutManager(it).apply {
                    initialPrefetchItemCount = 20
                    orientation = RecyclerView.VERTICAL
                }
            }

        binding?.tabList?.run {
            adapter = tabAdapter
            setItemViewCacheSize(30)
            layoutManager = tabLayoutManager
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        // A preset start index records its module code when that icon exists, then moves the pager
        // and the tab list to it.
        if (initialPosition != 0) {
            viewModel.icons.value?.getOrNull(initialPosition)?.let {
                selectedTab = Pair(initialPosition, it.moduleCode)
            }
            scrollRvToPosition(initialPosition)
            initialPosition = 0
        } else {
            scrollRvToPosition(0)
        }
    }

    private fun observeViewModel(viewModel: CategoryViewModel) {
        // An empty list shows the empty view and leaves the existing views alone.
        viewModel.icons.observe(this) { iconBeans ->
            if (iconBeans.isNullOrEmpty()) {
                showEmptyView()
                return@observe
            }
            (binding?.root?.parent as? ViewGroup)?.let {
                // Paints the container with the same card background color that onCreateView uses
                // for stateBgColor.
                it.background = ContextCompat.getDrawable(
                    it.context,
                    com.heytap.store.base.core.R.color.oui_color_bg_withcard
                )
            }
            showFragmentContentView()

            // The views are built only on the first non-empty emission; later emissions just
            // refresh the data.
            if (!isViewInitialized) {
                initViews()
                pagerAdapter?.showState("1", 0)
                isViewInitialized = true
                LogUtils.debug(TAG, "InitView")
            }

            updateModuleNames(iconBeans)

            val newModules = mutableListOf<List<ProductInfoBean>>()
            // Reuses the cached product list for each module code. A module with no cached list
            // gets an empty page and an empty cache entry.
            iconBeans.forEachIndexed { index, bean ->
                val cached = viewModel.productsByModule[bean.moduleCode]
                if (cached.isNullOrEmpty()) {
                    newModules.add(emptyList())
                    viewModel.productsByModule[bean.moduleCode] = mutableListOf()
                } else {
                    newModules.add(cached)
                }
                // Follows the selected module to its new index if the list has changed order.
                if (selectedTab.second == bean.moduleCode) selectedTab = Pair(index, bean.moduleCode)
            }

            this@CategoryFragment.viewModel.icons.value?.let {
                // The selection is resolved after the loop so it can use the new index of the
                // selected module.
                tabAdapter?.selectTab(true, resolveSelectedIndex(iconBeans))
                tabAdapter?.setIconDetails(it)
            }
            pagerAdapter?.updatePageData(newModules)
            onTabSelected(resolveSelectedIndex(iconBeans))
            selectPage(resolveSelectedIndex(iconBeans))
            // Cleared here because onTabSelected sets it, and if the pager is already on that item
            // no page change follows to clear it.
            suppressPageChange = false
        }

        // The pair holds (page index, products). It is ignored when there are no icons or the
        // index is out of range.
        viewModel.contentLiveData.observe(this) { pair ->
            if (pair == null || viewModel.icons.value == null || pair.first >= viewModel.icons.value!!.size) return@observe
            pagerAdapter?.updatePageAt(pair.first, pair.second)
            viewModel.icons.value?.let { icons ->
                icons[pair.first]?.moduleCode?.let { moduleCode ->
                    viewModel.productsByModule[moduleCode] = pair.second
                }
            }
        }

        // A null throwable shows the generic error view. A network error, checked on the cause
        // when there is one, or having no network shows the network error view.
        viewModel.errorLiveData.observe(this) { throwable ->
            if (throwable == null)
                showErrorView()
            else
                if ((throwable.cause ?: throwable).isOStoreStateNetError() || !NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext()))
                    return@observe showNetWorkErrorView()
                else
                    return@observe showErrorView()
        }

        // Only the selected page changes state: "3" for a network error, "4" for a null or other
        // error.
        viewModel.contentErrorLiveData.observe(this) { throwable ->
            if (throwable == null) {
                pagerAdapter?.showState("4", selectedTab.first)
            } else {
                if ((throwable.cause ?: throwable).isOStoreStateNetError())
                    return@observe pagerAdapter?.showState("3", selectedTab.first) ?: Unit
                else
                    return@observe pagerAdapter?.showState("4", selectedTab.first) ?: Unit
            }
        }
    }

    private fun scrollRvToPosition(position: Int) {
        LogUtils.debug(TAG, "scrollRvToPosition position position=$position")
        // Changing currentItem fires onPageSelected, which syncs the tab and loads content.
        binding?.contentPager?.currentItem = position
        binding?.tabList?.smoothScrollToPosition(position)
    }

    // 按屏幕尺寸调整Tab列表宽度和内容区左右边距
    private fun adjustScreenLayout() {
        // Medium screens get 24dp padding and a 120dp tab list, expanded screens get 40dp and
        // 150dp, and all others get 12dp with a tab width of 0.
        val context = context ?: return
        val binding = binding ?: return
        val horizontalPadding: Int
        if (OStoreScreenAdapterUtil.isMediumScreen(context)) {
            horizontalPadding = SizeUtils.dp2px(24f)
            binding.tabList.layoutParams.width = SizeUtils.dp2px(120f)
        } else if (OStoreScreenAdapterUtil.isExpandedScreen(context)) {
            horizontalPadding = SizeUtils.dp2px(40f)
            binding.tabList.layoutParams.width = SizeUtils.dp2px(150f)
        } else {
            horizontalPadding = SizeUtils.dp2px(12f)
            binding.tabList.layoutParams.width = 0
        }
        binding.root.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    override val layoutId: Int
        get() = R.layout.pf_product_category_fragment_layout
    override val scene: String
        get() = "Page_Main_Category"

    /**
     * The view model is activity-scoped, so other fragments in the activity share it. The
     * observers are registered here, with this fragment as their lifecycle owner.
     */
    override fun createViewModel(): CategoryViewModel =
        getActivityScopeViewModel(CategoryViewModel::class.java).also {
            observeViewModel(it)
            initialPosition = HTAliasRouter.getInstance().getService(IProductService::class.java)?.getTabIndex() ?: 0
            isViewModelCreated = true
        }

    /**
     * @return 是否显示loading
     */
    override val needLoadingView: Boolean
        get() = true

    /**
     * Keeps the stored index only if it is in range and the module code at that index still
     * matches; otherwise the result is 0. A result of 0 always resets the stored pair to (0, "").
     * Example: (3, "b") with two modules gives 0.
     */
    private fun resolveSelectedIndex(moduleList: List<IconDetailsBean>): Int {
        val selectedTab = this.selectedTab.first.takeIf {
            it < moduleList.size && this.selectedTab.second == moduleList[it].moduleCode
        } ?: 0
        if (selectedTab == 0) this.selectedTab = Pair(0, "")
        return selectedTab
    }

    companion object {
        private const val TAG = "CategoryFragment_debug"
        private const val TAG_POSTER_HEIGHT = 50f
    }

    fun refreshPage() {
        // Before the view model exists, only the log call runs.
        if (isViewModelCreated) this.reload()
        LogUtils.debug(TAG, "refreshPage")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        stateBgColor = context?.let { ContextCompat.getColor(it, com.heytap.store.base.core.R.color.oui_color_bg_withcard) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Compares pos with each icon's id, not with its index. The first match selects that tab and
     * page; no match or no icons does nothing.
     */
    fun selectCategoryById(pos: Int) {
        if (isViewModelCreated) {
            viewModel.icons.value?.let { icons ->
                for (index in icons.indices) {
                    if (icons[index].id.toInt() == pos) {
                        tabAdapter?.selectTab(true, index)
                        onTabSelected(index)
                        return
                    }
                }
            }
        }
    }

    /**
     * A preset pair is matched by module code on the next icons emission.
     */
    fun setSelectedTab(pair: Pair<Int, String>) {
        selectedTab = pair
    }

    fun getSelectedTab() = selectedTab

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the tab width and padding for the new screen size, then passes the change on
        // to the pages.
        adjustScreenLayout()
        pagerAdapter?.dispatchConfigChange(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageTracker?.stop()
        pageTracker = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            // Logs a page view each time the fragment becomes visible again.
            trackCategoryPageView()
    }

    override fun onReload() {
        super.onReload()
        // Same data reload as reload(), reached through the base class's retry path.
        viewModel.reloadData()
    }

    override fun onTabSelected(position: Int) {
        // Set before the jump, so the onPageSelected it triggers does not select the tab again.
        // The jump has no animation, and the target page scrolls back to its top.
        suppressPageChange = true
        binding?.contentPager?.setCurrentItem(position, false)
        pagerAdapter?.scrollToTop(position)
        tabLayoutManager?.smoothScrollToPosition(binding?.tabList, RecyclerView.State(), position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustTopPadding()
        // Inside CategoryActivity data comes through refreshPage, which reloads; otherwise
        // the tab data is requested (subscribeTabs).
        if (activity is CategoryActivity)
            this.refreshPage()
        else
            viewModel.subscribeTabs()
        // The tracker starts here and is stopped in onDestroyView.
        PageTracker("分类", view).apply {
            pageTracker = this
            start()
        }
        // Sets the layout for the current screen size, since onConfigurationChanged runs only on
        // later changes.
        adjustScreenLayout()
    }

    override fun reload() {
        // Entry point for refreshPage; this one also logs.
        viewModel.reloadData()
        LogUtils.debug(TAG, "reload")
    }

}
