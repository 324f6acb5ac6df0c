/*
 * Shows a page for a product that has been taken down, with a back button, an empty-state image
 * and message, and a recommendation list requested for the current SKU. The message comes from the
 * activity-shared ProductDetailMainViewModel, and the SKU comes from the fragment arguments.
 * initView registers the list's response callback before loadData builds the request, so each
 * reply reaches responseCallback. That callback shows the content on the first reply and switches
 * to an error view while no reply so far has held items. A tap on the error view's button opens
 * the store home route.
 */
package com.heytap.store.product.productdetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.ProductConfigUtil
import com.heytap.store.product.databinding.PfProductProductDetailEmptyListFragmentBinding
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductEmptyViewModel
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.SingleRecommendEntity

class ProductEmptyFragment : StoreBaseFragment<ProductEmptyViewModel, PfProductProductDetailEmptyListFragmentBinding>() {

    private var emptyMessage = "该商品已下架，逛逛其他商品吧~"

    private var hasResponded = false
    // Becomes true once any recommendation data has been received
    private var recommendEmpty = false
    /**
     * The context may be null at first read, which leaves sectionId null; the request builders
     * then fall back to an empty string.
     */
    private val sectionIdLazy = lazy { context?.getString(R.string.pf_product_trade_error_offloading_section_id) }
    private val sectionId by sectionIdLazy

    private var skuId = ""

    companion object{
        fun newInstance(skuId: String, emptyMessage: String): ProductEmptyFragment {
            val bundle = Bundle()
            bundle.putString("empty_message", emptyMessage)
            bundle.putString("skuId", skuId)
            return ProductEmptyFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun createViewModel(): ProductEmptyViewModel {
        // The ViewModel is activity-scoped, so other fragments in the same activity share this
        // instance.
        return getActivityScopeViewModel(ProductEmptyViewModel::class.java)
    }

    private val mainViewModelLazy = lazy { getActivityScopeViewModel(ProductDetailMainViewModel::class.java) }

    val mainViewModel by mainViewModelLazy

    private val layoutIdLazy = lazy {
        R.layout.pf_product_product_detail_empty_list_fragment
    }
    override val layoutId by layoutIdLazy

    override val needLoadingView = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragmentContentView()
        // A non-empty errorMessage from the main ViewModel's current product replaces the default
        // text; a null product or a blank message keeps the default.
        emptyMessage = mainViewModel.productEntityLiveData.value?.errorMessage?.takeIf { it.isNotEmpty() } ?: "该商品已下架，逛逛其他商品吧~"
        // A missing argument leaves skuId empty, and the request is still sent.
        skuId = arguments?.getString("skuId") ?: ""
        updateStatusBarTextColor()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        stateBgColor = resources.getColor(R.color.pf_product_product_list_item_fragment_bg)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        showFragmentContentView()
        return view
    }

    private fun updateStatusBarTextColor() {
        activity?.apply {
            // When this call returns true the status bar text is set to white; otherwise it is set
            // to black.
            if (COUIDarkModeUtil.b(this)) {
                SystemUiHelper.setStatusBarTextWhite(this)
            } else {
                SystemUiHelper.setStatusBarTextBlack(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This must run after initView, because setData sends the results to the callback that
        // initView registers.
        loadData()
    }

    /**
     * hasResponded and recommendEmpty are not reset here, so a reload after a non-empty reply
     * never shows the error view.
     */
    override fun onReload() {
        loadData()
    }

    private fun showErrorView2(){
        // The button's "buttonText" action is handled by mStateClickAction, which opens the store
        // home route.
        showErrorView(StateErrorBean(emptyMessage, btnDesc = "去首页逛逛"))
    }

    private fun initView(){
        binding?.apply {
            backButton.setOnClickListener(clickListener)
            stateView.showEmptyView(StateEmptyBean(emptyMessage, R.drawable.pf_product_product_detail_has_been_removed, isFit = true))
            recommendList.setResponseCallback(responseCallback)
            recommendList.setProductCardBgColor(ContextCompat.getColor(recommendList.context, com.heytap.store.base.core.R.color.oui_color_bg_top))
            recommendList.setRecommendTitleVisible(false)
            recommendTitle?.setText(ProductConfigUtil.recommendTitleBottom2Text)
        }
    }

    private val clickListener = View.OnClickListener {
        when(it.id){
            // The back button finishes the whole host activity, not just this fragment.
            R.id.pf_product_empty_back ->{
                activity?.finish()
            }
            R.id.btn_go_main ->{
                HTAliasRouter.getInstance().navigation("shopapp://www.shop.example/app/store/index", it.context)
            }
        }
    }

    private fun loadData() {
        // In web browse mode no request is sent, so responseCallback never runs and the screen
        // stays as it was shown in onCreate.
        if(AppConfig.getInstance().webBrowseMode) return
        val recommendTabEntity = RecommendTabEntity(
            "",
            "",
            sectionId ?: "",
            goodsDetailScene,
            skuId = skuId,
            requestModuleName = "商详-下架相关推荐",
            requestModuleCode = "shangxiang_off",
            isOffSkus = true,
        )
        val reportBean = RecommendReportData(
            moduleName = "交易页面-商品下架-为你推荐",
            sectionId = sectionId ?: "",
        )
        val recommendEntity = SingleRecommendEntity(
            false,
            recommendTabEntity,
            reportBean
        )
        // This call starts the load, and the results come back through responseCallback.
        binding?.recommendList?.setData(recommendEntity)
    }

    private val responseCallback = fun (currentPage: Int, data: MutableList<RecommendProductCardInfoBean?>?) {
        if (!hasResponded) {
            hasResponded = true
            showFragmentContentView()
        }
        // The OR makes the flag sticky. For example, if page 1 returns 3 items and page 2 returns
        // none, the flag stays true and no error appears. If page 1 returns an empty or null list,
        // the flag is false and the error view is shown.
        recommendEmpty = recommendEmpty || !data.isNullOrEmpty()
        if (!recommendEmpty) {
            showErrorView2()
        }
    }

    // Always returns the fixed "go to home" action; assigned values are ignored
    override var mStateClickAction: ((type: String, text: String) -> Unit)?
        get() = { type, _ ->
            if (type == "buttonText") {
                HTAliasRouter.getInstance().navigation(
                    "shopapp://www.shop.example/app/store/index",
                    requireActivity()
                )
            }
        }
        set(value) {}
}
