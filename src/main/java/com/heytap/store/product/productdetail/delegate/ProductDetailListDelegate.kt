/*
 * Builds the product detail page's card list and keeps it current. Each time product data arrives,
 * onProductDataLoaded clears the adapter's state and assembles an ordered list of view holders. It
 * starts view-model requests as it goes, then hands the whole list to the adapter in one call. The
 * results of those requests come back through LiveData observers that onInitialize registers, and
 * each observer pushes its piece into the adapter. Click listeners held as fields route card
 * actions to manager, and the three public setters pass choices made in selection dialogs on to
 * the adapter.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.adapter.holder.ADiscountLabelHelper
import com.heytap.store.product.productdetail.adapter.holder.AExtendInfoHelper
import com.heytap.store.product.productdetail.adapter.holder.AProductIntroduceHelper
import com.heytap.store.product.productdetail.adapter.holder.ASellingPointHelper
import com.heytap.store.product.productdetail.adapter.holder.AddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomMarginViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DeliveryViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DiscountLabelViewHolder
import com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder
import com.heytap.store.product.productdetail.adapter.holder.LaserPersonalViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailTopViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceDescriptionViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewHolder
import com.heytap.store.product.productdetail.data.GoodsParamBean
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.AddBuyBean
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.buildViewHolders
import com.heytap.store.product.productdetail.utils.hasProductsOrSpecs
import com.heytap.store.product.productdetail.utils.requestLocation
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product_support.util.requestLogin
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * manager, viewModel, adapter and fm are not declared in this class. Every listener below is a
 * lambda field, so each card built in onProductDataLoaded receives the same instance.
 */
class ProductDetailListDelegate : ProductDetailBaseDelegate() {
    /**
     * Passed to EvaluationViewHolder as showCommentListener; it forwards both the page and the tag
     * id unchanged to manager.openCommentDetail.
     */
    private val commentListener: (String, String) -> Unit = { commentDetailPage, tagId ->
        //评论列表
        manager.openCommentDetail(commentDetailPage, tagId)
    }
    /**
     * Passed to EvaluationViewHolder as imageClickListener, so tapping a comment image opens it
     * through manager.showLargeImg.
     */
    private val commentImageClickListener: (CommentImgBean) -> Unit = {
        //评价查看图片
        manager.showLargeImg(it)
    }
    /**
     * Shared by both top-card variants: ProductDetailTopViewHolder gets it as refreshProductDetail
     * and PriceBarViewHolder gets it as productRefresh.
     */
    private val refreshListener: () -> Unit = { //刷新
        manager.refreshViews()
    }
    /**
     * The Int goes straight to manager.onWeakTypeChanged; the service card passes 0 and the laser
     * personal card passes 3.
     */
    private val selectDialogListener: (Int) -> Unit = {//选择弹窗
        manager.onWeakTypeChanged(it)
    }
    /**
     * Given to ProductServiceDescriptionViewHolder as its showDialog action.
     */
    private val servicesDialogListener: () -> Unit = {//服务弹窗
        manager.showDialog()
    }
    /**
     * Set as the parameter-entry click action in both selling-point variants; all it does is call
     * manager.scrollToTop.
     */
    private val scrollParamListener: () -> Unit = {//配置参数
        manager.scrollToTop()
    }
    /**
     * loginWithCallbacks picks one of two paths. onLogin opens address editing; onUnLogin asks for
     * login and calls viewModel.requestDelivery after it.
     */
    private val deliveryAddressListener: () -> Unit = {//配送地址
        loginWithCallbacks(
            needLogin = false,
            onLogin = { manager.openAddressEdit() },
            onUnLogin = { requestLogin(true, { viewModel.requestDelivery() }) },
        )
    }
    /**
     * Used as the VIP callback in both discount-label variants; it calls manager.hideDialog.
     */
    private val vipDialogListener: () -> Unit = {//VIP弹窗
        manager.hideDialog()
    }
    /**
     * The Int is a dialog position passed to manager.showDialogAt; the legacy price-bar click
     * passes 1.
     */
    private val preferentialDialogListener: (Int) -> Unit = {//优惠弹窗
        manager.showDialogAt(it)
    }
    private val changeNewListener: () -> Unit = { //以旧换新
        manager.showChangeNew()
    }

    /**
     * Builds the query for viewModel.loadJsdShopDetailList from the result of requestLocation.
     */
    private fun loadLocationInfo() {
        requestLocation {
            // Skips the request when the activity is finishing. If activity is null, the
            // comparison is false and the request still goes out.
            if (fm.activity?.isFinishing == true) {
                return@requestLocation
            }
            val paramMap = hashMapOf<String, String>()
            // With a null location the map holds only skuId and size "1"; coordinates are written
            // with toString, and a missing province or city becomes an empty string.
            it?.let { locationInfo ->
                paramMap["lng"] = locationInfo.longitude.toString()
                paramMap["province"] = locationInfo.province.orEmpty()
                paramMap["city"] = locationInfo.city.orEmpty()
                paramMap["lat"] = locationInfo.latitude.toString()
            }
            paramMap["skuId"] = viewModel.skuId
            paramMap["size"] = "1"
            // 请求位置相关信息
            viewModel.loadJsdShopDetailList(paramMap)
        }
    }

    /**
     * Observers are bound to fm.viewLifecycleOwner, so they stop when the fragment's view is
     * destroyed. They are registered once, from onInitialize.
     */
    private fun observeLiveData() {
        // The first three observers ignore null values. The rest pass whatever they receive, null
        // included, on to the adapter.
        viewModel.newPeopleLiveData.observe(fm.viewLifecycleOwner) {
            if (it == null) return@observe
            adapter.updateNewPeople(it)
        }
        viewModel.rankingLiveData.observe(fm.viewLifecycleOwner) {
            if (it == null) return@observe
            adapter.updateRanking(it)
        }
        viewModel.deliveryLiveData.observe(fm.viewLifecycleOwner) {
            if (it == null) return@observe
            adapter.updateDelivery(it)
        }
        viewModel.changeNewLiveData.observe(fm.viewLifecycleOwner) {
            adapter.updateChangeNew(it)
        }
        viewModel.jsdShopLiveData.observe(fm.viewLifecycleOwner) {
            adapter.updateShopBean(it)
        }
        // filterNotNull drops null entries; a null list stays null because of the safe call.
        viewModel.navigationDetailsLiveData.observe(fm.viewLifecycleOwner) {//参数对比
            adapter.updateNavigation(it?.filterNotNull())
        }
        viewModel.evaluationLiveData.observe(fm.viewLifecycleOwner) {//评论
            adapter.updateEvaluation(it)
        }
        viewModel.recommendLiveData.observe(fm.viewLifecycleOwner) {//推荐
            adapter.updateRecommendForYou(it?.filterNotNull())
        }
        viewModel.productAdLiveData.observe(fm.viewLifecycleOwner) {//广告
            adapter.updateAdvertise(it)
        }
    }

    /**
     * Fetches the information flow for the given spu id and adds it to the list. The list has
     * already been replaced by the time this runs.
     */
    private fun loadArticles(spuId: String) {
        val iContentService = HTAliasRouter.Companion.getInstance().getService(IContentService::class.java)
        // Without a registered IContentService there is no request and no article card.
        if (iContentService == null) return
        // The Disposable from onSubscribe is not kept.
        iContentService.requestInformationFlow(spuId, object : Observer<InformationFlow<Articles>> {
            override fun onSubscribe(d: Disposable) {
            }

            // Only a flow with at least one article reaches the adapter. Empty or null article
            // lists are dropped here.
            override fun onNext(t: InformationFlow<Articles>) {
                if (!t.articles.isNullOrEmpty()) {
                    adapter.updateInformationFlow(t)
                }
            }

            // Errors and completion are ignored, so a failed request leaves the list unchanged.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Registers the LiveData observers; the updates in observeLiveData depend on this having run
     * before data loads.
     */
    override fun onInitialize() {
        observeLiveData()
    }

    /**
     * The order of dataList.add calls is the order of the cards on screen. resetState and
     * setProductDetail run before any holder is built. Several holders trigger viewModel loads
     * while they are configured, and the results come back through the observers in
     * observeLiveData.
     */
    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        //重置状态
        adapter.resetState()
        //设置基础数据
        adapter.setProductDetail(data)
        //列表卡片
        val dataList = mutableListOf<ViewHolderProxy>()
        // Only an explicit true picks the combined top card; false or null takes the separate-card
        // branch below.
        if (data.priceBarAbSwitch == true) {
            //顶部模块
            dataList.add(ProductDetailTopViewHolder().apply {
                refreshProductDetail = refreshListener //刷新
                priceBarModel = data.priceBarModel //顶部信息
                aExtendInfoHelper = AExtendInfoHelper().also {//贴标标题
                    it.extendInfo = data.extendInfo
                }
                aDiscountLabelHelper = ADiscountLabelHelper().also {//底部优惠
                    it.discountLabelBean = data.productDetailListBean.discountLabelBean
                    it.vipDialogFragment = vipDialogListener
                    it.preferentialDialogFragment = preferentialDialogListener
                    // Tapping the button sets viewModel.isNewPeopleOffer; the other branch does
                    // the same through blackCardButtonCallback.
                    it.clickHeyTapButton = {
                        viewModel.isNewPeopleOffer = true
                    }
                }
                aProductIntroduceHelper = AProductIntroduceHelper().also {//商品介绍
                    // Each call of onProductDataLoaded builds new helper and holder instances, so
                    // the exposure flags below start out false again on every reload.
                    it.goodsParamBean = GoodsParamBean(data.goodsDetailForm)
                    //初始化曝光埋点记录
                    it.firstExposed = false
                    // loading is true for products that have an integral id.
                    it.loading = viewModel.hasIntegralId()
                    // True only when sellParameters is non-null and non-empty; a null
                    // goodsDetailForm yields false.
                    it.loadingFinished = !data.goodsDetailForm?.sellParameters.isNullOrEmpty()
                    // loadParamsComparison runs in both branches while the introduction card is
                    // being configured.
                    viewModel.loadParamsComparison()
                    it.introduceClickAction = { url ->
                        viewModel.tipLiveData.postValue(url)
                    }
                }
                // In this branch the selling-point helper is always created, even with no sell
                // parameters; sellParams then becomes an empty list.
                aSellingPointHelper = ASellingPointHelper().also {//销售参数
                    //初始化曝光埋点记录
                    it.topExposed = false
                    //设置是否显示更多参数
                    if (hasProductsOrSpecs(data.productDetailListBean)) {
                        // Only ever set to true here; otherwise the helper keeps its default.
                        it.showParamEntry = true
                    }
                    // 获取销售参数列表（安全处理可能的空值）
                    it.sellParams =
                        data.goodsDetailForm?.sellParameters?.toMutableList() ?: mutableListOf()
                    //查看参数列表入口点击处理
                    it.scrollParamAction = scrollParamListener
                }
            })
        } else {
            // Separate-card layout: price bar, then optional label, discount, introduction and
            // selling-point cards.
            dataList.add(PriceBarViewHolder().apply {
                entity = data.priceBarEntity //顶部信息
                //刷新按钮
                productRefresh = refreshListener //刷新
                // Reports the click first, then opens the preferential dialog at position 1.
                clickPrice = { //顶部点击到手价打开弹窗
                    ProductDetailDataReport.reportProductClick("到手价点击")
                    preferentialDialogListener.invoke(1)
                }
            })
            //贴标标题
            data.extendInfo?.let {
                // The label card is added only when extendInfo is non-null.
                dataList.add(ExtendInfoViewHolder().apply {
                    productExtendInfo = it
                })
            }
            //底部优惠
            data.productDetailListBean.discountLabelBean?.let { discountLabelBean ->
                dataList.add(DiscountLabelViewHolder().apply {
                    this.discountLabelBean = discountLabelBean
                    //设置VIP点击事件
                    this.vipCallback = vipDialogListener
                    //优惠点击
                    this.preferentialCallback = preferentialDialogListener
                    this.blackCardButtonCallback = {
                        viewModel.isNewPeopleOffer = true
                    }
                })
            }
            //商品介绍
            dataList.add(ProductIntroduceViewHolder(
                GoodsParamBean(data.goodsDetailForm),
                viewModel).apply {
                // These three mirror firstExposed, loading and loadingFinished on the combined
                // card's introduction helper.
                firstExposureSent = false
                sameSeriesLoaded = viewModel.hasIntegralId()
                navigationExpanded = !data.goodsDetailForm?.sellParameters.isNullOrEmpty()
                //在这里进行参数对比接口请求
                viewModel.loadParamsComparison()
            })
            //销售参数
            data.goodsDetailForm?.let { goodsDetailForm ->
                val sellParameters = goodsDetailForm.sellParameters
                // With no sell parameters the selling-point card is left out entirely, unlike the
                // combined branch.
                if (sellParameters.isNullOrEmpty()) return@let
                dataList.add(SellingPointViewHolder().apply {
                    exposureReported = false //初始化曝光埋点记录
                    //设置是否显示更多参数

                    if (hasProductsOrSpecs(data.productDetailListBean)) {
                        hasMoreParams = true
                    }

                    // Copies the parameters into a new mutable list for the holder.
                    sellParams = sellParameters.toMutableList()
                    //查看参数列表入口点击处理
                    scrollProductParam = {
                        scrollParamListener()
                    }
                })
            }
        }
        //服务信息
        dataList.add(ProductServiceViewHolder().apply {
            // The service card starts collapsed.
            expanded = false
            data.goodsDetailForm?.let {
                // Takes the first SKU item whose skuId equals the view model's; if none matches,
                // the five keys keep their defaults.
                it.attributes?.skuItems?.firstOrNull { skuItem ->
                    skuItem.skuId == viewModel.skuId
                }?.let { skuItem ->
                    serviceBean.skuKey1 = skuItem.key1.orEmpty()
                    // A null key becomes an empty string.
                    serviceBean.skuKey2 = skuItem.key2.orEmpty()
                    serviceBean.skuKey3 = skuItem.key3.orEmpty()
                    serviceBean.skuKey4 = skuItem.key4.orEmpty()
                    serviceBean.skuKey5 = skuItem.key5.orEmpty()
                }
            }
            data.goodsDetailForm?.attributesColorParams?.let {
                // Keeps one colour URL per colour param, in order, with null URLs turned into
                // empty strings.
                serviceBean.attributesColorParams = it.map { colorParam ->
                    colorParam.colorUrl.orEmpty()
                }
            }
            // True only when serviceForm is non-null and non-empty; hasPromo follows the same rule
            // for suits.
            serviceBean.hasService = !data.goodsDetailForm?.serviceForm.isNullOrEmpty()
            serviceBean.hasPromo = !data.selectProductDialogBean.suits.isNullOrEmpty()
            showDialog = {
                selectDialogListener(0)
            }
        })
        //非积分加购商品显示以旧换新
        if (!viewModel.hasIntegralId()) {
            //全局配置开关
            if (ProductGlobalConfigViewModel.getSwitchConfig(
                    "SHOW_CHANGE_NEW_ENTRY", true
                )
            ) {
                // The card is added only when the global switch is on, defaulting to true.
                // loadOldSkuInfo still runs whenever the product has no integral id.
                dataList.add(ChangeNewViewHolder().apply {
                    isChangeNew = false
                    productChangeNew = {
                        changeNewListener()
                    }
                })
            }
            //请求以旧换新
            viewModel.loadOldSkuInfo()
        }
        //物流信息
        dataList.add(
            DeliveryViewHolder().apply {
                // 请求物流信息
                viewModel.requestDelivery(true)
                // requestDelivery(true) has already been fired while this holder was built; its
                // result arrives through the deliveryLiveData observer.
                isCombineCard = false
                showDialog = {
                    deliveryAddressListener()
                }
            })
        //激光字logo
        data.goodsDetailForm?.laserPersonal?.let { laserPersonal ->
            dataList.add(LaserPersonalViewHolder().apply {
                // The card exists only when goodsDetailForm.laserPersonal is non-null, and
                // adapter.setLoading below takes the same condition.
                this.laserPersonal = laserPersonal
                // Reports the click, then opens the selection dialog with weak type 3.
                showDialogListener = {
                    ProductDetailDataReport.reportProductClick(
                        module = "拉起选择浮层",
                        attach = "镭雕定制"
                    )
                    selectDialogListener(3)
                }
            })
        }
        //激光刻字加载状态
        adapter.setLoading(data.goodsDetailForm?.laserPersonal != null)
        //服务描述
        data.goodsDetailForm?.vipSerForm?.let {
            // Added when either name list has entries; with both null or empty there is no card.
            if (!it.nameList.isNullOrEmpty() || !it.serviceNameList.isNullOrEmpty()) {
                dataList.add(ProductServiceDescriptionViewHolder().apply {
                    // 设置服务表单信息
                    serviceForm = it
                    showDialog = {
                        servicesDialogListener()
                    }
                })
            }
        }
        //热销排行
        if (!viewModel.hasIntegralId()) {
            // Added as an empty card; loadRankingDetail fills it later through rankingLiveData.
            dataList.add(RankingViewHolder())
            //请求热销数据
            viewModel.loadRankingDetail()
        }
        //加购礼包
        data.goodsDetailForm?.packageList?.takeIf { it.isNotEmpty() }?.let {
            // Only a non-empty packageList adds the card; a missing totalSaveMoney becomes 0.0.
            dataList.add(AddBuyViewHolder().apply {
                entity = AddBuyBean(
                    data.goodsDetailForm?.totalSaveMoney ?: 0.0,
                    it
                )
            })
        }
        //用户评价
        dataList.add(
            EvaluationViewHolder().apply {
                // Evaluation content is not set here; loadEvaluation below fills it through
                // evaluationLiveData.
                imageClickListener = commentImageClickListener
                showCommentListener = commentListener
            })
        //请求用户评价
        viewModel.loadEvaluation()
        // isRecommendEnabled is checked again for the bottom section, so the upper and lower
        // recommendation cards appear or disappear together as long as it gives the same answer
        // both times.
        if (viewModel.isRecommendEnabled()) {
            //为你推荐
            dataList.add(RecommendForYouViewHolder().apply {
                // addDetail gets the sku id and attach gets the spu id string.
                addDetail = viewModel.skuId
                attach = viewModel.getSpuIdString()
            })
            viewModel.loadRecommendProducts()
        }
        //广告
        dataList.add(ProductAdvertiseViewHolder())
        // The advertise card is always added; its content arrives through productAdLiveData.
        viewModel.loadProductAd()
        //推荐返利
        if (AppConfig.getInstance().recommendRebateSwitch) {
            // The rebate request depends on the AppConfig switch and adds no holder here.
            viewModel.loadRecommendRebate()
        }
        //商品详情
        dataList.addAll(
            data.productDetailListBean.detailResources.map { detail ->
                ProductDetailsViewHolder.create(
                    detail,
                    detail.index
                )
            }
        )
        // Holders built by buildViewHolders go between the detail-resource holders and the
        // purchase-note holders.
        dataList.addAll(data.productDetailListBean.buildViewHolders())
        //规格
        dataList.addAll(
            data.productDetailListBean.purchaseNotes.map { detail ->
                ProductDetailsViewHolder.create(
                    detail,
                    detail.index
                )
            })
        //底部推荐标题
        if (viewModel.isRecommendEnabled()) {
            // With recommendations enabled the list ends with a title and a recommend card;
            // otherwise BottomMarginViewHolder is the last card.
            dataList.add(BottomRecommendTitleViewHolder())
            //底部推荐
            dataList.add(BottomRecommendViewHolder().apply {
                // tabId gets the sku id and tabName gets the spu id string.
                tabId = viewModel.skuId
                tabName = viewModel.getSpuIdString()
            })
        } else {
            dataList.add(BottomMarginViewHolder())
        }
        // Replaces the adapter's whole list in one call; refreshVideoHolders runs only after the
        // new holders are in place.
        adapter.replaceData(dataList)
        adapter.refreshVideoHolders()
        //资讯
        loadArticles(viewModel.getSpuIdString())
        //黑卡权益开通引导入口-查询
        data.productDetailListBean.discountLabelBean?.blackCardShowInfo?.let {
            // Sends one exposure report per data load whenever blackCardShowInfo is present, with
            // an empty attach if showText is null.
            ProductDetailDataReport.reportProductExposure(
                module = "黑卡权益开通引导入口",
                attach = it.showText.orEmpty(),
                dot_type = "黑卡权益",
                dot_number = "0"
            )
        }

    }

    /**
     * Passes the selected quantity index on to the adapter.
     */
    fun setSelectedIndex(index: Int) {
        adapter.updateQuantity(index)
    }

    /**
     * Passes the selected service label on to the adapter.
     */
    fun setSelectedValue(value: String) {
        adapter.updateServiceLabel(value)
    }

    /**
     * Passes the full list of selected service tags on to the adapter.
     */
    fun setSelectedValues(value: List<String>) {
        adapter.updateServiceTags(value)
    }


}
