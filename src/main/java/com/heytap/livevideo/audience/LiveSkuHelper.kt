/*
 * Links a live-stream audience fragment to the product selection dialog and ordering flow. The two
 * view models are scoped to the activity, so any other screen using the same activity's
 * ViewModelProvider sees the same values. When the main view model's observed value turns
 * non-null, parts of it are copied into the selection view model, the dialog is shown and
 * reported, and the data is handed to the order delegate. When the selection view model emits a
 * SKU id, it is pushed back to the main view model and its sell point is fetched.
 */
package com.heytap.livevideo.audience

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.heytap.livevideo.api.LiveProductApi
import com.heytap.livevideo.common.protobuf.LiveGoodsInfoVT
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product.productdetail.delegate.IOrderParamsGetter
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 * The init block reads frg.viewLifecycleOwner, so construct this only while the fragment has a
 * view; otherwise that getter throws.
 */
class LiveSkuHelper(
    frg: TCAudienceFragment,
) : IOrderParamsGetter, IProductRefresh {
    /**
     * Read when a SKU is chosen, so set it before then.
     */
    var steamCode = ""
    var currentSkuId = ""
    /**
     * Kept for the data report sent when the dialog opens.
     */
    var attach = ""

    private val orderDelegate: ProductOrderDelegate by lazy {
        ProductOrderDelegate(this, this, frg.requireContext()).apply {
            z {
                selectProductDialogFragment.dismiss()
            }
        }
    }
    /**
     * Action given to the dialog: 0 runs one delegate call, and any other value runs the other.
     */
    private val dialogOrderButtonAction: (Int) -> Unit = {
        if (it == 0) {
            orderDelegate.d()
        } else {
            orderDelegate.e()
        }
    }

    private val viewModel: ProductDetailMainViewModel by lazy {
        ViewModelProvider(frg.requireActivity()).get(
            ProductDetailMainViewModel::class.java
        )
    }
    private val selectProductDialogFragment: SelectProductDialogFragment by lazy {
        SelectProductDialogFragment().apply {
            f1(dialogOrderButtonAction)
        }
    }

    private val selectProductViewModel: SelectProductViewModel by lazy {
        ViewModelProvider(
            frg.requireActivity()
        ).get(SelectProductViewModel::class.java)
    }

    init {
        viewModel.U().observe(frg.viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            selectProductViewModel.B().value = it.b()?.R()
            selectProductViewModel.y().value = it.b()?.L()?.e()
            selectProductViewModel.H().value = it.b()?.O()

            // Shows the dialog only if it has no dialog yet or is hidden, so a repeated emission
            // doesn't open it twice.
            selectProductDialogFragment.dialog.let { d ->
                if (d == null || !d.isShowing) {
                    selectProductDialogFragment.show(frg.childFragmentManager, "直播页")
                    //数据上报
                    ProductDetailDataReport.I0(it)
                    ProductDetailDataReport.t0("直播页")
                    ProductDetailDataReport.V(
                        "拉起选择浮层",
                        attach,
                        "直播页"
                    )
                    // The callback resets both values to null, and both observers return early on
                    // null.
                    selectProductDialogFragment.h1 {
                        selectProductViewModel.L().value = null
                        viewModel.U().value = null
                    }
                }
            }

            it.b()?.L()?.apply {
                e().u(false)
                orderDelegate.x(this)
            }
        })
        // Each non-null SKU id updates the main view model, becomes the current SKU, and starts a
        // sell point request.
        selectProductViewModel.L().observe(frg.viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            viewModel.o0(it)
            currentSkuId = it
            requestSellPoint(steamCode, it)
        })
    }

    private fun requestSellPoint(steamCode: String, skuId: String) {
        // A failed request clears the sell point, but only if skuId is still the current SKU.
        request(
            RetrofitManager.e(LiveProductApi::class.java)
                .getLiveGoodSellPoint(steamCode, skuId),
            null,
            errBack = {
                if (currentSkuId != skuId) return@request
                selectProductViewModel.J().value = ""
            }
        ) {
            // If SKU A is chosen, then B before A's reply arrives, currentSkuId is B and A's sell
            // point is dropped.
            if (currentSkuId != skuId) return@request
            selectProductViewModel.J().value = it.data
        }
    }

    /**
     * Seeds the sell point from the live goods info straight away. currentSkuId is left unchanged.
     */
    fun getProductEntity(skuId: String, liveGoodsInfoVT: LiveGoodsInfoVT, attach: String) {
        this.attach = attach
        viewModel.o0(skuId)
        selectProductViewModel.J().value = liveGoodsInfoVT.sellPoint
    }

    override fun updateUserSelectOrderParams(paramsData: OrderParamsData) {
        // A null quantity becomes "1".
        paramsData.T((selectProductViewModel.F().value ?: 1).toString())
        paramsData.Y(selectProductViewModel.G())
        paramsData.N(selectProductViewModel.M().value)
    }

    override fun refreshCartCount() {
        super.refreshCartCount()
    }

    override fun refreshProductDetailData() {}
}
