/*
 * Shows one tab's product list. It reads that tab's entry from the activity-scoped
 * ProductListViewModel, which it shares with ProductListFragment, so it makes no request of its
 * own. The tab index is put in the arguments bundle by newInstance and read back in onCreate.
 * onViewCreated then picks the entry and shows either the empty view or the content, and
 * bindContent sets up the RecyclerView, the back-to-top image and the items. Clicks go through
 * onClickReport, which looks the product up again by tab index and item position.
 */
package com.heytap.store.product.category

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.adapter.ProductListAdapter
import com.heytap.store.product.category.utils.trackAdClick
import com.heytap.store.product.category.viewmodels.ProductListViewModel
import com.heytap.store.product.category.widget.recyclerview.ProductListGridItemDecoration
import com.heytap.store.product.category.widget.recyclerview.ProductListVerLinearDecoration
import com.heytap.store.product.common.data.ProductDetailsBean
import com.heytap.store.product.databinding.PfProductProductListContentItemBinding

/**
 * Vertical scroll offset past which the back-to-top image is shown; at 800 or below the image
 * stays hidden.
 */
private const val scrollThreshold = 800
class ProductListContentFragment :
    StoreBaseFragment<ProductListViewModel, PfProductProductListContentItemBinding>() {
    companion object {
        /**
         * The key must match the one read in onCreate; a fragment built without this factory falls
         * back to tab 0.
         */
        fun newInstance(index: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("tab_index", index)
            val fragment = ProductListContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createViewModel(): ProductListViewModel =
        getActivityScopeViewModel(ProductListViewModel::class.java)

    /**
     * Index into the details list of productListLiveData; plus one, it is also the tab position
     * passed to trackAdClick.
     */
    var tabIndex = 0
    var adapter: ProductListAdapter? = null
    var pageName:String=""
    private var title:String=""
    /**
     * Kept as single instances so that initRv can remove each one before adding it, which stops
     * the same decoration from stacking if the list is set up again.
     */
    private val verticalItemDecor: ProductListVerLinearDecoration by lazy { ProductListVerLinearDecoration() }
    private val horizontalItemDecor: ProductListGridItemDecoration by lazy { ProductListGridItemDecoration() }

    override val layoutId: Int
        get() = R.layout.pf_product_product_list_content_item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so the elvis fallback only covers null arguments.
        tabIndex = arguments?.getInt("tab_index") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productData = viewModel.productListLiveData.value
        // Reads the current value without observing it. If nothing is loaded yet, or tabIndex is
        // past the end of the list, productDetails is null and the empty view is shown.
        val productDetails = productData?.details?.getOrNull(tabIndex)
        pageName = productDetails?.name ?: ""
        title = context?.getString(R.string.pf_product_product_list_page_title_header) ?: ""
        // The title is the header string followed by the keyword; it becomes the adapter's
        // reportSource and the source passed to trackAdClick.
        title+=viewModel.keyword
        if (productDetails == null || productDetails.infos.isNullOrEmpty()) {
            showEmptyView()
        } else {
            showFragmentContentView()
            bindContent(productDetails)
        }
        // The sort panel is hidden in both the empty case and the content case.
        binding?.sortPanelLayout?.visibility = View.GONE
    }

    override val needLoadingView: Boolean = true

    override fun reload() {
        // No op
    }

    private fun initRv(productDetails: ProductDetailsBean) {
        val recyclerView = binding?.recyclerView
        // Type 16 gets a single-column vertical list with an adapter built with 1. Every other
        // type gets a two-column grid with an adapter built with 2 and 9dp of padding on each
        // side.
        binding?.recyclerView?.let { view ->
            val layoutManager = if (productDetails.type == 16) {
                adapter =
                    ProductListAdapter(view.context, 1)
                view.removeItemDecoration(verticalItemDecor)
                view.addItemDecoration(verticalItemDecor)
                CrashCatchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            } else {
                adapter = ProductListAdapter(view.context, 2)
                view.removeItemDecoration(horizontalItemDecor)
                view.addItemDecoration(horizontalItemDecor)
                view.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
                CrashCatchGridLayoutManager(activity, 2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // With 10 products, positions 0 to 9 take one span each and position 10
                        // takes both spans. When infos is null, position 0 is the one widened.
                        override fun getSpanSize(position: Int): Int {
                            // the item after the last product spans the full row
                            if (position == (productDetails.infos?.size ?: 0)) {
                                return 2
                            }

                            return 1
                        }
                    }
                }
            }
            view.layoutManager = layoutManager
        }
        // The click callback and the reporting fields, taken from title and pageName, are set on
        // the adapter as it is attached.
        recyclerView?.adapter = adapter?.apply {
            onItemClickListener = onClickReport
            reportSource = title
            reportCategory = pageName
        }
    }

    private fun bindContent(productDetails: ProductDetailsBean) {
        initRv(productDetails)
        // Only clicks on the product_list_back view do anything in onBackViewClick.
        binding?.click = View.OnClickListener(this::onBackViewClick)

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // computeVerticalScrollOffset gives the total offset from the top rather than the
                // per-event dy, so the image's visibility follows the absolute position.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                binding?.imageView?.visibility =
                    if (scrollY > scrollThreshold) View.VISIBLE else View.GONE
            }
        })
        productDetails.infos?.let {
            adapter?.setItems(it)
        }
    }

    /**
     * Looks the data up again at click time. If the tab is missing, or the index is outside infos,
     * nothing is tracked.
     */
    private val onClickReport: (Int) -> Unit = { index ->
        val product = viewModel.productListLiveData.value?.details?.getOrNull(tabIndex)
        val productInfo = product?.infos?.getOrNull(index)
        if (product != null && productInfo != null) {
            trackAdClick(title, tabIndex + 1, index, product, productInfo)
        }
    }

    /**
     * Jumps to the first item without a smooth scroll.
     */
    private fun onBackViewClick(v: View) {
            when (v.id) {
                (R.id.product_list_back) -> {
                    val recyclerView = binding?.recyclerView
                    recyclerView?.scrollToPosition(0)
                }
            }
        }
    }
