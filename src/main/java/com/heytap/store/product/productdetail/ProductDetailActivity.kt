package com.heytap.store.product.productdetail

import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.const_.productDetailActivityRoute
import com.heytap.store.product.databinding.PfProductProductMainActivityBinding
import com.heytap.store.product.productdetail.creator.ProductDetailNetworkErrorCreator
import com.heytap.store.product.productdetail.creator.ProductDetailPreviewCreator
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

/**
 * 商品详情页: hosts [ProductDetailFragment], which does the page's work. The activity shows the
 * preview page while the product loads and the network error page when loading fails; the
 * fragment shares this activity's [ProductDetailMainViewModel] (activity scope).
 */
@Route(path = productDetailActivityRoute)
class ProductDetailActivity : StoreBaseActivity<ProductDetailMainViewModel, PfProductProductMainActivityBinding>() {

    private var fragment: ProductDetailFragment? = null

    override fun getLayoutId(): Int = R.layout.pf_product_product_main_activity

    override fun getNeedLoadingView(): Boolean = true

    override fun getNeedAppBar(): Boolean = false

    override fun onCreateActivityFragment() {
        // The fragment takes the intent's extras (skuId, secKillRoundId, cfId, jfId, ...) as its
        // arguments.
        val detailFragment = ProductDetailFragment.newInstance(intent)
        fragment = detailFragment
        binding?.root?.let { root ->
            // The layout's root has no id; a generated one makes it the fragment's container.
            if (root.id == android.view.View.NO_ID) root.id = android.view.View.generateViewId()
            FragmentUtils.addFragment(supportFragmentManager, detailFragment, root.id)
        }
        viewModel.productEntityLiveData.observe(this) { productEntity ->
            if (productEntity?.productDetailData != null) showContentView()
        }
        viewModel.errorLiveData.observe(this) { error ->
            if (error != null) showNetWorkErrorView()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The creators must be in place before the base class shows the loading (preview) view.
        addLoadingViewCreator(ProductDetailPreviewCreator(this))
        addNetworkErrorViewCreator(ProductDetailNetworkErrorCreator(this))
        super.onCreate(savedInstanceState)
    }

    /** Reload from the network error page: back to the preview page, then the fragment reloads. */
    override fun reload() {
        showLoadingView()
        fragment?.reload()
    }

    override fun createViewModel(): ProductDetailMainViewModel {
        return getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }
}
