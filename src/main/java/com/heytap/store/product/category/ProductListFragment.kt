/*
 * Hosts the tab bar and the ViewPager2 for the product list. Loading starts in createViewModel,
 * and the fragment then observes the shared ProductListViewModel. The first non-empty result
 * builds the tabs and the pager once. Every non-empty result resets the per-tab tracking flags,
 * passes the details list to the pager adapter and selects the current tab given by the data,
 * falling back to 0. Page changes reach the tab layout through the registered page callback, and
 * onTabSelect moves the pager. An EmptyException shows the empty view; any other error shows the
 * network error view.
 */
package com.heytap.store.product.category

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.product.R
import com.heytap.store.product.category.adapter.ProductListPagerAdapter
import com.heytap.store.product.category.data.ProductListData
import com.heytap.store.product.category.utils.trackActivityPageView
import com.heytap.store.product.category.viewmodels.ProductListViewModel
import com.heytap.store.product.common.http.EmptyException
import com.heytap.store.product.databinding.PfProductProductListContentLayoutBinding

class ProductListFragment :
    StoreBaseFragment<ProductListViewModel, PfProductProductListContentLayoutBinding>() {
    /**
     * Guards setupViewPager so that the tabs, the page callback and the tab listener are built
     * only once, from the first non-empty data.
     */
    var isLoaded = false
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Observers are registered before loadProducts starts. They use the fragment itself, not its
     * view, as lifecycle owner.
     */
    override fun createViewModel(): ProductListViewModel {
        val viewModel = getActivityScopeViewModel(ProductListViewModel::class.java)
        // 初始化ViewModel
        observeViewModel(viewModel)
        viewModel.loadProducts()
        return viewModel
    }

    /**
     * One flag per tab, false until that tab's page view has been tracked; updateSelectedTabs
     * rebuilds the list on every non-empty update.
     */
    var selectedTabs = mutableListOf<Boolean>()
    override val layoutId: Int
        get() = R.layout.pf_product_product_list_content_layout
    /**
     * Requests the list again; the result arrives through the observers registered in
     * createViewModel.
     */
    override fun reload() {
        viewModel.loadProducts()
    }

    override val needLoadingView = true

    private val onTabSelect = object : COUITabLayout.OnTabSelectedListener {
        override fun a(tab: COUITab) {
            // No op
        }

        // Each tab index is tracked only once until the next data update resets selectedTabs; an
        // index beyond the list gives null and is not tracked. The page switch runs on every select.
        override fun b(tab: COUITab) {
            // 防止重复记录曝光
            val selected = selectedTabs.getOrNull(tab.f())
            if (selected != null && selected != true) {
                selectedTabs[tab.f()] = true
                // 记录Tab曝光
                val productData =
                    viewModel.productListLiveData.value?.details?.getOrNull(tab.f())
                trackActivityPageView(tab.f(), productData)
            }

            // The as? cast gives null for anything that isn't an Int, and that skips the page
            // switch. An index not below itemCount is also ignored.
            val tabIndex = tab.i() as? Int
            if (tabIndex != null) {
                // 切换Viewpager
                pagerAdapter?.let { adapter ->
                    if (adapter.itemCount > tabIndex) {
                        binding?.viewPager?.setCurrentItem(tabIndex, true)
                    }
                }
            }
        }

        override fun c(tab: COUITab) {
            // No op
        }
    }

    /**
     * Lazy and nullable: if there is no activity on first access, the value stays null for the
     * fragment's lifetime and every pager update is skipped.
     */
    private val pagerAdapter: ProductListPagerAdapter? by lazy {
        val context = activity
        if (context != null) {
            ProductListPagerAdapter(
                context
            )
        } else {
            null
        }
    }

    private fun setupViewPager() {
        binding?.viewPager?.let { vp ->
            vp.offscreenPageLimit = 3
            vp.adapter = pagerAdapter
            // Any earlier callback is unregistered first, so running the setup again would not
            // leave two callbacks on the pager.
            pageChangeCallback?.let {
                vp.unregisterOnPageChangeCallback(it)
            }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding?.tabLayout?.f0(position)?.o()
                }
            }
            pageChangeCallback?.run { vp.registerOnPageChangeCallback(this) }

            binding?.tabLayout?.let { tabLayout ->
                val tabCount = viewModel.productListLiveData.value?.details?.size ?: 0
                // With no details, the existing tabs are left as they are.
                if (tabCount > 0) {
                    tabLayout.m0()
                    // Tabs are added in the same order as the details, so tab N and pager page N
                    // refer to the same entry.
                    viewModel.productListLiveData.value?.details?.forEachIndexed { index, productDetailsBean ->
                        tabLayout.newTab().apply {
                            z(index)
                            B(productDetailsBean?.name ?: "")
                            tabLayout.H(this)
                        }
                    }
                }
            }

            binding?.tabLayout?.overScrollMode = View.OVER_SCROLL_NEVER
            binding?.tabLayout?.addOnTabSelectedListener(onTabSelect)
        }
    }


    private fun observeViewModel(viewModel: ProductListViewModel) {
        viewModel.productListLiveData.observe(this) { productData ->
            onProductDataChanged(productData)
        }

        viewModel.errorLiveData.observe(this) { it ->
            onLoadError(it)
        }
    }

    private fun onProductDataChanged(productData: ProductListData) {
        val details = productData.details
        // A null or empty details list shows the empty view and leaves the earlier tabs, pager and
        // flags untouched.
        if (details.isNullOrEmpty()) {
            showEmptyView()
            return
        }

        if (!isLoaded) {
            showFragmentContentView()
            setupViewPager()
            isLoaded = true
        }

        // Flags are reset before the pager gets the new data and the current tab is chosen, so tab
        // page views are tracked again for the new list.
        updateSelectedTabs(productData)
        updatePagerAdapter(productData)
        selectCurrentTab(productData)
    }

    private fun updateSelectedTabs(productData: ProductListData) {
        val tabCount = productData.details?.size ?: 0
        if (tabCount > 0) {
            selectedTabs.clear()
            repeat(tabCount) {
                selectedTabs.add(false)
            }
        }
    }

    private fun updatePagerAdapter(productData: ProductListData) {
        productData.details?.let { pagerAdapter?.setProductDetails(it) }
    }

    private fun selectCurrentTab(productData: ProductListData) {
        binding?.let { binding ->
            val tabCount = productData.details?.size ?: 0
            val currentTabIndex = productData.currentTab
            // With 5 tabs, currentTab 3 selects page 3, while −1 or 5 falls back to page 0; the
            // switch is not animated.
            if (currentTabIndex in 0 until tabCount) {
                binding.viewPager.setCurrentItem(currentTabIndex, false)
            } else {
                binding.viewPager.setCurrentItem(0, false)
            }
        }
    }

    private fun onLoadError(it: Throwable) {
        if (it is EmptyException) {
            showEmptyView()
        } else {
            showNetWorkErrorView()
        }
    }
}
