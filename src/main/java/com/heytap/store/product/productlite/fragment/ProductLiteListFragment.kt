package com.heytap.store.product.productlite.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductLiteListFragmentLayoutBinding
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.viewmodel.ProductLiteListViewModel

/**
 * Paged product list of the product lite screen. The first page replaces the loading view or
 * shows the empty/error state; later pages are appended through the adapter as the user loads
 * more.
 */
class ProductLiteListFragment :
    StoreBaseFragment<ProductLiteListViewModel, PfProductProductLiteListFragmentLayoutBinding>() {

    companion object {
        const val ARG_TOP_SKU = "top_sku"
        const val ARG_LIST_ID = "list_id"

        const val NO_POSITION = -1

        @JvmStatic
        fun newInstance(bundle: Bundle): ProductLiteListFragment {
            return ProductLiteListFragment().apply { arguments = bundle }
        }
    }

    private var adapter: ProductLiteListAdapter? = null

    private lateinit var playerManager: ProductLitePlayerManager

    private var topSku: String = ""
    private var listId: String = ""

    /** True once the first non-empty page has put the list on screen. */
    private var hasContent = false

    override val layoutId: Int
        get() = R.layout.pf_product_product_lite_list_fragment_layout

    override val needLoadingView = true

    override fun createViewModel(): ProductLiteListViewModel {
        val viewModel = getFragmentScopeViewModel(ProductLiteListViewModel::class.java)
        viewModel.productList.observe(this) { showList(it, viewModel.hasMore, viewModel.page) }
        viewModel.error.observe(this) { onError() }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initArguments()
        // Created before the view model loads, so the adapter and the lifecycle get the same one.
        playerManager = ProductLitePlayerManager(requireContext())
        lifecycle.addObserver(playerManager)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            container?.isForceDarkAllowed = false
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerManager.initPlayer()
        setupRefreshLayout()
        setupRecyclerView()
        viewModel.loadList(listId, topSku, 1)
    }

    override fun reload() {
        // A reload always restarts from page 1 with the same list and top SKU.
        viewModel.loadList(listId, topSku, 1)
    }

    private fun initArguments() {
        arguments?.let {
            // Missing arguments become empty strings and are still passed to every load.
            topSku = it.getString(ARG_TOP_SKU) ?: ""
            listId = it.getString(ARG_LIST_ID) ?: ""
        }
    }

    private fun showList(list: List<GoodsDetailForm>, hasMore: Boolean, page: Int) {
        // Only an empty first result shows the empty state; empty later pages still reach the
        // adapter, which then stops asking for more.
        if (!hasContent && list.isEmpty()) {
            showEmptyView()
            return
        }
        if (!hasContent) {
            hasContent = true
            showFragmentContentView()
            // As on the product detail page: the activity's please-stay data is asked for once the page shows, only
            // when the link carries PleaseStay; the activity's back handling then shows the dialog.
            val pleaseStay = arguments?.getString("PleaseStay") ?: ""
            if (pleaseStay.isNotEmpty()) {
                getActivityScopeViewModel(PleaseStayViewModel::class.java).apply {
                    this.pleaseStay = pleaseStay
                    skuId = list.first().goodsSkuId?.toString() ?: ""
                    putLink = arguments?.getString("original_link") ?: ""
                    getData()
                }
            }
        }
        adapter?.setContent(list, hasMore, page, viewModel.trackData)
        binding?.productLiteRefresh?.let {
            it.finishLoadMore(true)
            it.setNoMoreData(!hasMore)
        }
    }

    /**
     * Once items are shown, a failed page keeps the list and only toasts. Before that, the full
     * network error page is shown.
     */
    private fun onError() {
        if (hasContent) {
            ToastUtils.show("网络异常，请稍后重试")
            binding?.productLiteRefresh?.finishLoadMore(false)
        } else {
            showNetWorkErrorView()
        }
    }

    private fun setupRefreshLayout() {
        binding?.productLiteRefresh?.let { layout ->
            layout.setEnableRefresh(false)
            layout.setEnableLoadMore(true)
            layout.setEnableAutoLoadMore(true)
            layout.setOnLoadMoreListener {
                // The adapter gives the next page while more remain, NO_POSITION otherwise.
                val nextPage = adapter?.getFooterPosition() ?: NO_POSITION
                if (nextPage >= 1) {
                    viewModel.loadList(listId, topSku, nextPage)
                } else {
                    layout.finishLoadMore(true)
                    layout.setNoMoreData(true)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.productLiteRv?.let {
            it.setHasFixedSize(true)
            // 禁用item动画
            it.itemAnimator = null
            it.layoutManager = CrashCatchLinearLayoutManager(requireContext())
            adapter = ProductLiteListAdapter(playerManager)
            it.adapter = adapter
            // Top padding equals the status bar height so the first item starts below it.
            it.setPadding(0, DisplayUtil.getStatusBarHeight(requireContext()), 0, 0)
            it.addOnScrollListener(playerManager)
            it.addOnScrollListener(ExposureScrollListener())
        }
    }
}
