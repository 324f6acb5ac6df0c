/*
 * Drives the product detail screen's view from network results. Each request method hands a
 * HttpResultSubscriber to ProductModel or CustomRecommendModel, and only non-null results reach
 * the view, through getMvpView()?. so nothing happens once the view is gone. Failures either go to
 * a view error callback, show a toast, or are only logged, depending on the method. The presenter
 * also keeps the paging state for the bottom recommendation list, the current share poster dialog
 * with its source tag, and a recommendation flag that is read once at construction.
 */
package com.oppo.store.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.WindowManager
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.platform.share.NativePosterDialog
import com.heytap.store.platform.share.OnPosterItemClickListener
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.model.CustomRecommendModel
import com.oppo.store.model.ProductModel
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.TypeCount
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.OrderCartInsertForm
import com.oppo.store.protobuf.productdetail.PingouQuickInfo
import com.oppo.store.protobuf.productdetail.SeckillStockFlashForm
import com.oppo.store.protobuf.productdetail.SkuLive
import com.oppo.store.share.R
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.readystatesoftware.systembartint.SystemBarTintManager

private const val TAG = "ProductPresenter"

class ProductPresenter : BaseMvpPresenter<IProductContact.View>(),
        IProductContact.Presenter {

    /**
     * Label printed on the share poster; it outlives each dialog and is replaced only by a
     * non-empty label in showNativePosterDialog or by updateSourceTag.
     */
    private var sourceTag: String? = null
    /**
     * Holds only the most recently shown poster dialog, because every showNativePosterDialog call
     * replaces it.
     */
    private var posterDialog: NativePosterDialog? = null
    private var shareModel: ShareModel? = null
    /**
     * Paging state for shareProduct: it becomes true only when the last page came back full, and
     * false after any failure.
     */
    private var hasMore = false

    private val productModel: ProductModel
    private val recommendModel: CustomRecommendModel
    private val customRecommendEnabled: Boolean
    // 接口返回的商品组
    private var productGroups = ArrayList<List<ProductInfosBean>>()

    /**
     * Next page to request; starts at 1 and advances only after a successful page load.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Collects the items of every loaded page in request order; nothing in this class clears it.
     */
    private val goodsList = ArrayList<ProductInfosBean>()

    init {
        productModel = ProductModel()
        recommendModel = CustomRecommendModel()
        // Read a single time here, so isAvailable keeps returning this value for the presenter's
        // whole lifetime.
        customRecommendEnabled = CustomRecommendModel.redirected()
    }

    fun getGoodsList() : ArrayList<ProductInfosBean> {
        return goodsList
    }

    fun isHasMore() : Boolean {
        return hasMore
    }

    fun getPage() : Int {
        return page
    }

    fun getPageSize() : Int {
        return pageSize
    }

    fun getShareModel() : ShareModel? {
        return shareModel
    }

    fun initShareModel(activity: Activity) {
        shareModel = ShareModel(activity)
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setShareModel(shareModel: ShareModel?) {
        this.shareModel = shareModel
    }

    fun applyStatusBarStyle(activity: Activity, systemBarTintManager: SystemBarTintManager, alpha: Float) {
        val os = DeviceInfoUtil.getColorOSVersion()
        systemBarTintManager.m(true)
        systemBarTintManager.h(false)
        systemBarTintManager.j(alpha)
        // ColorOS 6 or later also gets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs
        // before a statusBarColor value takes effect.
        if (os >= 6) {
            systemBarTintManager.n(R.color.base_state_text_white_color)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            systemBarTintManager.n(R.color.base_state_text_black_color)
        }
        // Alpha is expected in 0..1 and becomes the colour's alpha byte over black in dark mode or
        // white otherwise; for example, 0.5 gives 127 because toInt truncates 127.5.
        if (NearDarkModeUtil.isDarkModeEnabled(activity)) {
            activity.window.statusBarColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
        } else {
            activity.window.statusBarColor = Color.argb((alpha * 255).toInt(), 255, 255, 255)
        }
    }

    fun showNativePosterDialog(context: Context, shareModel: ShareModel, isFirstExpose: Boolean, sourceSubjectLabel: String?, data: GoodsDetailForm?) {
        // An empty or null label leaves the previous tag in place, so a label set earlier carries
        // over to the next poster.
        if (!TextUtils.isEmpty(sourceSubjectLabel)) {
            sourceTag = sourceSubjectLabel
        }
        // A null price makes toString yield null, which isEmpty treats as empty and turns into "",
        // so the !! only runs when a price exists.
        val sellPrice: String = if (!TextUtils.isEmpty(data?.priceTag?.price?.toString())) {
            DecimalFormatUtils.toPrice(data?.priceTag?.price!!)
        } else {
            ""
        }

        val price: String? = if (!TextUtils.isEmpty(data?.priceTag?.originalPrice?.toString())) {
            DecimalFormatUtils.toPrice(data?.priceTag?.originalPrice!!)
        } else {
            null
        }

        // Each call builds a new dialog, and its share listener returns false for a null share
        // bean instead of calling the share model.
        posterDialog = NativePosterDialog(context)
        // 标签 92 以类型 2 分享，其余以类型 1 分享
        posterDialog?.setOnShareClick(OnPosterItemClickListener { shareType, shareBean ->
            if (shareBean == null) false else shareModel.y(if (shareType == 92) 2 else 1, shareBean)
        })
        posterDialog?.show()
        // The URL falls back to an empty string, while logo, referrer name and product name may
        // pass through as null.
        posterDialog?.M(data?.referer?.referLogo, data?.referer?.referName, data?.url ?: "", data?.name, sellPrice, sourceTag)
    }

    fun updateSourceTag(sourceTag: String?) {
        this.sourceTag = sourceTag
        // Before any poster has been shown the tag is only stored, and it is used when the next
        // poster opens.
        posterDialog?.N(sourceTag)
    }

    override fun openDetail(skuId: String, spuId: String) {

    }

    override fun addToCart(skuId: String, secKillRoundId: String, cfId: String) {

    }

    override fun submitParams(map: Map<String, String>) {

    }

    /**
     * Sends the map through submitCartInsert; a success goes to showOrderCartResult, and a failure
     * runs the base handling before it reaches onPriceError.
     */
    override fun reportExtras(map: Map<String, String>) {
        productModel.submitCartInsert(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onSuccess(orderCartInsertForm: OrderCartInsertForm?) {
                if (orderCartInsertForm != null) getMvpView()?.showOrderCartResult(orderCartInsertForm)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onPriceError(e)
            }
        })
    }

    /**
     * Passes both ids to bindCoupons and returns position with the result so the view knows which
     * item triggered it; failures get only the base subscriber handling.
     */
    override fun trackPageEvent(couponsActivityId: String, couponMid: String, position: Int) {
        productModel.bindCoupons(couponsActivityId, couponMid, object : HttpResultSubscriber<Operation>() {
            override fun onSuccess(operation: Operation?) {
                if (operation != null) getMvpView()?.showOperationResult(operation, position)
            }
        })
    }

    /**
     * On failure the toast uses the application context instead of the view, so it still appears
     * after the view has detached.
     */
    override fun reportDetails(map: Map<String, String>) {
        productModel.addToCart(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onSuccess(orderCartInsertForm: OrderCartInsertForm?) {
                if (orderCartInsertForm != null) getMvpView()?.showCartInsertResult(orderCartInsertForm)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                ToastUtil.show(ContextGetter.getContext(), "请检查网络后重试")
            }
        })
    }

    override fun submitDetails(map: Map<String, String>) {

    }

    override fun favorite(skuId: String) {

    }

    override fun unfavorite(spuId: String) {

    }

    override fun removeItem(spu: String) {

    }

    /**
     * Failures from querySkuByType are reported as cart errors through onCartError.
     */
    override fun queryProductInfo(skuId: String, type: String) {
        productModel.querySkuByType(skuId, type, object : HttpResultSubscriber<Operation>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onCartError(e)
            }

            override fun onSuccess(operation: Operation?) {
                if (operation != null) getMvpView()?.showOperation(operation)
            }
        })
    }

    /**
     * Fetches the cart count through the token-based request; failures get only the base
     * subscriber handling.
     */
    override fun refreshData() {
        productModel.loadCartCountWithToken(object : HttpResultSubscriber<TypeCount>() {
            override fun onSuccess(typeCount: TypeCount?) {
                if (typeCount != null) getMvpView()?.showTypeCount(typeCount)
            }
        })
    }

    /**
     * A non-null SkuLive is logged before the view displays it.
     */
    override fun selectSku(skuid: String) {
        productModel.loadSkuLive(skuid, object : HttpResultSubscriber<SkuLive>() {
            override fun onSuccess(skuLive: SkuLive?) {
                if (skuLive != null) {
                    LogUtils.d(TAG, "requestData: $skuLive ")
                    getMvpView()?.showSkuLive(skuLive)
                }
            }
        })
    }

    override fun isAvailable(): Boolean {
        return customRecommendEnabled
    }

    /**
     * Failures reuse onPriceError, the same callback that reportExtras uses.
     */
    override fun loadCoupons(skuid: String) {
        productModel.loadPingouQuickInfo(skuid, object : HttpResultSubscriber<PingouQuickInfo>() {
            override fun onSuccess(pingouQuickInfo: PingouQuickInfo?) {
                if (pingouQuickInfo != null) getMvpView()?.showPingouInfo(pingouQuickInfo)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onPriceError(e)
            }
        })
    }

    /**
     * Fires reportShareResult with no subscriber, so nothing from this call reaches the view.
     */
    override fun loadMore() {
        productModel.reportShareResult()
    }

    override fun collectCoupon(skuId: String, secKillRoundId: String) {
        productModel.loadSeckillStockFlash(skuId, secKillRoundId, object : HttpResultSubscriber<SeckillStockFlashForm>() {
            override fun onSuccess(seckillStockFlashForm: SeckillStockFlashForm?) {
                if (seckillStockFlashForm != null) getMvpView()?.showSeckillStock(seckillStockFlashForm)
            }
        })
    }

    /**
     * 查询优惠券
     *
     * @param skuid skuid
     */
    override fun checkStock(skuid: String) {
        // Whenever the exposure flag is on, the method returns before any request, and the view
        // receives no coupons.
        if (ProductStatisticsUtils.getInstance().isExposureEnabled) return
        productModel.loadGoodsCoupons(skuid, object : HttpResultSubscriber<GoodsCouponsForm>() {
            override fun onSuccess(goodsCouponsForm: GoodsCouponsForm?) {
                if (goodsCouponsForm != null) getMvpView()?.showGoodsCoupons(goodsCouponsForm)
            }
        })
    }

    /**
     * Resets the model first and then switches the view to its empty state.
     */
    override fun cancelRequest() {
        LogUtils.d(TAG, "requestData: ")
        productModel.reset()
        getMvpView()?.showEmpty()
    }

    private fun requestRecommendData(skuId: String) {
        recommendModel.loadGoodsDetailRecommends(skuId, object :
            HttpResultSubscriber<List<List<ProductInfosBean>>>() {
            override fun onSuccess(datas: List<List<ProductInfosBean>>?) {
                datas?.let {
                    productGroups.clear()
                    productGroups.addAll(it)
                    getMvpView()?.showProductGroups(productGroups)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.e(TAG, "获取为你推荐数据失败")
                e?.printStackTrace()
            }
        })
    }

    // 分页加载商详底部推荐数据
    override fun shareProduct(skuid: String) {
        // The request uses the current page and a page size of 10; the page counter changes only
        // inside onSuccess, so a failed load leaves it in place and the next call requests the
        // same page.
        recommendModel.loadRecommendDetail("goodsDetail", "", getPage(), getPageSize(),
            skuid, object : HttpResultSubscriber<ProductDetailsBean>() {
                override fun onSuccess(datas: ProductDetailsBean?) {
                    datas?.let {
                        setPage(getPage() + 1)
                        val products = it.infos
                        getGoodsList().addAll(products)

                        // A full page means more may follow: 10 items gives true with page set to
                        // 2, and 7 items gives false.
                        setHasMore(products.size >= getPageSize())
                        getMvpView()?.showProductList(products, isHasMore())
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    LogUtils.e(TAG, "获取商详底部推荐数据失败")
                    e?.printStackTrace()
                    // Stops paging and sends an empty list, so the view can end its loading state
                    // even though nothing loaded.
                    setHasMore(false)
                    getMvpView()?.showProductList(ArrayList(), isHasMore())
                }
            })
    }
}
