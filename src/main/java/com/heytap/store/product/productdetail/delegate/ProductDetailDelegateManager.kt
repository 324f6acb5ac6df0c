/*
 * Splits the work of one product detail page across a fixed set of delegates and forwards calls to
 * them. Construction creates the delegates. `attach` binds them to the fragment, adapter, binding
 * and view model, then creates the order delegate. After that, `bindData` and the lifecycle
 * methods broadcast to the delegates. Most other public methods forward one call to one delegate.
 * The manager also serves as the order delegate's params getter and refresh target, so its order
 * and refresh callbacks end in the refresh delegate.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context
import android.view.KeyEvent
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product_support.data.OrderParamsData

/**
 * @Description: 适配单个商品详情页派发器
 */
class ProductDetailDelegateManager : IOrderParamsGetter, IProductRefresh {

    /**
     * Every delegate added in init is kept here in that order, and bind, data-load and lifecycle
     * broadcasts run in this order. `orderDelegate` is not in this list, so it gets none of those
     * broadcasts.
     */
    private val delegates = mutableListOf<ProductDetailBaseDelegate>()

    /**
     * Set only by `attach`; until then `openAddressEdit` reads nothing from it and a null context
     * means no navigation happens.
     */
    var mainViewModel: ProductDetailMainViewModel? = null
    var context: Context? = null
    /**
     * Created in `attach` because it needs a Context; every order call goes through `?.`, so calls
     * made before `attach` do nothing.
     */
    private var orderDelegate: ProductOrderDelegate? = null

    //评论详情
    private val commentDelegate: CommentDelegate

    //滚动代理
    private val scrollDelegate: ProductDetailScrollDelegate

    //评论大图
    private val largeImgDelegate: ProductDetailViewLargeImgDelegate

    //底部按钮代理
    private val bottomLayoutDelegate: BottomLayoutDelegate

    //刷新代理
    private val refreshDelegate: ProductDetailRefreshDelegate

    //列表代理
    private val listDelegate: ProductDetailListDelegate

    //弹框代理
    private val dialogDelegate: ProductDetailDialogDelegate

    //换新
    private val changeNewDelegate: ProductChangeNewDelegate

    //画廊
    private val galleryDelegate: ProductDetailGalleryDelegate

    //预加载webView
    private val preWebDelegate: ProductDetailPreWebDelegate

    /**
     * Each manager builds its own delegate instances once here, and the add order fixes dispatch
     * order; for example, the comment delegate sees `onProductDataLoaded` before the scroll
     * delegate does.
     */
    init {
        commentDelegate = CommentDelegate()
        delegates.add(commentDelegate)
        scrollDelegate = ProductDetailScrollDelegate()
        delegates.add(scrollDelegate)
        largeImgDelegate = ProductDetailViewLargeImgDelegate()
        delegates.add(largeImgDelegate)
        bottomLayoutDelegate = BottomLayoutDelegate()
        delegates.add(bottomLayoutDelegate)
        refreshDelegate = ProductDetailRefreshDelegate()
        delegates.add(refreshDelegate)
        listDelegate = ProductDetailListDelegate()
        delegates.add(listDelegate)
        dialogDelegate = ProductDetailDialogDelegate()
        delegates.add(dialogDelegate)
        changeNewDelegate = ProductChangeNewDelegate()
        delegates.add(changeNewDelegate)
        galleryDelegate = ProductDetailGalleryDelegate()
        delegates.add(galleryDelegate)
        preWebDelegate = ProductDetailPreWebDelegate()
        delegates.add(preWebDelegate)
    }

    /**
     * Held in a property so that the same instance passed to `addLoginIdChangeListener` in
     * `attach` can be passed to `removeLoginIdChangeListener` in `detach`; a login id change
     * reloads the detail.
     */
    val loginIdChangeListener = StatisticsUtil.LoginIdChangeListener {
        refreshViews()
    }

    fun scrollToPosition(index: Int) {
        scrollDelegate.scrollToTab(index)
    }

    fun showCartDialog(cartId: String){
        dialogDelegate.selectCart(cartId)
    }
    fun openCommentDetail(commentDetailPage: String, tagId: String) {
        commentDelegate.openCommentDetail(commentDetailPage, tagId)
    }

    fun showLargeImg(it: CommentImgBean) {
        largeImgDelegate.openCommentGallery(it)
    }

    /**
     * With no `addressForm`, opens `addressEditUrl` with native=1 joined by `?` or `&` depending
     * on whether a query is already present, e.g. "p/edit" becomes "p/edit?native=1" and
     * "p/edit?a=2" becomes "p/edit?a=2&native=1". With a form, it shows the address dialog
     * instead.
     */
    fun openAddressEdit() {
        if (mainViewModel?.deliveryLiveData?.value?.addressForm == null) {
            val url = mainViewModel?.deliveryLiveData?.value?.addressEditUrl?:""
            context?.let{
                if (url.contains("?")) {
                    (url + "&native=1").navigateToUrl(it)
                } else {
                    (url + "?native=1").navigateToUrl(it)
                }
            }

        } else {
            dialogDelegate.showDeliveryAddressDialog()
        }
    }

    fun showLargeImages(
        position: Int,
        imageList: List<String>,
        factory: LastViewFactory? = null,
        onItemChangeListener: OnItemChangedListener? = null
    ) {
        largeImgDelegate.showImages(position, imageList, factory, onItemChangeListener)
    }

    fun showDialogAt(position: Int) {
        dialogDelegate.showPreferentialDialog(position)
    }

    fun onWeakTypeChanged(weakType: Int) {
        dialogDelegate.showSelectProductDialog(weakType)
    }

    fun showDialog() {
        dialogDelegate.showServiceDialog()
    }

    fun hideDialog() {
        dialogDelegate.showVipDialog()
    }

    fun updateList(num: Int) {
        listDelegate.setSelectedIndex(num)
    }

    fun updateListTitle(value: String) {
        listDelegate.setSelectedValue(value)
    }

    fun updateListItems(value: List<String>) {
        listDelegate.setSelectedValues(value)
    }

    // showGallery, showGalleryOverlay, showGalleryItems and showGalleryPage forward to the gallery
    // delegate's resume, status bar, evaluation and pause calls; the scroll delegate uses three.
    fun showGallery() {
        galleryDelegate.resumeCurrentVideo()
    }

    /**
     * Must run before `bindData` for the order delegate to receive data, since `orderDelegate`
     * stays null until here.
     */
    fun attach(
        fm: ProductDetailFragment,
        adapter: ProductDetailAdapter,
        binding: PfProductProductDetailFragmentLayoutBinding,
        viewModel: ProductDetailMainViewModel,
        context: Context
    ) {
        this.mainViewModel = viewModel
        this.context = context
        // Each delegate's `bind` receives this manager as its last argument, along with the view
        // model and context stored just above.
        delegates.forEach {
            it.bind(fm, adapter, binding, viewModel, context, this)
        }
        // The order delegate's getter and refresh targets are this manager, so its
        // `setOrderParams`, `refreshProductInfo` and `refreshViews` calls reach the refresh
        // delegate. The dialog-type callback opens the select-product dialog, the cart callback
        // dismisses it, the url callback selects a cart, and quick buy sets `pageBehavior` on the
        // fragment's `pleaseStayViewModel`.
        orderDelegate = ProductOrderDelegate(context).apply {
            deliveryLiveData = viewModel.deliveryLiveData
            orderParamsGetter = this@ProductDetailDelegateManager
            productRefresh = this@ProductDetailDelegateManager
            dialogTypeCallback = {
                onWeakTypeChanged(it)
            }
            cartCallback = {
                onDialogDismiss()
            }
            urlCallback = {
                showCartDialog(it)
            }
            quickBuyCallback = {
                fm.pleaseStayViewModel.pageBehavior = true
            }
        }
        // The registration lasts until `detach` removes it; each `attach` adds the same listener
        // instance again.
        StatisticsUtil.addLoginIdChangeListener(loginIdChangeListener)
    }

    /**
     * Delegates receive the full bean first; the order delegate then gets only the order button
     * and order params.
     */
    fun bindData(data: ProductDetailDataBean) {
        delegates.forEach {
            it.onProductDataLoaded(data)
        }
        orderDelegate?.bindData(data.orderButton, data.orderParamsData)
    }

    fun showChangeNew() {
        changeNewDelegate.buildQueryParams()
    }

    fun showGalleryOverlay() {
        galleryDelegate.applyStatusBarStyle()
    }

    /**
     * A `buttonType` of 0 picks the primary purchase; any other value, such as 1 or -1, picks the
     * secondary one.
     */
    fun onOrderButtonClick(buttonType: Int) {
        if (buttonType == 0) {
            orderDelegate?.purchaseWithPrimary()
        } else {
            orderDelegate?.purchaseWithSecondary()
        }
    }

    fun onDialogDismiss() {
        dialogDelegate.dismissSelectProductDialog()
    }

    fun updateOrderId(id: String) {
        orderDelegate?.purchaseGroupBuy(id)
    }

    /**
     * The large image delegate gets the key first, and when it consumes the key the comment
     * delegate is not asked. Returning false leaves the event to the caller.
     */
    fun dispatchKeyEvent(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (largeImgDelegate.handleKeyDown(keyCode, event)) {
            return true
        }
        if(commentDelegate.handleBackPress(keyCode,event)){
            return true
        }
        return false
    }

    fun showRecycle(recycleLink: String, skuIndex: String?, evaluationId: Long?, isFull: Boolean) {
        changeNewDelegate.openRecyclePage(recycleLink, skuIndex, evaluationId, isFull)
    }

    override fun refreshProductInfo() {
        refreshDelegate.refreshCartCount()
    }

    /**
     * Releases every delegate in list order and unregisters the login listener; the order delegate
     * is not released here.
     */
    fun detach() {
        delegates.forEach {
            it.onRelease()
        }
        StatisticsUtil.removeLoginIdChangeListener(loginIdChangeListener)
    }

    fun onResume() {
        delegates.forEach {
            it.onResume()
        }
    }

    fun onPause() {
        delegates.forEach {
            // The pause broadcast goes to each delegate's `onPause2`, not to an `onPause` method.
            it.onPause2()
        }
    }

    fun clearLargeImages() {
        largeImgDelegate.saveCurrentPicture()
    }

    override fun setOrderParams(paramsData: OrderParamsData) {
        refreshDelegate.fillOrderParams(paramsData)
    }

    /**
     * Reached from the login listener and from the order delegate through `IProductRefresh`.
     */
    override fun refreshViews() {
        refreshDelegate.reloadDetail()
    }

    /**
     * Stopping the page calls each delegate's `onDestroy`, which is a separate pass from the
     * `onRelease` pass in `detach`.
     */
    fun onStop() {
        delegates.forEach {
            it.onDestroy()
        }
    }

    /**
     * Uses the same split as `onOrderButtonClick`, where 0 means primary and anything else means
     * secondary, but calls the click methods instead of the purchase methods.
     */
    fun onBuyButtonClick(buttonType: Int) {
        if (buttonType == 0) {
            orderDelegate?.clickPrimaryButton()
        } else {
            orderDelegate?.clickSecondaryButton()
        }
    }

    fun scrollToTop() {
        scrollDelegate.scrollToTab(3)
    }

    fun showGalleryItems() {
        galleryDelegate.clickEvaluation()
    }

    fun refreshChangeNew() {
        refreshDelegate.reloadIfNewPeopleOffer()
    }

    fun showGalleryPage() {
        galleryDelegate.pauseAllVideos()
    }
}
