/*
 * Opens the product detail screen's bottom dialogs (offers, product selection, services,
 * membership, delivery address) and fills each dialog's view model before showing it. Every dialog
 * fragment and view model is created lazily on first use and then reused. onProductDataLoaded
 * stores the product and seeds the selection and offer models. onInitialize registers observers
 * that carry selection changes back into the screen's view model, adapter and manager. The show
 * methods read the stored product, so a call made before data loads hands null details to the
 * dialog.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.dialog.PreferentialAndInstallmentDialogFragment
import com.heytap.store.product.productdetail.dialog.ProductDetailDeliveryAddressDialog
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment
import com.heytap.store.product.productdetail.dialog.ServiceDescriptionDialogFragment
import com.heytap.store.product.productdetail.dialog.VipDialogFragment
import com.heytap.store.product.productdetail.viewmodel.DeliveryAddressViewModel
import com.heytap.store.product.productdetail.viewmodel.PreferentialAndInstallmentModel
import com.heytap.store.product.productdetail.viewmodel.ProductVipViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel

// 产品详情对话框委托
class ProductDetailDialogDelegate : ProductDetailBaseDelegate() {

    // 优惠弹窗
    private val preferentialDialogFragment by lazy { PreferentialAndInstallmentDialogFragment() }
    private val preferentialAndInstallmentModel by lazy { fm.getActivityScopeViewModel(PreferentialAndInstallmentModel::class.java) }

    // 选择商品弹窗
    private val selectProductDialogFragment by lazy { SelectProductDialogFragment() }
    private val selectProductViewModel by lazy { fm.getActivityScopeViewModel(SelectProductViewModel::class.java) }

    // 服务弹窗
    private val serviceDescriptionDialogFragment by lazy { ServiceDescriptionDialogFragment() }
    private val serviceDescriptionViewModel by lazy { fm.getActivityScopeViewModel(ServiceDescriptionViewModel::class.java) }

    // vip弹窗
    private val vipDialogFragment by lazy { VipDialogFragment() }
    private val vipViewModel by lazy { fm.getActivityScopeViewModel(ProductVipViewModel::class.java) }


    // 收货地址ViewModel
    private val deliveryAddressViewModel by lazy { fm.getActivityScopeViewModel(DeliveryAddressViewModel::class.java) }

    // 配送BottomDialog
    private val deliveryAddressDialog by lazy { ProductDetailDeliveryAddressDialog() }

    /**
     * Latest product from onProductDataLoaded; null until the first load.
     */
    private var productData: ProductDetailDataBean? = null

    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        productData = data
        // Seeds cartId only while it is unset, so a later reload keeps the SKU the user picked
        // instead of resetting it to the product's default.
        if (selectProductViewModel.cartId.value == null) {
            selectProductViewModel.cartId.value = data.goodsDetailForm?.goodsSkuId.toString()
        }
        preferentialAndInstallmentModel.goodsDetail.value = data.goodsDetailForm
    }

    override fun onInitialize() {
        // 初始化 SelectProductDialog ViewModel 观察
        initSelectProductDialogViewModel()
    }


    // ==================== 优惠弹窗相关 ====================

    /** 显示优惠弹窗 */
    fun showPreferentialDialog(position: Int) {
        // The index tells the dialog which tab to open on.
        preferentialDialogFragment.setCurrentIndex(position)
        val goodsDetailModel = preferentialAndInstallmentModel.goodsDetail
        // postValue delivers asynchronously, so the dialog may receive the details just after show
        // is called rather than before.
        goodsDetailModel.postValue(productData?.goodsDetailForm)
        // When the screen view model has no integral id, the dialog is told to refresh its offers
        // itself.
        if (!viewModel.hasIntegralId()) {
            preferentialDialogFragment.setShouldRefreshPreferential(true)
        }
        preferentialDialogFragment.show(fm.childFragmentManager, "优惠弹窗")
    }

    // ==================== 选择产品弹窗相关 ====================
    /** 显示选择产品弹窗 */
    fun showSelectProductDialog(weakType: Int) {

        // The adapter's current addition choices are pushed first so the dialog opens with them
        // preselected.
        selectProductViewModel.skuIds.value = adapter.getSelectedAdditionSkuIds()
        selectProductViewModel.tipMessage.value = adapter.getSelectedAdditionJson()
        selectProductDialogFragment.showWithWeakType(fm.childFragmentManager, "品相弹窗", weakType)
    }

    // ==================== 服务弹窗相关 ====================
    /** 显示服务弹窗 */
    fun showServiceDialog() {
        val goodsDetailModel = serviceDescriptionViewModel.goodsDetail
        goodsDetailModel.value = productData?.goodsDetailForm
        serviceDescriptionDialogFragment.show(fm.childFragmentManager, "服务弹窗")
    }

    // ==================== 会员弹窗相关 ====================
    /** 显示会员弹窗 */
    fun showVipDialog() {
        val goodsDetailModel = vipViewModel.memberPromotion
        goodsDetailModel.value = productData?.goodsDetailForm?.oppoMemberPromotion
        vipDialogFragment.showInManager(fm.childFragmentManager)
    }

    // ==================== 收货地址弹窗 ====================
    /** 显示收货地址弹窗 */
    fun showDeliveryAddressDialog() {
        deliveryAddressDialog.showInManager(fm.childFragmentManager)
    }


    // ==================== SelectProductDialog ViewModel 观察 ====================

    /** 初始化 SelectProductDialog ViewModel 观察 */
    private fun initSelectProductDialogViewModel() {
        selectProductViewModel.run {
            // The observer fires with the current value on registration, so the seeded id
            // refreshes the views only if it differs from viewModel.skuId.
            cartId.observe(fm) { cartId ->
                if (cartId != viewModel.skuId) {
                    viewModel.skuId = cartId
                    refreshSelectProduct()
                }
            }

            // Keeps the adapter in step with additions chosen inside the dialog; null is skipped.
            skuIds.observe(fm) {
                if (it == null) return@observe
                adapter.selectAdditionGoods(it)
            }

            // Outcome of a selection request: null is ignored, and nothing happens while the
            // dialog is already open. An empty list shows the add-to-cart success toast. A
            // non-empty list, e.g. two service SKUs, reopens the selection dialog with weak type
            // 0.
            servicesSkus.observe(fm) {
                if (it == null) return@observe
                if (selectProductDialogFragment.dialog?.isShowing == true) {
                    return@observe
                }
                if (it.isEmpty()) {
                    showToastMessage("加入购物车成功")
                    return@observe
                }
                showSelectProductDialog(0)
            }

            // Selected service names replace the manager's list items.
            skuNames.observe(fm) {
                applyServices(it)
            }

            // A null quantity is skipped; otherwise the count goes to the manager.
            quantity.observe(fm) {
                it?.let { applyCount(it) }
            }


            // 地址列表观察
            deliveryAddressViewModel.addressList.observe(fm) {
            }

            // A null suit falls back to a fixed single-item label, so the list title always has
            // text.
            viewModel.suitsLiveData.observe(fm) {
                val name = it?.suitsName ?: "单品"
                applyService(name)
            }
        }

    }

    private fun refreshSelectProduct() {
        manager.refreshViews()
    }

    fun selectCart(cartId: String) {
        // Only starts the request; results come back through selectProductViewModel.
        selectProductViewModel.getAddBuyDialogRecommend(cartId)
    }


    fun dismissSelectProductDialog() {
        selectProductDialogFragment.dismiss()
    }


    // ==================== 协助方法 ====================
    /** 应用商品数量 */
    private fun applyCount(num: Int) {
        manager.updateList(num)
    }

    /** 应用服务信息 */
    private fun applyService(services: String) {
        manager.updateListTitle(services)
    }

    /** 应用服务列表 */
    private fun applyServices(services: List<String>) {
        manager.updateListItems(services)
    }
}
