/*
 * Base for product detail delegates. bind stores the host fragment, adapter, view binding, view
 * model, context and delegate manager, then calls onInitialize. Subclasses can therefore use all
 * of them from onInitialize on. The other open hooks are empty defaults for subclasses to
 * override. Reading any lateinit property before bind throws.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

open class ProductDetailBaseDelegate {
    lateinit var viewModel: ProductDetailMainViewModel
        private set

    /**
     * Every field is assigned before onInitialize runs, so overrides see them all set. Calling
     * bind again replaces them and runs onInitialize again.
     */
    fun bind(
        fm: ProductDetailFragment,
        adapter: ProductDetailAdapter,
        binding: PfProductProductDetailFragmentLayoutBinding,
        viewModel: ProductDetailMainViewModel,
        context: Context,
        manager: ProductDetailDelegateManager
    ) {
        this.viewModel = viewModel
        this.fm = fm
        this.adapter = adapter
        this.binding = binding
        this.context = context
        this.manager = manager
        onInitialize()
    }

    /**
     * Every lateinit property has a private setter, so it changes only through bind.
     */
    lateinit var context: Context
        private set

    lateinit var fm: ProductDetailFragment
        private set

    /** The hosting page; the same object as [fm]. */
    val fragment: ProductDetailFragment
        get() = fm

    lateinit var adapter: ProductDetailAdapter
        private set

    lateinit var binding: PfProductProductDetailFragmentLayoutBinding
        private set

    lateinit var manager: ProductDetailDelegateManager
        private set

    /**
     * Called with loaded product data; it does nothing unless a subclass overrides it.
     */
    open fun onProductDataLoaded(data: ProductDetailDataBean) {}

    open fun onInitialize() {

    }

    open fun onRelease() {
    }

    open fun onResume() {

    }

    open fun onPause2() {

    }

    open fun onDestroy() {}
}
