/*
 * Shows one tab's product list as a paged vertical list under a sort and in-stock filter panel,
 * configured from arguments that newInstance packs into a Bundle. onCreate reads those arguments,
 * then onViewCreated builds the panel and list, starts observing the view model, and requests the
 * first page. Every request goes through loadData, which chooses the page from the adapter unless
 * reloading, and the observers pick the empty, content, end-of-list or error state from the
 * returned page number and item count. The stockOnly field is shared by every load path so that
 * sorting, reloads and load-more keep the filter chosen last.
 */
package com.heytap.store.product.category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.product.R
import com.heytap.store.product.category.adapter.ProductListContentAdapter
import com.heytap.store.product.category.data.GoodsSortVO
import com.heytap.store.product.category.utils.trackProductListPageView
import com.heytap.store.product.category.utils.trackSortClick
import com.heytap.store.product.category.utils.trackStockOnlyFilter
import com.heytap.store.product.category.viewmodels.CategoryListContentViewModel
import com.heytap.store.product.category.widget.CategorySortPanelCallback
import com.heytap.store.product.category.widget.SortState
import com.heytap.store.product.category.widget.recyclerview.ProductListVerLinearDecoration
import com.heytap.store.product.databinding.PfProductProductListContentItemBinding

//二三级分类列表内容页
class CategoryListContentFragment : StoreBaseFragment<CategoryListContentViewModel, PfProductProductListContentItemBinding>() {

    var tabIndex = 0
    var productAdapter: ProductListContentAdapter? = null
    private var sortVo: GoodsSortVO? = null
    val productDecoration = ProductListVerLinearDecoration()
    var tabName = ""
    private var extraCode = ""
    private var stockOnly = false

    private var tabCode = ""
    private var firstCategoryCode = ""
    private var secondCategoryCode = ""

    override val layoutId: Int
        get() {
            return R.layout.pf_product_product_list_content_item
        }

    override fun createViewModel(): CategoryListContentViewModel {
        return getFragmentScopeViewModel(
            CategoryListContentViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated uses the codes to build the adapter and
        // request data; missing keys fall back to 0 or an empty string.
        tabIndex = arguments?.getInt("tab_index") ?: 0
        tabCode = arguments?.getString("tab_code") ?: ""
        firstCategoryCode = arguments?.getString("first_category_code") ?: ""
        secondCategoryCode = arguments?.getString("second_category_code") ?:""
        tabName = arguments?.getString("tab_name") ?:""
        // Stays null when newInstance got no sortVO, because that key is only written when
        // non-null; the panel's configVisibility receives it as is.
        sortVo = arguments?.getParcelable("sort_vo")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingView()
        initView()
        observeData()
        // initView must run first, because loadData reads the panel's sort state and the adapter;
        // with isReload false and the adapter already built, the first page number comes from the
        // adapter's getPageCount rather than a fixed 1.
        loadData(false,stockOnly)
        trackProductListPageView(firstCategoryCode,secondCategoryCode,tabCode)
    }

    override fun reload() {
        // A reload always restarts at page 1 and keeps the current in-stock filter.
        loadData(true,stockOnly)
    }

    override val needLoadingView: Boolean
        get() {
            return false
        }


    private fun setupRecyclerView() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Removing before adding keeps the single shared decoration from being attached twice
            // if this setup runs again on the same RecyclerView.
            recyclerView.removeItemDecoration(productDecoration)
            recyclerView.addItemDecoration(productDecoration)
            productAdapter = ProductListContentAdapter(firstCategoryCode,secondCategoryCode,tabCode).apply {
                // The lambda reads stockOnly when it fires, so load-more follows the latest
                // filter.
                setOnLoadMoreListener({ loadData(false,stockOnly) }, recyclerView)
                setLoadMoreView(FooterLoadMoreView())
            }
            recyclerView.adapter = productAdapter
        }
    }

    private fun setupSortPanel() {
        binding?.sortPanelLayout?.callback = object : CategorySortPanelCallback {
            override fun onSortChanged(state: SortState) {
                // The new state is not passed on; loadData reads it back from the panel and
                // restarts at page 1.
                loadData(isReload = true, inStockOnly = stockOnly)
                trackSortClick(firstCategoryCode,secondCategoryCode,tabCode,state)
            }

            override fun onFilterChanged(isSelected: Boolean) {
                // Stored before loading so that later load-more and reload calls keep this filter.
                stockOnly = isSelected
                loadData(isReload = true, inStockOnly = isSelected)
                trackStockOnlyFilter(firstCategoryCode,secondCategoryCode,tabCode,isSelected)
            }
        }
        binding?.sortPanelLayout?.configVisibility(sortVo)
    }


    private fun observeData() {
        viewModel.productsLiveData.observe(viewLifecycleOwner) { result ->
            if (result.data.isEmpty()) {
                // An empty first page means nothing to show; an empty later page only ends paging.
                if (result.page <= 1) {
                    showEmptyView()
                } else {
                    productAdapter?.loadMoreEnd()
                }
                return@observe
            }
            showContentView()
            // Page 1 replaces the list, and the scroll to top is posted so it runs after the new
            // data is laid out.
            if (result.page <= 1) {
                // 首页加载，覆盖已有数据
                binding?.recyclerView?.let { recyclerView ->
                    recyclerView.post {
                        recyclerView.scrollToPosition(0)
                    }
                }
                productAdapter?.setNewData(result.data)
            } else {
                // 分页加载更多，追加数据
                productAdapter?.addData(result.data)
            }
            //加载完成
            if (result.data.size < 10) {
                // A page shorter than the size of 10 requested in loadData is taken as the last,
                // e.g. 7 items ends loading while 10 items allows another request.
                productAdapter?.loadMoreEnd()
            }else{
                productAdapter?.loadMoreComplete()
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // A missing adapter counts as 1, so errors show the full-page network error unless the
            // page count is above 1, in which case only the footer is marked failed.
            val isLoadMore = (productAdapter?.getPageCount() ?: 1) > 1
            if (isLoadMore) {
                productAdapter?.loadMoreFail()
            } else {
                showNetWorkErrorView()
            }
        }
    }

    private fun loadData(isReload: Boolean, inStockOnly: Boolean) {
        val sortPanel = binding?.sortPanelLayout
        // Falls back to Comprehensive when the binding or panel is not available.
        val currentState = sortPanel?.state ?: SortState.Comprehensive
        // 重新加载从第一页开始，否则取适配器的下一页
        val page = if (isReload || productAdapter == null) 1 else productAdapter!!.getPageCount()
        viewModel.loadProducts(tabCode, currentState, inStockOnly, page, 10)
    }

    private fun initView() {
        setupSortPanel()
        setupRecyclerView()
        binding?.click = View.OnClickListener {
            if(it.id == R.id.product_list_back){
                binding?.recyclerView?.scrollToPosition(0)
            }
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = recyclerView.computeVerticalScrollOffset()
                // The back-to-top image appears only once the reported vertical scroll offset
                // exceeds 800.
                binding?.imageView?.isVisible = offset > 800
            }
        })
        binding?.recyclerView?.addOnScrollListener(ExposureScrollListener(1))
    }

    companion object {
        fun newInstance(
            index: Int,
            code: String,
            name: String,
            firstCategoryCode: String,
            secondCategoryCode: String,
            sortVO: GoodsSortVO?
        ): Fragment {
            val args = Bundle()
            args.putInt("tab_index", index)
            args.putString("tab_code", code)
            args.putString("tab_name", name)
            args.putString("first_category_code", firstCategoryCode)
            args.putString("second_category_code", secondCategoryCode)
            // Skipping the key for null makes onCreate's getParcelable return null.
            if(sortVO != null){
                args.putParcelable("sort_vo",sortVO)
            }
            val fragment = CategoryListContentFragment()
            // Data passes through arguments, which Fragment keeps across recreation, rather than
            // through constructor parameters.
            fragment.arguments = args
            return fragment
        }
    }
}
