/*
 * Lists installment payment options for a product in a RecyclerView fed by InstallmentViewModel.
 * Once the content view is shown, afterInitView attaches an adapter and two observers. The
 * goodsDetail observer rebuilds the whole row list, and the payEntryInfo observer, fed by
 * getHeyTapPayInfo, patches existing title rows in place, so it only has an effect after
 * goodsDetail has produced rows. Callers can register initializedListener or check initialized to
 * learn when the list is wired up.
 */
package com.heytap.store.product.productdetail.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.utils.buildInstallmentHolders
import com.heytap.store.product.productdetail.viewmodel.InstallmentViewModel
import com.heytap.store.product_support.util.checkLogin
import com.heytap.store.base.core.util.GsonUtils

class InstallmentFragment :
    StoreBaseFragment<InstallmentViewModel, PfProductProductDetailDialogInstallmentBinding>() {

    override fun createViewModel(): InstallmentViewModel {
        return getActivityScopeViewModel(InstallmentViewModel::class.java)
    }

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_dialog_installment

    private val needLoadingValue = lazy { false }
    override val needLoadingView: Boolean
        get() {
            return needLoadingValue.value
        }

    var initialized = false
    var initializedListener: (() -> Unit) = {}

    fun getHeyTapPayInfo() {
        checkLogin(false, {
            viewModel.getHeyTapPayInfo()
        })
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        afterInitView()
    }

    fun updateGoodsDetail(goodsDetailForm: GoodsDetailForm) {
        viewModel.goodsDetail.value = goodsDetailForm
    }

    private fun afterInitView() {
        // If binding is null the method returns early, so the listener never fires and initialized
        // stays false.
        val binding = this.binding ?: return
        val adapter = CommonAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The observers use the activity as lifecycle owner, so they stay active until the
        // activity is destroyed, not just until this fragment's view is.
        viewModel.goodsDetail.observe(requireActivity()) { goodsDetail ->
            val holders = buildInstallmentHolders(goodsDetail)
            adapter.replaceData(holders)
        }
        viewModel.payEntryInfo.observe(requireActivity()) { payEntryInfo ->
            adapter.data.forEachIndexed { index, item ->
                if (item is InstallmentTitleViewHolder) {
                    if (item.payChannel == "heytap") {
                        // The status is 0 when the entry reports hasInstallmentEntry and 4
                        // otherwise, which includes a null payEntryInfo or detail.
                        item.status = if (payEntryInfo?.detail?.hasInstallmentEntry == true) 0 else 4
                        item.displayText = payEntryInfo?.detail?.displayText ?: ""
                        item.jumpUrl = payEntryInfo?.detail?.jumpUrl ?: ""
                        // sdkInfo is only overwritten when sdk is present; otherwise the row keeps
                        // its earlier value.
                        payEntryInfo?.detail?.sdk?.let {
                            item.sdkInfo = GsonUtils.toJsonString(it)
                        }
                    }
                    // This runs for every title row, including rows whose channel is not heytap.
                    adapter.notifyItemChanged(index, null)
                }
            }

        }
        // The listener runs before initialized becomes true, so code inside it still reads false.
        initializedListener.invoke()
        initialized = true
    }


}
