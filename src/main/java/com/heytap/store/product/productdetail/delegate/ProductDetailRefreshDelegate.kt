/*
 * Connects the product detail page's refresh-related UI to its view model. Observers registered in
 * onInitialize drive three things: the live-stream button, the trade-in sticky bar at the bottom,
 * and the trade-in jump after a pre-cart step. When product data arrives, onProductDataLoaded
 * updates the header share area and the fourth tab, then flushes pending data binding. The
 * trade-in entry points are replaceable lambdas that default to manager calls. fillOrderParams
 * copies selection state from the activity-scoped selection view model into order parameters.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.adapter.holder.LiveButtonViewHolder
import com.heytap.store.product.productdetail.adapter.holder.rootContext
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getScreenSizeModel
import com.heytap.store.product.productdetail.utils.hasContent
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product.R

/**
 * 刷新代理
 */
class ProductDetailRefreshDelegate : ProductDetailBaseDelegate() {

    //以旧换新跳转
    var jumpToChangeNew: (String, String, Long?, Boolean) -> Unit = { recycleLink, skuIndex, evaluationId, isFullPrice ->
        manager.showRecycle(recycleLink, skuIndex, evaluationId, isFullPrice)
    }

    //以旧换新处理
    var changeNew: () -> Unit = {
        manager.showChangeNew()
    }

    /**
     * Created on first use, so the holder is only built when an observer or lifecycle callback
     * first touches it.
     */
    private val liveButtonViewHolder: LiveButtonViewHolder by lazy {
        LiveButtonViewHolder()
    }

    override fun onInitialize() {
        // The jump happens only when both the published SKU selection and the current trade-in
        // data are non-null; otherwise the event is dropped.
        viewModel.preInsertCartLiveData.observe(fm.viewLifecycleOwner) {
            val skuIndex = it ?: return@observe
            val trade = viewModel.changeNewLiveData.value ?: return@observe
            jumpToChangeNew(
                trade.recycleLink,
                skuIndex.skuIndex,
                skuIndex.evaluationId,
                trade.isFull
            )
        }
        // The button shows only when isLoading is exactly false and live SKU data exists; a null
        // loading value hides it. The live data is read at this moment only, so a change to it
        // alone does not update the button.
        viewModel.loadingLiveData.observe(fm.viewLifecycleOwner) { isLoading ->
            val skuLiveData = viewModel.skuLiveLiveData.value
            if (isLoading == false && skuLiveData != null) {
                liveButtonViewHolder.showButton(skuLiveData, binding)
            } else {
                liveButtonViewHolder.hide()
            }
        }
        // Every trade-in update, null included, is pushed to the bottom bar.
        viewModel.changeNewLiveData.observe(fm.viewLifecycleOwner) {
            bottomChangeNew(it)
        }
    }

    override fun onRelease() {
        liveButtonViewHolder.cancelAnimations()
    }

    override fun onPause2() {
        liveButtonViewHolder.pauseAnimations()
    }

    override fun onDestroy() {
        liveButtonViewHolder.resumeAnimations()
    }

    fun refreshCartCount() {
        viewModel.loadCartCount()
    }

    fun reloadDetail() {
        viewModel.requestDetailData()
    }

    /**
     * Always stores the bean, even null, on the bottom bar binding. Layout, listeners and colours
     * are applied only when the bean is sticky, so a non-sticky or null bean leaves the earlier
     * layout params in place.
     */
    private fun bottomChangeNew(changeNewBean: ChangeNewBean?) {
        binding.bottom.productBottomChangeNew.changeNew = changeNewBean
        //isSticky 为 true 时显示吸底条
        if (changeNewBean?.sticky == true) {
            val view = binding.bottom.productBottomChangeNew.productChangeNewLayout
            // The radius is 20dp converted with the system display density, e.g. 60px at density
            // 3.
            setRectRadius(view, 20 * Resources.getSystem().displayMetrics.density)
            //以旧换新吸底优化
            val screenSizeModel = context.getScreenSizeModel()
            //左右边距
            var sideMargin = SizeUtils.dp2px(12f)
            // Side margin is 12dp by default, 24dp for screen-size model 2, and one sixth of the
            // screen width for model 3 (e.g. 300px on an 1800px-wide screen).
            if (screenSizeModel == 2) {
                sideMargin = SizeUtils.dp2px(24f)
            }
            if (screenSizeModel == 3) {
                sideMargin = DisplayUtil.getScreenWidth(context) / 6
            }
            // Replaces the layout params entirely: full width minus the side margins, 36dp tall,
            // pinned to the bottom with a 12dp top margin and a 4dp bottom margin.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(36f))
            layoutParams.marginStart = sideMargin
            layoutParams.marginEnd = sideMargin
            layoutParams.topMargin = SizeUtils.dp2px(12f)
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.bottomMargin = SizeUtils.dp2px(4f)
            view.layoutParams = layoutParams
            //价格文案过宽时隐藏限制标签
            val currentChangeNew = binding.bottom.productBottomChangeNew.changeNew
            // Skipped when the limit tag is already flagged gone. The room left for the price is
            // screen width minus 216dp minus both side margins. At 1080px, density 3 and a 12dp
            // margin that is 1080 - 648 - 72 = 360px, so a price wider than 360px hides the tag. A
            // null price is measured as an empty string.
            if (currentChangeNew != null && !currentChangeNew.productChangeLimitIsGone) {
                val screenWidth = ContextGetterUtils.getContext().resources.displayMetrics.widthPixels
                val paint = binding.bottom.productBottomChangeNew.titleText.paint
                if (paint.measureText(binding.bottom.productBottomChangeNew.changeNew?.fullPriceText ?: "") > screenWidth - SizeUtils.dp2px(216f) - (sideMargin * 2)) {
                    binding.bottom.productBottomChangeNew.changeNew?.bottomChangeLimitIsGone = true
                    binding.bottom.productBottomChangeNew.productChangeNewLimit.visibility = View.GONE
                }
            }

            //关闭事件
            binding.bottom.productBottomChangeNew.productChangeClose.setFastClickListener {
                // Notifies the view model, then clears sticky on the captured bean and reassigns
                // it so the binding re-evaluates with the new flag.
                viewModel.closeTradeInCard()
                changeNewBean.sticky = false
                binding.bottom.productBottomChangeNew.changeNew = changeNewBean
            }
            //点击事件
            binding.bottom.productBottomChangeNew.productChangeNewLayout.setFastClickListener {
                // Login comes first; the trade-in handler and the click report run only inside the
                // login callback.
                loginWithCallbacks(needLogin = true, onLogin = {
                    changeNew()
                    //事件埋点
                    ProductDetailDataReport.reportBottomElementClick("以旧换新", "吸底条", "")
                })
            }
            //配色
            binding.bottom.productBottomChangeNew.apply {
                // Texts and colours come from global config keys and fall back to the given
                // resources; each colour lookup takes a day key and a night key.
                val childTag = ProductGlobalConfigViewModel
                //获取文案
                val productDetailChangeNewLimit = childTag.getStringConfigRes(context, "PRODUCT_BOTTOM_CHANGE_NEW_LIMIT_TEXT", R.string.pf_product_change_new_limit_text)
                productChangeNewLimit.text = productDetailChangeNewLimit
                //颜色
                val productBottomChangeNewLimitColor = childTag.getColorByMode(
                    this.rootContext,
                    "PRODUCT_BOTTOM_CHANGE_NEW_LIMIT_COLOR",
                    "PRODUCT_BOTTOM_CHANGE_NEW_LIMIT_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
                // The limit tag colour is resolved with the binding's root context, while the
                // other colours use the delegate context.
                productChangeNewLimit.setTextColor(productBottomChangeNewLimitColor)
                //获取文案
                val productDetailChangeNew = childTag.getStringConfigRes(context, "PRODUCT_BOTTOM_CHANGE_NEW_TEXT", R.string.pf_product_change_new_text)
                subtitleText.text = productDetailChangeNew
                val productBottomChangeNewTextColor = childTag.getColorByMode(
                    context,
                    "PRODUCT_BOTTOM_CHANGE_NEW_TEXT_COLOR",
                    "PRODUCT_BOTTOM_CHANGE_NEW_TEXT_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_information_normal
                )
                subtitleText.setTextColor(productBottomChangeNewTextColor)
                val productBottomChangeNewPriceColor = childTag.getColorByMode(
                    context,
                    "PRODUCT_BOTTOM_CHANGE_NEW_PRICE_COLOR",
                    "PRODUCT_BOTTOM_CHANGE_NEW_PRICE_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_information_normal
                )
                titleText.setTextColor(productBottomChangeNewPriceColor)
                val productBottomChangeNewBgColor = childTag.getColorByMode(
                    context,
                    "PRODUCT_BOTTOM_CHANGE_NEW_BG_COLOR",
                    "PRODUCT_BOTTOM_CHANGE_NEW_BG_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_information_focus
                )
                background.setBackgroundColor(productBottomChangeNewBgColor)
            }
        }
    }

    /**
     * Reads from the activity-scoped SelectProductViewModel, a different instance from this
     * delegate's viewModel, which is used only for the suits body. The SKU is set to null, and
     * quantity falls back to "1" when none is set.
     */
    fun fillOrderParams(paramsData: OrderParamsData) {
        val viewModel = fm.getActivityScopeViewModel(SelectProductViewModel::class.java)
        paramsData.setSku(null) //sku
        paramsData.setQuantity(viewModel.quantity.value?.toString() ?: "1") //数量
        paramsData.setInsuranceParams(viewModel.buildInsuranceParams()) //保险参数
        paramsData.setSuitsBodyJson(this.viewModel.buildSuitsBodyJson()) //套餐侧参数
        paramsData.setChangeNewBrand(adapter.getChangeNewBrand()) //以旧换新检测品牌
        paramsData.setTitle(viewModel.title.value)
    }

    /**
     * 是否存在新人版活动
     */
    fun reloadIfNewPeopleOffer() {
        // One-shot: reloads once and clears the flag, so later calls do nothing until the flag is
        // set again.
        if (this.viewModel.isNewPeopleOffer) {
            reloadDetail()
            this.viewModel.isNewPeopleOffer = false
        }
    }

    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        updateShareButton(data)
        updateTabs(data)
        // Applies the binding changes immediately instead of waiting for the next scheduled
        // binding pass.
        binding.executePendingBindings()
    }

    /**
     * Only the tab at index 3 changes. It is labelled "参数" when the detail list has content,
     * otherwise "推荐" if recommendations are enabled, otherwise it is removed when more than three
     * tabs exist.
     */
    private fun updateTabs(data: ProductDetailDataBean) {
        val tabLayout = binding.header.tabLayout
        //底部详情tab
        if (hasContent(data.productDetailListBean)) {
            tabLayout.getTabAt(3)?.text = "参数"
        } else {
            if (viewModel.isRecommendEnabled()) {
                tabLayout.getTabAt(3)?.text = "推荐"
            } else if (tabLayout.getTabCount() > 3) {
                //删除该tab
                tabLayout.removeTabAt(3)
            }
        }
    }

    private fun updateShareButton(data: ProductDetailDataBean) {
        // There are three states. With sharing off or an integral id present, both the share icon
        // and the header are hidden. With sharing on and no rebate id, only the plain share icon
        // shows. With a rebate id, the rebate header shows instead.
        if (!viewModel.hasIntegralId() && data.shareData?.shareSwitch == true && data.shareData != null) {
            if (data.shareData?.rebateId == null) {
                val shareImage = binding.header.shareImage
                shareImage.visibility = View.VISIBLE
                val header = binding.header.headerLayout
                header.visibility = View.GONE
            } else {
                val shareImage = binding.header.shareImage
                shareImage.visibility = View.GONE
                val header = binding.header.headerLayout
                header.visibility = View.VISIBLE
                val titleText = binding.header.titleText
                // Falls back to "分享赚" when the button text is null or empty.
                titleText.text = if (TextUtils.isEmpty(data.shareData?.buttonText)) "分享赚" else data.shareData?.buttonText
                // With no animation URL, the static icon shows, loaded from the remote icon URL if
                // present and otherwise from the bundled drawable. With a URL, the Lottie view
                // replaces the icon.
                if (TextUtils.isEmpty(data.shareData?.jsonUrl)) {
                    binding.header.lottieView.visibility = View.GONE
                    val iconImage = binding.header.pfProductProductDetailShareRebateImg
                    iconImage.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(data.shareData?.shareIconUrl)) {
                        val iconImage = binding.header.pfProductProductDetailShareRebateImg
                        iconImage.setImageResource(R.drawable.pf_product_product_detail_toolbar_share_icon)
                    } else {
                        val shareData = data.shareData?.shareIconUrl
                        ImageLoader.loadImage(shareData ?: "", binding.header.pfProductProductDetailShareRebateImg)
                    }
                } else {
                    val lottieView = binding.header.lottieView
                    lottieView.setFailureListener {
                        // 动画加载失败时忽略
                    }
                    // A running animation is cancelled before the new URL is set; the new one then
                    // loops without end.
                    if (lottieView.isAnimating) {
                        binding.header.lottieView.cancelAnimation()
                    }
                    binding.header.lottieView.visibility = View.VISIBLE
                    binding.header.lottieView.setAnimationFromUrl(data.shareData?.jsonUrl)
                    binding.header.lottieView.loop(true)
                    binding.header.lottieView.playAnimation()
                    val iconImage = binding.header.pfProductProductDetailShareRebateImg
                    iconImage.visibility = View.GONE
                }
            }
        } else {
            val shareImage = binding.header.shareImage
            shareImage.visibility = View.GONE
            val header = binding.header.headerLayout
            header.visibility = View.GONE
        }
    }

}
