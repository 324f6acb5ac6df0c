/*
 * Dialog where the user picks a variant, quantity, services, engraving and add-on items, and then
 * orders. After an add-to-cart it can swap to an add-on recommendation panel. loadData copies the
 * arguments into activity-scoped view models and observes cartId, so each SKU change re-requests
 * detail data. The product observer then copies the result into dialogBean, whose observer
 * rebuilds the list rows. Order buttons go through buttonAction to the order delegate, which is
 * given this fragment to fill order parameters. The delegate's URL callback asks for add-on
 * recommendations, and the recommendSpus observer shows them. The view models outlive the dialog,
 * so initFromBundle resets their state and onDismiss clears add-on state.
 */
package com.heytap.store.product.productdetail.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.databinding.PfProductProductDetailDialogSelectProductBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.InsuranceSelectViewHolder
import com.heytap.store.product.productdetail.adapter.holder.LaserViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.delegate.IOrderParamsGetter
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.formatPrice
import com.heytap.store.product.productdetail.utils.isSkuAvailable
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.utils.addTouchAreaAll
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.showAlertDialog
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout
import com.heytap.store.product_support.data.OrderParamsData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Label for this dialog; the order delegate below is given the same literal as its page name.
 */
const val VARIANT_DIALOG_NAME = "品相弹窗"


/**
 * As the order params getter, this fragment fills quantity, services, suits, add-ons and engraving
 * into each order. As the product refresher, it only reloads the cart count.
 */
class SelectProductDialogFragment : StoreBaseNearDialogFragment<SelectProductViewModel, PfProductProductDetailDialogSelectProductBinding>(),
    IOrderParamsGetter, IProductRefresh {
    private var orderButtonData: OrderButtonDataBean? = null
    /**
     * Set by showWithWeakType. A value of 1 omits the engraving row, and 3 preselects engraving
     * and checks its stock; the default is 0.
     */
    private var weakType = 0
    var liveUt: String? = null
    /**
     * The order button's original layout params, captured the first time the visible-button count
     * changes, so they can be restored when more than one button shows.
     */
    var buttonLayoutParams: LinearLayout.LayoutParams? = null
    var utSource: String? = null
    private var disposable: Disposable? = null
    /**
     * RxBus registration made in observeViewModels; onDismiss unregisters it.
     */
    private var eventObservable: Observable<RxBus.Event>? = null
    /**
     * Adapter of the add-on panel. Its DialogAddBuyViewHolder rows are what computeAddBuyTotals
     * sums.
     */
    private val addBuyAdapter = CommonAdapter()

    /**
     * True once the add-on panel replaces the selection panel. While it is true, onDismiss logs
     * the dismissal as a mask tap, which is why the panel buttons clear it first.
     */
    private var addBuyShown = false

    /**
     * Whether the add-on panel is showing; the panel's click actions clear it before leaving.
     */
    var isAddBuyShown: Boolean
        get() = addBuyShown
        set(value) {
            addBuyShown = value
        }
    /**
     * Rows of the selection list. The add-on, engraving and checked-SKU helpers all scan its data.
     */
    val productAdapter: CommonAdapter = CommonAdapter()

    /**
     * Activity-scoped, so product data, SKU and suits state are shared with the detail page.
     */
    private val mainViewModel by lazy {
        getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    private val pleaseStayViewModel by lazy {
        getActivityScopeViewModel(PleaseStayViewModel::class.java)
    }

    /**
     * Built on first use. It reads delivery data from the main view model and refreshes the cart
     * count after adding to cart. It loads add-on recommendations through the URL callback and
     * dismisses the dialog after a quick buy.
     */
    private val orderDelegate by lazy {
        ProductOrderDelegate(requireActivity()).apply {
            deliveryLiveData = mainViewModel.deliveryLiveData
            orderParamsGetter = this@SelectProductDialogFragment
            productRefresh = this@SelectProductDialogFragment
            pageName = "品相弹窗"
            cartCallback = { mainViewModel.loadCartCount() }
            urlCallback = LoadAddBuyRecommendAction(this@SelectProductDialogFragment)
            quickBuyCallback = { this@SelectProductDialogFragment.dismiss() }
        }
    }

    /**
     * Run from onDismiss; the default does nothing.
     */
    var releaseAction: () -> Unit = {}

    /** The dialog's own view model, for the action classes of this dialog. */
    val selectViewModel: SelectProductViewModel
        get() = viewModel

    /** The activity-scoped retention view model. */
    val requirePleaseStayViewModel: PleaseStayViewModel
        get() = pleaseStayViewModel

    /** The order delegate the buttons submit through. */
    val requireOrderDelegate: ProductOrderDelegate
        get() = orderDelegate

    /**
     * Index 0 is the primary button and any other index is secondary. Nothing is ordered while
     * attributes are unselected; a toast lists them instead. A primary order with engraving
     * selected and a quantity above 1 first asks for confirmation, and confirming also calls
     * purchaseWithPrimary.
     */
    private val buttonAction: (Int) -> Unit = {
        val notSelectedAttributes = getCurrentUnSelectAttributes()
        if (notSelectedAttributes.isNotEmpty()) {
            showToastMessage("请选择 $notSelectedAttributes")
        } else {
            if (it == 0) {
                if (isLaserOrderMultiple()) {
                    requireActivity().showAlertDialog(OrderButtonConfigAction(this))
                } else {
                    orderDelegate.purchaseWithPrimary()
                }
            } else {
                orderDelegate.purchaseWithSecondary()
            }
        }
    }


    /**
     * onSkuChanged must run before cartId changes, because it compares against the old id. Setting
     * cartId triggers the observer from initFromBundle, which requests the new SKU's detail. The
     * rest resets the per-SKU choices: services, names, quantity 1, tip message and specs.
     */
    private var skuSelectListener: (String) -> Unit = {
        onSkuChanged(it)
        viewModel.cartId.value = it
        viewModel.servicesSkus.value = mutableListOf()
        viewModel.skuNames.value = arrayListOf()
        viewModel.quantity.value = 1
        viewModel.tipMessage.value = null
        viewModel.selectedSpecs = null
    }
    /**
     * Fallback for getCurrentUnSelectAttributes, kept current by the SKU row's listener.
     */
    private var unSelectAttributes: String = ""

    /**
     * A positive amount shows the maximum combined saving. Zero or a negative amount hides both
     * texts.
     */
    private fun showSaveMoney(saveMoney: Double) {
        if (saveMoney > 0) {
            binding.descriptionText.text =
                "搭配购买最高省 ${formatPrice(saveMoney)}"
            binding.tagsText.visibility = View.GONE
        } else {
            binding.descriptionText.visibility = View.GONE
            binding.tagsText.visibility = View.GONE
        }
    }

    /**
     * Rebuilt from scratch on every checkbox change. Rows with a null SKU id are skipped, so three
     * rows with two checked give a list of two ids.
     */
    private fun collectCheckedSkuIds() {
        val ids = mutableListOf<Long>()
        productAdapter.data.forEach { holderProxy ->
            when (holderProxy) {
                is AddBuyMatchingViewHolder -> {
                    if (holderProxy.checkedLiveData.value == true) {
                        holderProxy.additionGoodsInfo.goodsSkuId?.let { ids.add(it.toLong()) }
                    }
                }

                else -> {}
            }
        }
        viewModel.skuIds.value = ids
    }

    /**
     * With no add-on rows at all, this returns the tip message, or empty when there is none.
     * Otherwise it returns a JSON array of {id, price} for each checked row, which is [] when rows
     * exist but none is checked.
     */
    private fun buildSelectedSkuParams(): String {
        var hasAddBuyMatching = false
        productAdapter.data.forEach {
            if (it is AddBuyMatchingViewHolder) {
                hasAddBuyMatching = true
            }
        }
        return if (!hasAddBuyMatching) {
            viewModel.tipMessage.value ?: ""
        } else {
            val array = JsonArray()
            productAdapter.data.forEach {
                when (it) {
                    is AddBuyMatchingViewHolder -> {
                        if (it.checkedLiveData.value == true) {
                            val item = JsonObject()
                            item.addProperty("id", it.additionGoodsInfo.goodsSkuId)
                            item.addProperty("price", it.additionGoodsInfo.price)
                            array.add(item)
                        }
                    }

                    else -> {}
                }
            }
            array.toString()
        }
    }

    /**
     * Prefers the live SkuLayout value. When that layout is not in the view tree, the value cached
     * from the listener is used.
     */
    private fun getCurrentUnSelectAttributes(): String {
        val skuLayout =
            binding.root.findViewById<SkuLayout?>(R.id.newSkuLayout) ?: return unSelectAttributes
        return skuLayout.unSelectAttributes
    }

    /**
     * cfId and jfId map to crowdFundingId and integralId. The product value is cleared first so
     * stale page data does not fill the dialog; its observer ignores null.
     */
    private fun initFromBundle(bundle: Bundle) {
        val skuId = bundle.getString("skuId") ?: ""
        val streamCode = bundle.getString("streamCode") ?: ""
        val secKillRoundId = bundle.getString("secKillRoundId") ?: ""
        val crowdFundingId = bundle.getString("cfId") ?: ""
        val integralId = bundle.getString("jfId") ?: ""
        val referId = bundle.getString("referId") ?: ""
        liveUt = bundle.getString("liveUt")
        if (!liveUt.isNullOrEmpty()) {
            // The UT source is recorded only when a live ut argument is present.
            utSource = StatisticsUtil.UT
            StatisticsUtil.updateInternalUtmParam(liveUt)
        }
        viewModel.cartId.value = skuId
        mainViewModel.productEntityLiveData.value = null
        mainViewModel.streamCode = streamCode
        mainViewModel.secKillRoundId = secKillRoundId
        mainViewModel.crowdFundingId = crowdFundingId
        mainViewModel.skuId = skuId
        mainViewModel.pageSource = liveUt
        mainViewModel.integralId = integralId
        mainViewModel.referId = referId
        viewModel.servicesSkus.value = mutableListOf()
        viewModel.quantity.value = 1
        viewModel.skuIds.value = arrayListOf()
        // Registered after cartId is set. LiveData delivers that current value once the view owner
        // is active, which sends the first detail request; each later SKU change sends another.
        viewModel.cartId.observe(viewLifecycleOwner) {
            mainViewModel.skuId = it
            mainViewModel.requestDetailData()
        }
    }

    private fun observeViewModels() {
        // Copies each loaded product into the dialog's bean and price bar. The null set by
        // initFromBundle is skipped.
        mainViewModel.productEntityLiveData.observe(viewLifecycleOwner) { productEntity ->
            if (productEntity == null) {
                return@observe
            }
            viewModel.dialogBean.value =
                productEntity.productDetailData?.selectProductDialogBean//sku数据

            viewModel.priceBarModel.value =
                productEntity.productDetailData?.priceBarModel

            productEntity.productDetailData?.let {
                // The order button is bound only when the bean carries one. The out-of-stock text
                // is hidden first, and the engraving check may show it again when weakType is 3.
                it.selectProductDialogBean?.orderButton?.let { orderButton ->
                    orderDelegate.bindData(orderButton, it.orderParamsData)
                    binding.orderButton.bindData(weakType, orderButton)
                    binding.noStockText.visibility = View.GONE
                    if (weakType == 3) {
                        productEntity.productDetailData?.selectProductDialogBean?.laserPersonal?.let {
                            refreshLaserStock()
                        }
                    }
                }
            }
        }
        // On a load error, the error view shows and the SKU selection is marked done.
        mainViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showError()
            mainViewModel.skuSelectionDone = true
        }
        mainViewModel.tradeLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                showLoadingView()
            }
        }
        // A null bean closes the dialog. Otherwise the header is rebound, all rows are rebuilt and
        // selection is marked not done.
        viewModel.dialogBean.observe(viewLifecycleOwner) { entity ->
            if (entity == null) {
                dismiss()
                return@observe
            }
            bindProductInfo(entity)
            buildAdapterItems(entity)
            showEmpty()
            mainViewModel.skuSelectionDone = false
        }
        // The engraving stock is checked again on each quantity change, but only while an
        // engraving row exists and is selected.
        viewModel.quantity.observe(viewLifecycleOwner) { qty ->
            if (qty == null) {
                return@observe
            }
            val laserVh = productAdapter.data.find { it is LaserViewHolder } ?: return@observe
            if ((laserVh as LaserViewHolder).selected) {
                refreshLaserStock()
            }
        }
        // Set by the add-on rows through addToCartEvent; each new row triggers the cart add
        // request.
        viewModel.viewHolder.observe(viewLifecycleOwner) { holder ->
            if (holder == null) {
                return@observe
            }
            viewModel.upDateCartAddBuy()
        }
        // Only a true result for a row with a selected SKU counts. The SKU is marked as added and
        // written back so observers see the change, and then the totals are recomputed.
        viewModel.addedToCart.observe(viewLifecycleOwner) { added ->
            if (added != true) return@observe
            val holder = viewModel.viewHolder.value ?: return@observe
            val selectedSku = holder.selectedSku.value ?: return@observe
            SensorsBean().apply {
                setValue("page_id", "300")
                setValue("page_name", "商品详情页")
                setValue("module_id", "10")
                setValue("module", "加购浮层弹窗")
                setValue("position_id", "03")
                setValue("element_id", "3001003")
                setValue("element_name", "加购浮层添加商品")
                setValue("sku_id", selectedSku.goodsSkuId.toString())
                setValue("sku_name", selectedSku.goodsName)
                setValue("goods_num", "1")
            }.let {
                StatisticsUtil.sensorsStatistics("ElementClick", it)
            }
            holder.selectedSku.value = selectedSku.apply { hasAdd2Cart = true }
            computeAddBuyTotals()
        }
        viewModel.priceBarModel.observe(viewLifecycleOwner) { priceBarModel ->
            if (priceBarModel == null) return@observe
            binding.skuPriceView.setPrice(priceBarModel)
        }
        // An empty list means there is nothing to recommend: the dialog closes with a success
        // toast. Otherwise the selection panel is swapped for the add-on panel.
        viewModel.recommendSpus.observe(viewLifecycleOwner) { spuList ->
            if (spuList == null) return@observe
            if (spuList.isEmpty()) {
                dismiss()
                showToastMessage("加入购物车成功")
                return@observe
            }
            setFastClickListener(binding.addBuyContinueShopping) { dismiss() }
            setFastClickListener(binding.goCartText, CartSettleClick(this))
            binding.containerSelectProduct.visibility = View.GONE
            binding.containerAddBuy.visibility = View.VISIBLE
            addBuyShown = true
            animateAddCart()
            binding.addBuyRecyclerView.layoutManager =
                LinearLayoutManager(binding.addBuyRecyclerView.context)
            binding.addBuyRecyclerView.adapter = addBuyAdapter
            val holders = mutableListOf<ViewHolderProxy>()
            var saveMoney = 0.0
            // Each item's goods are sorted by saving, highest first, and all savings are summed.
            // For example, items with goods saving 30 and 10, and 5, show 45.
            spuList.forEachIndexed { _, spu ->
                spu.addPriceGoods = spu.addPriceGoods.sortedByDescending { it.saveMoney }
                spu.addPriceGoods.forEach { saveMoney += it.saveMoney }
                holders += DialogAddBuyViewHolder(spu).apply {
                    addToCartEvent = viewModel.viewHolder
                }
            }
            showSaveMoney(saveMoney)
            addBuyAdapter.replaceData(holders)
        }
        // Only the image_gallery_select tag is logged, as a PopView. Other events and stream
        // errors are ignored.
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.let { observable ->
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: RxBus.Event) {
                    if (t.tag.equals("image_gallery_select")) {
                        SensorsBean().apply {
                            setValue("page_id", "300")
                            setValue("page_name", "商品详情页")
                            setValue("module_id", "02")
                            setValue("module", "品相图")
                            setValue("position_id", "02")
                            setValue("element_id", "3000202")
                            setValue("element_name", "品相图")
                        }.let {
                            StatisticsUtil.sensorsStatistics("PopView", it)
                        }
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        }
    }

    /**
     * Returns false when the SKU is explicitly unavailable, when there is no engraving row or it
     * is unselected, when the out-of-stock text shows, or when no engraving event type exists. A
     * null availability does not block it.
     */
    private fun isLaserGiftAvailable(): Boolean {
        if (mainViewModel.productEntityLiveData.value?.productDetailData?.goodsDetailForm
                ?.let { it.isSkuAvailable() } == false
        ) {
            return false
        }
        val laserVh = productAdapter.data.find { it is LaserViewHolder } ?: return false
        return (laserVh as LaserViewHolder).selected
                && binding.noStockText.visibility == View.GONE
                && viewModel.dialogBean.value?.laserPersonal?.eventType != null
    }

    private fun isLaserOrderMultiple(): Boolean {
        // A null quantity counts as 0, so the result is false.
        val quantity = viewModel.quantity.value ?: 0
        return quantity > 1 && isLaserGiftAvailable()
    }

    /**
     * The large image shows only when image data exists. The title colour comes from global
     * config, with separate night and day keys.
     */
    private fun bindProductInfo(entity: SelectProductDialogBean) {
        binding.largeImage.visibility =
            if (entity.baseViewEntity == null) View.GONE else View.VISIBLE
        binding.titleText.setThemeTextColor(ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_SKU_PRODUCT_TITLE_TEXT_COLOR_NIGHT",
                com.heytap.store.base.core.R.color.oui_color_text_primary
            ),
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_SKU_PRODUCT_TITLE_TEXT_COLOR",
                com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        )
        binding.cardView.setFastClickListener { }
    }

    /**
     * Without an engraving event, or for an explicitly unavailable SKU, the text is hidden and the
     * button refreshed. Otherwise the quantity is compared with the stock, where a null stock
     * counts as 0. With stock 2, a quantity of 3 shows the text and refreshes the button, while 2
     * hides it and resets the buttons.
     */
    private fun refreshLaserStock() {
        val laserPersonal = viewModel.dialogBean.value?.laserPersonal
        if (laserPersonal?.eventType == null) {
            binding.noStockText.visibility = View.GONE
            binding.orderButton.refresh()
            return
        }
        if (mainViewModel.productEntityLiveData.value?.productDetailData?.goodsDetailForm
                ?.let { it.isSkuAvailable() } == false
        ) {
            binding.noStockText.visibility = View.GONE
            binding.orderButton.refresh()
            return
        }
        val stock = viewModel.dialogBean.value?.laserPersonal?.stock ?: 0L
        val orderQty = viewModel.quantity.value ?: 1
        if (orderQty > stock) {
            binding.noStockText.visibility = View.VISIBLE
            binding.orderButton.refresh()
        } else {
            binding.noStockText.visibility = View.GONE
            binding.orderButton.resetButtons()
        }
    }

    private fun animateAddCart() {
        // Posted so the title has been laid out and its top offset is known before the animation
        // reads it.
        binding.addCartSuccessTitle.post { playAddCartAnimation() }
    }

    /**
     * The title's text size grows from 8 to 16 over 500 ms. It then slides up by its own top
     * offset over 400 ms. Finally, the list and both texts fade in together over 600 ms, about 1.5
     * s in all.
     */
    private fun playAddCartAnimation() {
        val scaleX =
            ObjectAnimator.ofFloat(binding.addCartSuccessTitle, "textSize", 8f, 16f).setDuration(500)
        val translationY = ObjectAnimator.ofFloat(
            binding.addCartSuccessTitle,
            "translationY",
            0f,
            -binding.addCartSuccessTitle.top.toFloat()
        ).setDuration(400)
        val alphaAdd =
            ObjectAnimator.ofFloat(binding.addBuyRecyclerView, "alpha", 0f, 1f).setDuration(600)
        val alphaDesc =
            ObjectAnimator.ofFloat(binding.descriptionText, "alpha", 0f, 1f).setDuration(600)
        val alphaTag = ObjectAnimator.ofFloat(binding.tagsText, "alpha", 0f, 1f).setDuration(600)
        val combinedAnimatorSet = AnimatorSet()
        combinedAnimatorSet.playTogether(alphaAdd, alphaDesc, alphaTag)

        val combinedAnimatorSet2 = AnimatorSet()
        combinedAnimatorSet2.playSequentially(scaleX, translationY, combinedAnimatorSet)
        combinedAnimatorSet2.start()
    }

    /**
     * Rows are added in a fixed order: promotion tips, SKU picker, engraving, insurance, then the
     * add-on title and items. The whole list is replaced each time.
     */
    private fun buildAdapterItems(productInfo: SelectProductDialogBean) {
        val viewHolders = mutableListOf<ViewHolderProxy>()

        productInfo.promotionTips?.let { viewHolders += SkuDiscountInformationViewHolder(it) }

        productInfo.skuSelect?.let {
            viewHolders += SkuSelectViewHolder().apply {
                // Keeps the current suit selected across rebuilds.
                selectedSuitsId = mainViewModel.suitsLiveData.value?.suitsId
                // The suit is always stored, but it is recalculated only when the row reports a
                // change.
                onSuitsChangeListener = { suit, isChanged ->
                    mainViewModel.suitsLiveData.value = suit
                    if (isChanged) {
                        mainViewModel.calculateSuits()
                    }
                }
                titleData = viewModel.title
                quantityData = viewModel.quantity
                selectedSpecs = viewModel.selectedSpecs
                skuSelectBean = it
                onSkuSelectChangeListener = skuSelectListener
                onSpecsChangeListener = { specs ->
                    viewModel.selectedSpecs = specs
                    selectedSpecs = specs
                }
                dialogBean = productInfo
                onUnSelectAttributesChangeListener = { value ->
                    unSelectAttributes = value
                }
            }
        }

        productInfo.laserPersonal?.let {
            // The engraving row is omitted for weakType 1 and whenever the dialog was opened with
            // arguments.
            if (weakType == 1 || arguments != null) return@let
            viewHolders += LaserViewHolder().apply {
                selected = weakType == 3
                laserOnChangeListener = { isChecked ->
                    if (isChecked) {
                        refreshLaserStock()
                    } else {
                        this@SelectProductDialogFragment.binding.noStockText.visibility = View.GONE
                        this@SelectProductDialogFragment.binding.orderButton.refresh()
                    }
                    ProductDetailDataReport.reportProductClick(
                        "免费定制",
                        attach2 = if (isChecked) "选中" else "取消"
                    )
                }
                if (weakType == 3) refreshLaserStock()
            }
        }

        // Insurance rows appear only for a non-empty list. They start from a copy of the saved
        // services. Each change stores the services and one name-plus-price label per service.
        productInfo.insuranceServices?.let {
            if (it.isNotEmpty()) {
                viewHolders += InsuranceSelectViewHolder().apply {
                    title = productInfo.footnote
                    selectedServices = viewModel.servicesSkus.value?.toMutableList() ?: mutableListOf()
                    insuranceList = it
                    onSelectChangeListener = { services ->
                        viewModel.servicesSkus.value = services
                        arrayListOf<String>().let { list ->
                            services.forEach { service ->
                                list.add("${service.nameAlt}${DecimalFormatUtils.formatPriceOptional(service.promotedFeeAlt, true)}")
                            }
                            viewModel.skuNames.value = list
                        }
                    }
                }
            }
        }

        productInfo.additionGoods?.let {
            viewHolders += AddBuyMatchingTitleViewHolder(it)
            it.forEach { additionGoodsInfo ->
                viewHolders += AddBuyMatchingViewHolder(additionGoodsInfo).apply {
                    // The checked state is restored from the SKU ids saved in the view model.
                    checkedLiveData.value =
                        viewModel.skuIds.value?.contains(additionGoodsInfo.goodsSkuId) ?: false
                    checkAction = { collectCheckedSkuIds() }
                }
            }
        }

        productAdapter.replaceData(viewHolders)
    }

    /**
     * The order button is refreshed only for a genuinely different SKU.
     */
    private fun onSkuChanged(skuId: String) {
        if (skuId != viewModel.cartId.value) {
            binding.orderButton.refresh()
        }
    }

    /**
     * Only goods already added to the cart are counted. goodsPrice adds to the original total,
     * raiseMoney to the price paid and saveMoney to the saving. For example, a single item priced
     * 199, paid 99 and saving 100 shows 99 with 199 struck through and a saving of 100. When
     * nothing is cheaper, which includes nothing added, the method falls back to showSaveMoney.
     */
    private fun computeAddBuyTotals() {
        var curPrice = 0.0
        var raisePrice = 0.0
        var savePrice = 0.0
        addBuyAdapter.data.forEach {
            when (it) {
                is DialogAddBuyViewHolder -> {
                    it.entity.addPriceGoods.forEach { sku ->
                        if (sku.hasAdd2Cart) {
                            raisePrice += sku.goodsPrice
                            savePrice += sku.saveMoney
                            curPrice += sku.raiseMoney
                        }
                    }
                }

                else -> {}
            }
        }

        if (curPrice < raisePrice) {
            binding.descriptionText.text =
                SpannableStringBuilder().apply {
                    append("合计 ${formatPrice(curPrice)} ")
                    val icsp = StrikethroughSpan()
                    // Marks where the original price starts, so only that price is struck through.
                    val af = this.length
                    this.append(formatPrice(raisePrice))
                    this.setSpan(
                        icsp, af, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.let {
                    SpannedString(it)
                }
            binding.tagsText.text =
                "省 ${formatPrice(savePrice)}"
            binding.descriptionText.visibility = View.VISIBLE
            binding.tagsText.visibility = View.VISIBLE
        } else {
            showSaveMoney(savePrice)
        }
    }

    /**
     * The count defaults to 1 when quantity is null. The engraving activity id is sent only when
     * engraving is available, and it is cleared otherwise so an earlier value is not carried over.
     */
    override fun setOrderParams(orderParamsData: OrderParamsData) {
        orderParamsData.extendParams = null
        orderParamsData.count =
            viewModel.quantity.value?.toString() ?: "1"
        orderParamsData.insuranceParams = viewModel.buildInsuranceParams()
        orderParamsData.suitsParams = mainViewModel.buildSuitsBodyJson()

        orderParamsData.additionGoods = buildSelectedSkuParams()
        orderParamsData.skuTitle = viewModel.title.value

        if (isLaserGiftAvailable()) {
            ProductDetailDataReport.reportProductClick("免费个性化镌刻")
            mainViewModel.productEntityLiveData.value?.productDetailData?.goodsDetailForm?.laserPersonal?.activityId?.let {
                orderParamsData.laserActivityId = it.toLong().toString()
            }
        } else {
            orderParamsData.laserActivityId = ""
        }
    }

    /**
     * Used when exactly one order button shows: 220 dp wide, or 280 dp on a pad, by 44 dp, centred
     * with fixed margins.
     */
    fun createButtonLayoutParams(): LinearLayout.LayoutParams {
        val width = SizeUtils.dp2px(if (DisplayUtil.isPad()) 280 else 220)
        val params = LinearLayout.LayoutParams(
            width, SizeUtils.dp2px(44)
        )
        params.topMargin = SizeUtils.dp2px(16)
        params.bottomMargin = SizeUtils.dp2px(20)
        params.leftMargin = SizeUtils.dp2px(24f)
        params.rightMargin = SizeUtils.dp2px(24f)
        params.gravity = Gravity.CENTER_HORIZONTAL
        return params
    }

    /**
     * Loading shows first, and the panel height is fixed before the arguments are read. Observers
     * are attached after initFromBundle has reset the view models.
     */
    override fun loadData() {
        showLoadingView()
        binding.containerSelectProduct.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getHeight())
        arguments?.let { args ->
            initFromBundle(args)
        }
        // The original params are captured on the first call, before they are ever replaced, so
        // they can be restored later.
        binding.orderButton.buttonVisibleNumberChangeListener = {
            if (buttonLayoutParams == null) {
                buttonLayoutParams = binding.orderButton.layoutParams as? LinearLayout.LayoutParams
            }
            if (it == 1) {
                binding.orderButton.layoutParams = createButtonLayoutParams()
            } else {
                binding.orderButton.layoutParams = buttonLayoutParams
            }
        }
        observeViewModels()
        // Enlarges the close icon's touch area by 11 dp.
        binding.closeImage.addTouchAreaAll(SizeUtils.dp2px(11))
        binding.closeImage.setOnClickListener { view ->
            onCloseClick(view)
        }
        // Converts 23 dp into pixels using the system display density.
        binding.goCartText.setRectRadius(23 * Resources.getSystem().displayMetrics.density)
        binding.orderButton.action = buttonAction
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setItemViewCacheSize(30)
        binding.recyclerView.isDrawingCacheEnabled = true
        binding.recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        binding.recyclerView.adapter = productAdapter
        binding.addBuyContinueShopping.setMaxWidth(
            SizeUtils.dp2px(
                (if (DisplayUtil.isPad()) 280f else 220f)
            )
        )
        binding.goCartText.setMaxWidth(
            SizeUtils.dp2px(
                (if (DisplayUtil.isPad()) 280f else 220f)
            )
        )
        // The add-on panel's two buttons: keep shopping, or settle in the cart.
        binding.addBuyContinueShopping.setOnClickListener(ContinueShoppingClick(this))
        binding.goCartText.setOnClickListener(CartSettleClick(this))
    }

    override fun getTargetView(): View? {
        return binding.containerSelectProduct
    }

    /**
     * weakType is stored after show, which loadData reads later. This relies on the view being
     * built after this call returns, as happens with a committed fragment transaction.
     */
    fun showWithWeakType(manager: FragmentManager, tag: String?, weakType: Int) {
        super.show(manager, tag)
        this.weakType = weakType
    }

    /**
     * Uses the same cap as the RN dialog: the panel maximum, limited to 700 dp on screens over 740
     * dp, or to the screen height minus 40 dp otherwise.
     */
    override fun getHeight(): Int {
        val maxHeight = getPanelMaxHeight(context)
        val maxHeight2 = DisplayUtil.getScreenHeight(context)
        return if (maxHeight2 > SizeUtils.dp2px(740)) {
            minOf(maxHeight, SizeUtils.dp2px(700))
        } else {
            minOf(maxHeight, maxHeight2 - (SizeUtils.dp2px(40)))
        }
    }

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_dialog_select_product

    override fun refreshProductInfo() {
        mainViewModel.loadCartCount()
    }

    /**
     * Add-on state is cleared first. A mask tap is logged only while the panel is still flagged.
     * The release callback then runs, the bus is unregistered and the specs are reset before the
     * base dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.clearAddBuyState()
        if (addBuyShown) {
            SensorsBean().apply {
                setValue("page_id", "300")
                setValue("page_name", "商品详情页")
                setValue("module_id", "10")
                setValue("module", "加购浮层弹窗")
                setValue("position_id", "10")
                setValue("element_id", "3001010")
                setValue("element_name", "加购浮层蒙层点击")
            }.let {
                StatisticsUtil.sensorsStatistics("ElementClick", it)
            }
        }
        releaseAction()
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        viewModel.selectedSpecs = null
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // 恢复时重新设置直播 ut 参数
        if (!liveUt.isNullOrEmpty()) {
            StatisticsUtil.updateInternalUtmParam(liveUt)
        }
    }

    override fun createViewModel(): SelectProductViewModel {
        return getActivityScopeViewModel(SelectProductViewModel::class.java)
    }

    /**
     * Both the view refresh and the retry re-request the current SKU's detail.
     */
    override fun refreshViews() {
        mainViewModel.requestDetailData()
    }

    override fun onRetry() {
        mainViewModel.requestDetailData()
    }

    /**
     * Dismisses the dialog and then reports the click to the analytics auto-tracker.
     */
    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
