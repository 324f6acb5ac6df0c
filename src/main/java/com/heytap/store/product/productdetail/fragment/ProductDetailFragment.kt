/*
 * Shows a product detail page as a RecyclerView whose sections are filled through
 * ProductDetailDelegateManager. In onCreate, the launch arguments are copied into the
 * activity-scoped ProductDetailMainViewModel. Each product emission from that view model is then
 * passed to delegateManager.bindData, and it also feeds PleaseStayViewModel when a "PleaseStay"
 * argument was given. The first onStart builds the list, attaches the delegates, installs a key
 * listener and subscribes to RxBus, and isStarted keeps that setup from running twice. Bus events
 * for share results, likes and new addresses are sent back to the view model or the adapter, and
 * onDestroy detaches the delegates and drops the subscription.
 */
package com.heytap.store.product.productdetail.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.RxBus.Event
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.share.bean.ShareResultBean
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.delegate.ProductDetailDelegateManager
import com.heytap.store.product.productdetail.delegate.ProductDetailShareDelegate
import com.heytap.store.product.productdetail.utils.BrowseModeClickHook
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class ProductDetailFragment : StoreBaseFragment<ProductDetailMainViewModel, PfProductProductDetailFragmentLayoutBinding>() {

    override val needLoadingView: Boolean = false
    private val layoutIdLazy = lazy { R.layout.pf_product_product_detail_fragment_layout }
    private val shareDelegateLazy = lazy { ProductDetailShareDelegate(this, viewModel) }
    /**
     * Resolved lazily because getActivityScopeViewModel needs the fragment's activity, which is
     * not available when the fragment is constructed.
     */
    private val pleaseStayViewModelLazy = lazy { getActivityScopeViewModel(PleaseStayViewModel::class.java) }
    /**
     * Both fields stay null until initRxBus runs; disposeRx needs both, the disposable to stop
     * delivery and the observable to unregister it from RxBus.
     */
    private var rxEventObservable: Observable<RxBus.Event>? = null
    private var rxDisposable: Disposable? = null

    /**
     * Set only after the first onStart finishes its setup, so a later onStart does not subscribe
     * to the bus again, and reload does nothing before the delegates are attached.
     */
    var isStarted: Boolean = false

    private var adapter = ProductDetailAdapter()
    private val delegateManager = ProductDetailDelegateManager()

    private val shareDelegate: ProductDetailShareDelegate
        get() = shareDelegateLazy.value

    val pleaseStayViewModel: PleaseStayViewModel
        get() = pleaseStayViewModelLazy.value

    /**
     * Installed through binding.setClick in initView; each case is chosen by the clicked view's
     * id.
     */
    private val clickListener = object : NoFastClickListener() {
        override fun onNoFastClick(v: View) {
            when (v.id) {
                R.id.pf_product_service_layout -> {
                    activity?.let { viewModel.openCustomService(it) }
                    ProductDetailDataReport.reportProductClick("客服")
                }
                R.id.pf_product_shopping_cart_layout -> {
                    activity?.let { activity ->
                        viewModel.startShoppingCart(activity) {
                            pleaseStayViewModel.pageBehavior = true
                        }
                    }
                    ProductDetailDataReport.reportProductClick("购物车")
                }
                R.id.pf_product_product_detail_share -> {
                    // In web browse mode the share buttons do not share; they post an exit-browse
                    // event instead. The two share cases differ only in the flag passed to
                    // showSharePanel: false here, true for the rebate layout.
                    if (AppConfig.getInstance().webBrowseMode) {
                        BrowseModeClickHook.postExitBrowseEvent()
                    } else {
                        viewModel.shareProduct()
                        shareDelegate.showSharePanel(v.context, false)
                    }
                }
                R.id.pf_product_product_detail_share_rebate_layout -> {
                    if (AppConfig.getInstance().webBrowseMode) {
                        BrowseModeClickHook.postExitBrowseEvent()
                    } else {
                        viewModel.shareProduct()
                        shareDelegate.showSharePanel(v.context, true)
                    }
                }
                R.id.pf_product_product_detail_back_button
                -> if (pleaseStayViewModel.isShowDialog()) {
                    HTAliasRouter.getInstance().navigate("oppostore://www.opposhop.cn/app/store/pleasestay", requireActivity())
                } else {
                    finishActivityIfNeeded()
                }
                R.id.pf_product_product_detail_home_button_stub -> {
                    // A missing URL falls back to an empty string, which is passed to
                    // navigateToUrl unchanged.
                    val url = viewModel.productEntityLiveData.value?.productDetailData?.integralJHomePageUrl ?: ""
                    this@ProductDetailFragment.context?.let { navigateToUrl(url, it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the LiveData observers are registered with the fragment
        // as lifecycle owner and get every later emission.
        initViewModel(viewModel, arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        delegateManager.detach()
        disposeRx()
    }

    private fun disposeRx() {
        rxDisposable?.dispose()
        // The observable returned by register is the one RxBus needs to remove this subscriber.
        rxEventObservable?.let { RxBus.get().unregister(Event::class.java, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegateManager.onPause()
    }

    override fun reload() {
        // reload and onReload share this guard, so views are refreshed only after initView has
        // attached the delegates.
        if (isStarted) {
            delegateManager.refreshViews()
        }
    }

    override fun onReload() {
        if (isStarted) {
            delegateManager.refreshViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, so product info and change-new data are
        // fetched again each time the page returns to the foreground.
        delegateManager.refreshProductInfo()
        delegateManager.refreshChangeNew()
        delegateManager.onStop()
    }

    fun refreshDelegates() {
        delegateManager.refresh()
    }

    override val layoutId: Int
        get() = layoutIdLazy.value

    override fun onStart() {
        super.onStart()
        if (!isStarted) {
            initView()
            view?.let {
                // If the fragment has no view yet, no key listener is installed, and isStarted
                // still becomes true.
                setupKeyListener(it)
            }
            initRxBus()
            isStarted = true
        }
    }

    override fun onStop() {
        super.onStop()
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    private fun setupKeyListener(view: View) {
        view.apply {
            // The root must be focusable and hold focus, or setOnKeyListener never receives key
            // events.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        handleKeyEvent(keyCode, event)
                    }
                    else -> false
                }
            }
        }
    }

    private fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // When the PleaseStay dialog should show, back goes to that page and the event is
        // consumed, so the delegates never see it.
        if (keyCode == KeyEvent.KEYCODE_BACK && pleaseStayViewModel.isShowDialog()) {
            HTAliasRouter.getInstance().navigate("oppostore://www.opposhop.cn/app/store/pleasestay", requireActivity())
            return true
        }
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Forward volume keys to the video players on the page
                RxBus.get().post(Event("VIDEO_TAG", if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) 10005 else 10006))
                // Returning false leaves the event unconsumed, so the system still changes the
                // volume after the bus post.
                false
            }
            KeyEvent.KEYCODE_BACK -> {
                // Delegates get the first chance to handle back. If none takes it, the activity is
                // finished, but finishActivityIfNeeded returns false, so the event is still
                // reported as not consumed.
                delegateManager.dispatchKeyEvent(keyCode, event) || finishActivityIfNeeded()
            }
            else -> false
        }
    }

    private fun finishActivityIfNeeded(): Boolean {
        // The isFinishing check avoids calling finish a second time on an activity that is already
        // closing.
        activity?.let { if (!it.isFinishing) it.finish() }
        return false
    }

    private fun initViewModel(viewModel: ProductDetailMainViewModel, bundle: Bundle?) {
        // A null bundle or an absent key yields an empty string; for example, with no "cfId"
        // extra, crowdFundingId becomes "".
        val skuId = bundle?.getString("skuId", "") ?: ""
        val pleaseStay = bundle?.getString("PleaseStay", "") ?: ""
        viewModel.apply {
            this.skuId = skuId
            secKillRoundId = bundle?.getString("secKillRoundId", "") ?: ""
            crowdFundingId = bundle?.getString("cfId", "") ?: ""
            integralId = bundle?.getString("jfId", "") ?: ""
            referId = bundle?.getString("referer", "") ?: ""
        }

        viewModel.productEntityLiveData.observe(this@ProductDetailFragment) { productEntity ->
            if (productEntity != null) {
                val productDetailBean = productEntity.productDetailData
                    if (productDetailBean != null) {
                        delegateManager.bindData(productDetailBean)
                        // Without a "PleaseStay" argument the PleaseStayViewModel is never filled;
                        // with one, every non-null product emission sets its fields and calls
                        // getData again.
                        if (pleaseStay.isNotEmpty()) {
                            // If goodsDetailForm or goodsSkuId is null, Kotlin's toString on the
                            // null value gives the text "null".
                            pleaseStayViewModel.skuId = productDetailBean.goodsDetailForm?.goodsSkuId.toString()
                            pleaseStayViewModel.pleaseStay = pleaseStay
                            pleaseStayViewModel.putLink = bundle?.getString("original_link", "") ?: ""
                            pleaseStayViewModel.addetail = "商详"
                            pleaseStayViewModel.getData()
                        }
                    }
            }
        }

        viewModel.searchLiveData.observe(this@ProductDetailFragment) {
            binding?.toolbarLayout?.actionText?.text = it
        }
        // Each error emission, whatever its value, switches the page to the network error view.
        viewModel.errorLiveData.observe(
                this@ProductDetailFragment
        ) { showNetWorkErrorView() }
    }

    private fun initRxBus() {
        RxBus.get().register(Event::class.java).apply {
            // Delivery on the main thread lets onNext set addressLiveData.value directly, as
            // LiveData's setValue requires.
            observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Event> {
                override fun onSubscribe(d: Disposable) {
                    rxDisposable = d
                }

                override fun onNext(t: Event) {
                    // Events are routed by tag: "share" with a ShareResultBean payload,
                    // "event_like" with an Articles payload, and "addAddress" with a JSONObject
                    // payload; any other tag is ignored.
                    if ("share" == t.tag && t.o is ShareResultBean) {
                        onShareResult(t.o as ShareResultBean)
                    } else if (t.tag == "event_like") {
                        t.o?.let { adapter.updateArticles(it as Articles) }
                    } else if (t.tag == "addAddress") {
                        (t.o as? JSONObject)?.let {
                            viewModel.addressLiveData.value = buildAddressJson(it)
                            // The new address is stored first, so the delivery request runs with
                            // it.
                            viewModel.requestDelivery()
                        }
                    }
                }

                // Errors and completion are ignored, so the subscription ends quietly if the
                // stream fails.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
            rxEventObservable = this
        }
    }


    private fun onShareResult(result: ShareResultBean) {
        activity?.let {
            // The bus is app-wide, so a share result is acted on only when
            // ActivityCollectionManager matches this activity, using its hashCode.
            if (ActivityCollectionManager.getInstance().isProductActivity(it, it.hashCode())) {
                // A result of 0 counts as success and resets the repository; the report is sent in
                // both cases, with the outcome.
                val isSuccess = result.result == 0
                if (isSuccess) viewModel.resetRepository()
                ProductDetailDataReport.reportShareResult(is_success = isSuccess)
            }
        }
    }

    private fun initView() {
        binding?.let { binding ->
            binding.setClick(clickListener)
            binding.recyclerView.apply {
                // With no item animator, item updates redraw in place without change animations.
                itemAnimator = null
                layoutManager = LinearLayoutManager(this@ProductDetailFragment.context)
                adapter = this@ProductDetailFragment.adapter
            }

            // Attached after the adapter is set on the RecyclerView, so the delegates work with
            // the adapter that is actually shown.
            delegateManager.attach(
                this,
                adapter,
                binding,
                viewModel,
                requireContext()
            )

            if (AppConfig.getInstance().webBrowseMode) {
                // Runs on every layout change of the list, so the whole view tree, including newly
                // laid-out items, is hooked again each time.
                binding.recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val url = arguments?.getString("original_link", "") ?: ""
                    BrowseModeClickHook(url).hookViewTree(this@ProductDetailFragment.binding?.root, 0)
                }
            }
        }
    }

    override fun createViewModel(): ProductDetailMainViewModel {
        return getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    companion object {
        fun newInstance(intent: Intent): ProductDetailFragment {
            return ProductDetailFragment().apply {
                // All intent extras become the arguments; if the intent has no extras, the
                // arguments are null and initViewModel falls back to empty strings.
                arguments = intent.extras
            }
        }
    }

    /**
     * Copies only the listed address fields into a new JSON string. Absent keys become empty
     * strings through optString, "id" is renamed to "addressId", and only the address text goes
     * through encryptData, stored as "deliveryAddress".
     */
    fun buildAddressJson(json: JSONObject): String {
        return JSONObject().apply {
            put("province", json.optString("province"))
            put("city", json.optString("city"))
            put("district", json.optString("district"))
            put("town", json.optString("town"))
            put("provinceId", json.optString("provinceId"))
            put("cityId", json.optString("cityId"))
            put("districtId", json.optString("districtId"))
            put("townId", json.optString("townId"))
            put("addressId", json.optString("id"))
            put("deliveryAddress", viewModel.encryptData(json.optString("address")))
        }.toString()
    }

}
