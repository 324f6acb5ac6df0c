/*
 * Presenter for a product detail screen: it turns view requests into ProductModel and
 * CustomRecommendModel calls and sends each non-null result back to the view through getMvpView().
 * Most network callbacks drop null results without notice. Some failures are sent to view
 * callbacks and others are only logged. The presenter also builds share links and the poster
 * dialog, reads location to request a nearby shop or open an online-store link, and opens customer
 * service. It keeps state between calls: recommendation caches, the bottom-recommend page counter,
 * a ShareModel that initShareModel must create before sharing works, the poster dialog and the
 * active LocationHelper, which releaseResources stops.
 */
package com.oppo.store.product.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.service.IProductService
import com.oppo.http.HttpResultSubscriber
import com.oppo.store.ContextGetter
import com.oppo.store.app.AppConfig
import com.oppo.store.bean.OnLineCustomServiceBean
import com.oppo.store.config.UrlConfig
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.http.GlobalParams
import com.oppo.store.location.AbStractLocationListener
import com.oppo.store.location.LocationHelper
import com.oppo.store.location.LocationPoiInfo
import com.oppo.store.model.CustomRecommendModel
import com.oppo.store.model.ProductModel
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.presenter.IProductContact
import com.oppo.store.product.listener.IProductRefreshRequestListener
import com.oppo.store.product.ui.ProductDetailFragment
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.TypeCount
import com.heytap.store.product.common.data.pb.GoodsCouponsForm
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.oppo.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.product.common.data.pb.PingouQuickInfo
import com.heytap.store.product.common.data.pb.PreInsertCart
import com.oppo.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.product.common.data.pb.SkuLive
import com.heytap.store.product.common.data.pb.TradeInCard
import com.oppo.store.protobuf.rankingpb.RankDetail
import com.oppo.store.share.NativePosterDialog
import com.oppo.store.share.OnPosterItemClickListener
import com.oppo.store.share.OnShareBtnClickListener
import com.oppo.store.share.R
import com.oppo.store.share.ShareModel
import com.oppo.store.share.bean.ShareBean
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.FileUtils
import com.oppo.store.util.GsonUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.OnLineCustomServiceProxy
import com.oppo.store.util.PermissionDialog
import com.oppo.store.util.PermissionUtil
import com.oppo.store.util.SpUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.statistics.NewStatisticsUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.UtmBean
import com.readystatesoftware.systembartint.SystemBarTintManager
import java.util.HashMap

class ProductPresenter : BaseMvpPresenter<IProductContact.View>(), IProductContact.Presenter {
    /**
     * Handles the product-specific requests: coupons, rank, trade-in, cart, shop detail, live
     * entry, flash stock and operations.
     */
    private val productModel = ProductModel()

    /**
     * Serves both the grouped recommendations and the paged bottom recommendations.
     */
    private val customRecommendModel = CustomRecommendModel()

    /**
     * The sku that later poster dialogs use for their QR code; setShareSkuId and
     * showNativePosterDialog overwrite it.
     */
    private var shareSkuId: String? = null

    /**
     * Holds only the most recent poster dialog, so setShareSkuId can update its QR code after it
     * is shown.
     */
    private var posterDialog: NativePosterDialog? = null
    /**
     * Stays null until initShareModel runs; while it is null, checkLoginThenShare returns without
     * doing anything.
     */
    var shareModel: ShareModel? = null
    /**
     * May be null when the router has no IProductService; trackProductView then does nothing.
     */
    private val productService: IProductService? = HTAliasRouter.instance.getService(IProductService::class.java)

    /**
     * Holds the helper from the latest startLocation call so that releaseResources can stop it.
     */
    private var locationHelper: LocationHelper? = null

    /**
     * Read once when the presenter is built; later config changes do not affect loadRecommendData
     * or isOnlineStoreAvailable.
     */
    private val featureEnabled = AppConfig.getInstance().isRecommendEnabled()

    /**
     * Cache of recommendation groups; loadRecommendData replays it instead of sending a new
     * request when it is not empty.
     */
    private var recommendGroups = ArrayList<List<ProductInfosBean>>()

    /**
     * True when the last bottom-recommend page came back full, which the view treats as a sign
     * that more pages may exist.
     */
    var recommendRebate = false

    /**
     * Next page to request. It starts at 1 and advances only after a successful response.
     */
    var page = 1
    val pageSize = 20
    /**
     * Every bottom-recommend item loaded so far, added page by page so loadRecommendData can show
     * them again.
     */
    val productInfos = ArrayList<ProductInfosBean>()

    /**
     * Fetches recommendation groups for the sku and replaces the cache with them. A null result
     * leaves the cache and the view unchanged.
     */
    private fun requestRecommend(skuId: String) {
        customRecommendModel.getRecommendGroups(skuId, object : HttpResultSubscriber<List<List<ProductInfosBean>>>() {
            override fun onSuccess(needGroup: List<List<ProductInfosBean>>?) {
                needGroup?.let {
                    // Clearing first keeps groups from an earlier sku out of the replacement.
                    recommendGroups.clear()
                    recommendGroups.addAll((needGroup))
                    getMvpView()?.showRecommendGroups(recommendGroups)
                }
            }

            // A failure is only logged; the view is not told, so it keeps whatever it showed
            // before.
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtil.logErrorAlways("ProductPresenter", "获取为你推荐数据失败")
                e?.printStackTrace()
            }
        })
    }

    /**
     * Sends loaded coupons to the view. A null form or a failure produces no callback.
     */
    override fun requestCoupons(skuid: String) {
        productModel.getCoupons(skuid, object : HttpResultSubscriber<GoodsCouponsForm>() {
            override fun onSuccess(form: GoodsCouponsForm?) {
                form?.let {
                    getMvpView()?.onGoodsCouponsLoaded(it)
                }
            }
        })
    }


    /**
     * Starts the model's own request and tells the view right away that the response is empty,
     * without waiting for the model.
     */
    override fun requestData() {
        LogUtil.logDebugTagged("ProductPresenter", "requestData: ")
        productModel.requestData()
        getMvpView()?.onResponseEmpty()
    }

    /**
     * Sends the rank detail to the view. A failure is ignored apart from the base handling.
     */
    override fun requestRank(skuId: String, spuId: String) {
        productModel.getRankDetail(skuId, spuId, object : HttpResultSubscriber<RankDetail>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }

            override fun onSuccess(op: RankDetail) {
                getMvpView()?.showRankDetail(op)
            }
        })

    }

    /**
     * Loads one page of bottom recommendations at the current page and pageSize. Each success
     * moves the page forward, so repeated calls walk through the pages.
     */
    override fun requestBottomRecommend(skuId: String) {
        customRecommendModel.getRecommendProducts("goodsDetail", "", page, pageSize, skuId, object : HttpResultSubscriber<ProductDetailsBean>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtil.logErrorAlways("ProductPresenter", "获取商详底部推荐数据失败")
                e?.printStackTrace()
                // This is the only recommendation failure the view hears about, through
                // onLoadFailed.
                getMvpView()?.onLoadFailed(e)
            }

            override fun onSuccess(bean: ProductDetailsBean?) {
                if (bean != null) {
                    // The counter moves only on success, so a failed page is asked for again on
                    // the next call.
                    page++
                    val infos = bean.infos
                    productInfos.addAll(infos)
                    // Example: with pageSize 20, a page of 20 items gives true, and a page of 12
                    // gives false because the list has run out.
                    recommendRebate = (infos.size >= pageSize)
                    getMvpView()?.onProductInfosLoaded(infos, recommendRebate)
                }
            }
        })
    }

    /**
     * The device model goes into the trade-in request, and an empty string is used when
     * DeviceInfoUtil returns null.
     */
    override fun requestTradeIn(skuId: String, secKillRoundId: String, cfId: String) {
        productModel.getTradeInCard(DeviceInfoUtil.getModel() ?: "", skuId, secKillRoundId, cfId, object : HttpResultSubscriber<TradeInCard>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }

            override fun onSuccess(card: TradeInCard?) {
                card?.let { getMvpView()?.showTradeInCard(card) }
            }
        })
    }

    /**
     * Loads the products under an spu and passes them straight to the view.
     */
    override fun requestProducts(spu: String) {
        productModel.getProducts(spu, object : HttpResultSubscriber<Products>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }

            override fun onSuccess(op: Products) {
                getMvpView()?.showProducts(op)
            }
        })
    }


    /**
     * Claims a coupon. couponType is not sent to the server; it is handed back with the result so
     * the view knows which coupon the operation refers to.
     */
    override fun receiveCoupon(couponsActivityId: String, couponMid: String, couponType: Int) {
        productModel.receiveCoupon(couponsActivityId, couponMid, object : HttpResultSubscriber<Operation>() {
            override fun onSuccess(op: Operation?) {
                op?.let {
                    getMvpView()?.onCouponOperation(op, couponType)
                }
            }
        })
    }

    /**
     * Plain cart insert: failures go to onInsertFailed, and a non-null form goes to
     * onCartInsertSuccess.
     */
    override fun insertCart(map: Map<String, String>) {
        productModel.insertCart(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onInsertFailed(e)
            }

            override fun onSuccess(form: OrderCartInsertForm?) {
                form?.let {
                    getMvpView()?.onCartInsertSuccess(it)
                }
            }
        })
    }


    /**
     * Cart insert used by the add-to-cart flow. In preview mode it sends no request and reports a
     * null result, so the view must handle null.
     */
    override fun insertCartWithStats(map: Map<String, String>) {
        if (ProductStatisticsUtils.instance.isPreviewMode()) {
            getMvpView()?.onCartInsertResult(null)
        } else {
            productModel.addCart(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
                override fun onSuccess(form: OrderCartInsertForm?) {
                    form?.let {
                        getMvpView()?.onCartInsertResult(it)

                        if (DisplayUtil.isLargeScreen()) {
                            // On large screens a bus event is posted so that other cart-count
                            // displays refresh after the insert.
                            RxBus.get().post(RxBus.Event("update_cart_count", null))
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // Failures show a network toast instead of reaching the view.
                    ToastUtil.show(ContextGetter.getContext(), "请检查网络后重试")
                }
            })
        }
    }


    /**
     * Starts location when the permission is available. Below Android M location needs no runtime
     * grant, so location starts at once. From M on, a missing permission shows the rationale
     * dialog only when showDialog is true; otherwise nothing happens.
     */
    fun checkLocationPermission(mActivity: Activity, showDialog: Boolean, skuId: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.hasLocationPermission()) {
                startLocation(mActivity, skuId)
            } else if (showDialog) {
                PermissionDialog.showLocationRationale(mActivity, 10)
            }
        } else {
            startLocation(mActivity, skuId)
        }
    }

    /**
     * Builds a ShareBean from the goods form and stored UTM data, then opens the share dialog. For
     * rebate sharing the user must be logged in first. The UTM source is read asynchronously, so
     * everything after it runs in the callback.
     */
    fun checkLoginThenShare(isRebate: Boolean, skuId: String?, form: GoodsDetailForm?, listener: IProductRefreshRequestListener?) {
        shareModel ?: let { return }
        // An empty stored value leaves utm empty. Otherwise the latest UTM source from the stored
        // JSON is used.
        SpUtil.getStringAsync("statistics_utm", "", object : SpUtil.SpResultSubscriber<String>() {
            override fun onSuccess(utmJson: String?) {
                var utm = ""
                if (!TextUtils.isEmpty(utmJson)) {
                    val utmBean = GsonUtils.fromJson(utmJson, UtmBean::class.java)
                    utm = utmBean.latest_utm_source
                }
                // The release environment chooses the production prefix; every other environment
                // uses the test host.
                val urlPrefix = if (UrlConfig.ENV.isRelease()) "https://shop.example/cn/m/"
                else "https://test.shop.example/cn/m/"
                // The page and position names are only passed to the share statistics below.
                val pageName = if (isRebate) "商品详情-推荐返利" else "商品详情"
                val positionName = if (isRebate) "推荐返利" else "右上角"

                val shareInfo = form?.shareInfo
                val referer = form?.referer
                val bean = ShareBean()
                // Example: link "x?id=1", utm "u" and channel "c" give prefix +
                // "x?id=1&utm_medium=u&utm_source=share_c", then
                // "&referer=<referId>&utm_campaign=sxdaohang" when a rebateId exists, or
                // "&utm_campaign=sxbiaoti" when it does not.
                val baseUrl = urlPrefix + (shareInfo?.link
                        ?: "") + "&utm_medium=$utm" + "&utm_source=share_${GlobalParams.channel}" +
                        (if (referer?.rebateId != null) "&referer=${referer!!.referId}&utm_campaign=sxdaohang"
                        else "&utm_campaign=sxbiaoti")
                // built but not appended to the share link
                val termUrl = baseUrl + "&utm_term=${StatisticsUtil.getUtmTerm()}"
                // A flash sale adds its fsId as secKillRoundId; a null fsId adds the key with an
                // empty value.
                val shareUrl = baseUrl +
                        (if (form?.activity?.flashSale != null) "&secKillRoundId=" + (form?.activity?.flashSale?.fsId?.toString()
                                ?: "") else "")
                bean.setUrl(shareUrl)
                // The mini-program path carries the same UTM data plus the term. Its campaign
                // depends only on whether a referer exists, not on rebateId.
                val miniProgram = "/pages/product/index?" + "skuId=${form?.goodsSkuId
                        ?: ""}&utm_medium=$utm" +
                        "&utm_source=share_${GlobalParams.channel}" +
                        "&referer=${referer?.referId ?: ""}&utm_campaign=${if (referer != null) "sxdaohang" else "sxbiaoti"}" +
                        "&utm_term=${StatisticsUtil.getUtmTerm()}"
                bean.setMiniProgram(true)
                bean.setMiniProgramUrl(miniProgram)
                ProductStatisticsUtils.instance.setShareUrl(shareUrl)
                ProductStatisticsUtils.instance.setSharePage(pageName, positionName)

                // The referer's share title comes before the share info title, and the empty
                // string is the last fallback.
                bean.setTitle(referer?.shareTitle ?: shareInfo?.title ?: "")
                bean.setImageUrl(shareInfo?.image ?: "")
                bean.setDesc(shareInfo?.subTitle ?: "")
                // The sharer's name and logo are added only for rebate referers.
                if (referer?.rebateId != null) {
                    bean.setUserName(referer?.referName ?: "")
                    bean.setHeadUrl(referer?.referLogo ?: "")
                }
                // A view that is not a ProductDetailFragment, or is detached, gives no context. A
                // context that is not an Activity shows no share dialog.
                val context = (getMvpView() as? ProductDetailFragment)?.context
                if (context is Activity) {
                    // Each click records the share type and channel, maps the tag to a platform
                    // and calls share. Tag -9 also opens the native poster dialog and counts as a
                    // share with poster. The lambda always returns true.
                    val shareListener = OnShareBtnClickListener { tag ->
                        ProductStatisticsUtils.instance.setShareType(if (tag == -9) {
                            shareModel?.let {
                                showNativePosterDialog(context, it, isRebate, skuId, form)
                            }
                            "标准含海报"
                        } else {
                            "标准"
                        })
                        // Tags 1 and 3 both record the WeChat label. Tags with no entry record an
                        // empty channel.
                        ProductStatisticsUtils.instance.setShareChannel(when (tag) {
                            -9 -> ContextGetter.getContext().getString(R.string.share_poster)
                            91 -> "海报：微信好友"
                            92 -> "海报：朋友圈"
                            1, 3 -> ContextGetter.getContext().getString(R.string.share_wx)
                            2 -> ContextGetter.getContext().getString(R.string.share_friends)
                            4 -> ContextGetter.getContext().getString(R.string.share_qq)
                            5 -> ContextGetter.getContext().getString(R.string.share_qq_zone)
                            6 -> ContextGetter.getContext().getString(R.string.post_reply_sina)
                            7 -> ContextGetter.getContext().getString(R.string.share_sms)
                            8 -> ContextGetter.getContext().getString(R.string.copy_link)
                            else -> ""
                        })
                        // Tag 1 is sent as platform 3; every other tag is passed on unchanged, -9
                        // included.
                        when (tag) {
                            1 -> {
                                bean.setPlatform(3)
                            }
                            else -> {
                                bean.setPlatform(tag)
                            }
                        }
                        shareModel?.share(bean)
                        true
                    }
                    // Rebate sharing checks the login state first. A user who is not logged in is
                    // sent to login, and a successful login calls listener.onRefresh instead of
                    // opening the share dialog.
                    if (isRebate) {
                        UserCenterProxy.getInstance().checkLoginState(object : ILoginCallback {
                            override fun onLoginFailed() {
                                UserCenterProxy.getInstance().login(true, object : ILoginCallback {
                                    override fun onLoginSuccessed() {
                                        LogUtil.logDebugTagged("ProductPresenter", "refreshRequestListener: ")
                                        listener?.onRefresh()
                                    }

                                    override fun onLoginFailed() {

                                    }
                                })
                            }

                            // The referer's desc becomes the dialog title only when the referer
                            // has a rebateRate; otherwise the title the ShareModel already holds
                            // is kept.
                            override fun onLoginSuccessed() {
                                referer?.rebateRate?.let {
                                    shareModel?.setDialogTitle(referer!!.desc ?: "")
                                }
                                shareModel?.showDialogOrCreate("", isRebate)?.setOnShareBtnClickListener(shareListener)
                            }
                        })
                    } else {
                        // Non-rebate sharing clears the title so a rebate title set earlier does
                        // not carry over.
                        shareModel?.setDialogTitle("")
                        shareModel?.showDialogOrCreate("", isRebate)?.setOnShareBtnClickListener(shareListener)
                    }
                }
            }
        })
    }

    /**
     * Opens the store URL through a deep link, adding the last known position when there is one. A
     * null activity or URL does nothing.
     */
    fun openOnlineStore(activity: Activity?, url: String?) {
        if (activity == null || url == null) {
            return
        }
        // Only the last stored location is used; this does not start a new location request.
        val poiInfo = LocationHelper.getLastLocation()
        poiInfo?.let {
            val name = poiInfo!!.province
            val city = poiInfo!!.city
            val latitude = poiInfo!!.latitude
            val longitude = poiInfo!!.longitude
            val onlineStoreUrl = url
            // Province and city are URI-encoded; empty values become empty parameters.
            val encodeProvince = if (!TextUtils.isEmpty(name)) Uri.encode(name) else ""
            val encodeCity = if (!TextUtils.isEmpty(city)) Uri.encode(city) else ""
            // The parameters are appended with "&", so the given URL must already contain a query.
            // Example: "u?a=1" becomes "u?a=1&lng=<lng>&lat=<lat>&province=<p>&city=<c>".
            val stringBuffer = StringBuffer().append(onlineStoreUrl).append("&lng=" + longitude)
                    .append("&lat=" + latitude).append("&province=" + encodeProvince).append("&city=" + encodeCity)
            LogUtil.logDebugTagged("onlineStoreUrl", stringBuffer.toString())
            val interpreter = DeepLinkInterpreter(stringBuffer.toString())
            interpreter.open(activity, null)
        }
        // Without a stored location the URL is opened as given.
        poiInfo ?: let {
            LogUtil.logDebugTagged("onlineStoreUrl", url)
            DeepLinkInterpreter(url).open(activity, null)
        }
    }

    /**
     * Pre-checks a cart insert; a non-null result goes to showPreInsertCart.
     */
    override fun requestPreInsertCart(map: Map<String, String>) {
        productModel.preInsertCart(map, object : HttpResultSubscriber<PreInsertCart>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }

            override fun onSuccess(cart: PreInsertCart?) {
                cart?.let {
                    getMvpView()?.showPreInsertCart(cart)
                }
            }
        })
    }


    /**
     * Requests the type count and sends it to the view when it is not null.
     */
    override fun requestTypeCount() {
        productModel.getTypeCount(object : HttpResultSubscriber<TypeCount?>() {
            override fun onSuccess(count: TypeCount?) {
                count?.let { getMvpView()?.showTypeCount(count) }
            }
        })
    }


    /**
     * 开启定位业务
     */
    fun startLocation(mActivity: Activity, skuId: String?) {
        // Each call replaces the stored helper. Both outcomes end in requestShopDetail, so the
        // shop detail is loaded even when location fails.
        locationHelper = LocationHelper(object : AbStractLocationListener() {
            override fun onLactionFailure(msg: String?) {
                super.onLactionFailure(msg)
                val map = HashMap<String, String>()
                // Without a location the request carries only size 1 and the sku.
                map["size"] = "1"
                map["skuId"] = skuId ?: ""
                requestShopDetail(map)
            }

            override fun onReceiveLocation(locationPoiInfo: LocationPoiInfo?) {
                super.onReceiveLocation(locationPoiInfo)
                val name = locationPoiInfo?.province
                val city = locationPoiInfo?.city
                val latitude = locationPoiInfo?.latitude
                val longitude = locationPoiInfo?.longitude
                val map = HashMap<String, String>()
                // Missing coordinates or names become empty strings, so every key is always
                // present in the map.
                map["lng"] = "${longitude
                        ?: ""}"
                map["lat"] = "${latitude
                        ?: ""}"
                map["province"] = name ?: ""
                map["city"] = city ?: ""
                map["size"] = "1"
                map["skuId"] = skuId ?: ""
                requestShopDetail(map)
            }
        })
        locationHelper?.start()
    }


    /**
     * @param map 请求参数
     */
    override fun requestShopDetail(map: Map<String, String>) {
        // Sends the nearby-shop detail to the view; a failure is only printed.
        productModel.getShopDetail(map, object : HttpResultSubscriber<JsdShopDetailForm>() {
            override fun onSuccess(jsd: JsdShopDetailForm) {
                getMvpView()?.showShopDetail(jsd)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                e?.printStackTrace()
            }
        })
    }


    /**
     * Shows recommendations only when the feature is enabled. Cached groups are shown without a
     * new request, and a request is sent only when the cache is empty.
     */
    fun loadRecommendData(skuId: String) {
        if (featureEnabled) {
            if (NullObjectUtil.isListNotEmpty(recommendGroups)) {
                getMvpView()?.showRecommendGroups(recommendGroups)
            } else {
                requestRecommend((skuId))
            }
            // Bottom-recommend items loaded earlier are shown again with the last value of
            // recommendRebate; this does not load a new page.
            if (NullObjectUtil.isListNotEmpty(productInfos)) {
                getMvpView()?.onProductInfosLoaded(productInfos, recommendRebate)
            }
        }
    }

    /**
     * Sends the sku's live entry to the view when the response is not null.
     */
    override fun requestLive(skuid: String) {
        productModel.getSkuLive(skuid, object : HttpResultSubscriber<SkuLive>() {
            override fun onSuccess(live: SkuLive?) {
                live?.let {
                    LogUtil.logDebugTagged("ProductPresenter", "requestData: " + it.toString() + " ")
                    getMvpView()?.showLiveEntry(it)
                }
            }
        })
    }

    /**
     * Adds a single sku to the cart; the result goes to onCartInserted and failures are ignored.
     */
    override fun requestInsertCart(skuId: String) {
        productModel.insertCartBySku(skuId, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }

            override fun onSuccess(form: OrderCartInsertForm?) {
                form?.let {
                    getMvpView()?.onCartInserted(form)
                }
            }
        })
    }

    /**
     * Returns the share of the view's height, from 0 to 100, that is visible on screen. The result
     * uses integer division.
     */
    fun calculateVisiblePercent(view: View): Int {
        var percents = 0
        val localRect = Rect()
        val location = IntArray(2)
        // getLocalVisibleRect gives the visible part in the view's own coordinates, and
        // getLocationOnScreen gives its top-left position on the screen.
        view.getLocalVisibleRect(localRect)
        view.getLocationOnScreen(location)
        val height = view.height
        val visible = view.isShown
        // Returns 0 when nothing is visible, when the view starts below or to the right of the
        // screen, or when it is not shown.
        if (localRect.bottom <= 0 || location[1] >= DeviceInfoUtil.screenHeight
                || location[0] > DeviceInfoUtil.screenWidth || !visible) {
            return percents
        }
        // The view counts as fully visible when the visible rect runs from 0 to the full height.
        percents = if (localRect.top == 0 && localRect.bottom == height) 100
        else {
            // Clipped at the top. Example: height 200 with top 50 gives (150*100)/200 = 75.
            if (localRect.top > 0) {
                ((height - localRect.top) * 100) / height
            } else {
                // Clipped at the bottom. Example: bottom 80 with height 200 gives 40. A bottom
                // outside 1 until height falls through to 100.
                if (localRect.bottom in 1 until height) {
                    ((localRect.bottom) * 100) / height
                } else {
                    100
                }
            }
        }
        LogUtil.logDebugTagged("ProductPresenter", "percents $percents")
        return percents
    }

    /**
     * Must be called before checkLoginThenShare or showNativePosterDialog can show anything.
     */
    fun initShareModel(activity: Activity) {
        shareModel = ShareModel(activity)
    }


    /**
     * The group-buy quick info failure goes to the same onInsertFailed callback that cart inserts
     * use.
     */
    override fun requestPingouQuick(skuid: String) {
        productModel.getPingouQuickInfo(skuid, object : HttpResultSubscriber<PingouQuickInfo>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onInsertFailed(e)
            }

            override fun onSuccess(info: PingouQuickInfo?) {
                info?.let {
                    getMvpView()?.onResponsePingouQuick(it)
                }
            }
        })
    }


    /**
     * Opens customer service for the goods. A null form or an empty service page does nothing.
     */
    fun onLineCustomServiec(activity: Activity?, skuId: String?, form: GoodsDetailForm?) {
        if (form == null || TextUtils.isEmpty(form?.customerServicePage)) {
            return
        }
        val customerServicePage = form.customerServicePage
        // When the page contains this host, an in-app service session opens with a product card.
        // Every other page needs a successful login and is then opened as a deep link.
        if (customerServicePage.contains("support.shop.example")) {
            val onLineBean = OnLineCustomServiceBean()
            val priceForm = form.price
            priceForm?.let {
                onLineBean.setCard_note(priceForm.toString())
            }
            onLineBean.setCard_title(form?.name)
            onLineBean.setCard_desc(form?.nameExtra)
            onLineBean.setCard_picture(form?.url)
            // The card gets a product URL only when skuId is not empty.
            if (!TextUtils.isEmpty(skuId)) {
                onLineBean.setCard_url(UrlConfig.getProductDetailUrl(skuId!!))
            }
            OnLineCustomServiceProxy.getInstance().openCustomService("oppostore", "shangxiangye", onLineBean)
        } else {
            UserCenterProxy.getInstance().login(true, object : ILoginCallback {
                override fun onLoginFailed() {
                }

                override fun onLoginSuccessed() {
                    // The page is checked again inside the callback; a null activity opens
                    // nothing.
                    if (!TextUtils.isEmpty(form.customerServicePage)) {
                        activity?.let {
                            DeepLinkInterpreter(form.customerServicePage).open(it, null)
                        }
                    }
                }
            })
        }
    }

    /**
     * Sends a product operation of the given type. Failures go to onReserveFailed.
     */
    override fun requestOperation(skuId: String, type: String) {
        productModel.operate(skuId, type, object : HttpResultSubscriber<Operation>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getMvpView()?.onReserveFailed(e);
            }

            override fun onSuccess(operation: Operation?) {
                operation?.let {
                    getMvpView()?.onOperationResult(operation)
                }
            }
        })
    }

    /**
     * Releases the share model and stops only the helper from the latest startLocation call.
     */
    fun releaseResources() {
        shareModel?.release()
        locationHelper?.stop()
    }

    /**
     * Online store entry is offered only when the feature is enabled and preview mode is off.
     */
    override fun isOnlineStoreAvailable(): Boolean {
        return featureEnabled && !ProductStatisticsUtils.instance.isPreviewMode()
    }

    /**
     * Sends flash-sale stock for the sku and round to the view when it is not null.
     */
    override fun requestFlashStock(skuId: String, secKillRoundId: String) {
        productModel.getSeckillStock(skuId, secKillRoundId, object : HttpResultSubscriber<SeckillStockFlashForm?>() {
            override fun onSuccess(form: SeckillStockFlashForm?) {
                form?.let {
                    getMvpView()?.showSeckillStock(form)
                }
            }
        })
    }

    /**
     * An empty skuId falls back to the sku held by ProductStatisticsUtils.
     */
    fun trackProductView(skuId: String) {
        productService?.onProductViewed(if (skuId.isEmpty()) ProductStatisticsUtils.instance.skuId else skuId)
    }

    /**
     * Shows a bottom dialog for saving the image. It does nothing for a context that is not an
     * Activity.
     */
    fun savePictureToAlbum(context: Context, imageView: ImageView) {
        if (context is Activity) {
            val builder = NearAlertDialog.Builder(context)
            builder.setDeleteDialogOption(2)
            builder.setWindowGravity(Gravity.BOTTOM)
            builder.setNeutralButton("保存到相册", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // Saving runs only when showStorageRationale returns true. Otherwise the
                    // dialog stays open and nothing is saved.
                    if (PermissionDialog.showStorageRationale(context, 17)) {
                        // Names have the form Store_<timestamp>.jpg, which the success toast
                        // shows.
                        val fileName = "Store_" + TimeUtil.getTimeStampString() + ".jpg"
                        // Only BitmapDrawable images are saved; any other drawable closes the
                        // dialog without a message.
                        if (imageView.drawable is BitmapDrawable) {
                            val pair = FileUtils.saveBitmapToAlbum(ContextGetter.getContext(),
                                    ((imageView.drawable) as BitmapDrawable).bitmap, fileName)
                            if (pair) {
                                ToastUtil.show(ContextGetter.getContext(), "成功保存至:手机存储/DCIM/Store/$fileName")
                            } else {
                                ToastUtil.show(ContextGetter.getContext(), "保存失败")
                            }
                        }
                        di.dismiss()
                    }
                }
            })
            builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                }
            })
            builder.show()
        }
    }

    /**
     * Stores the sku for later posters and updates the QR code of a poster that is already shown.
     */
    fun setShareSkuId(skuId: String?) {
        shareSkuId = skuId
        posterDialog?.setQrCode(shareSkuId)
    }

    /**
     * Sets the status bar tint and color with the given alpha. The bar color is opaque black when
     * NearDarkModeUtil.b returns true, and white otherwise.
     */
    fun setStatusBarTint(activity: Activity, systemBarTintManager: SystemBarTintManager, alpha: Float) {
        val currentSysVersion = DeviceInfoUtil.getOsVersion()
        systemBarTintManager.m(true)
        systemBarTintManager.h(false)
        systemBarTintManager.j(alpha)
        // OS version 6 or above uses the white text color resource and adds the flag that lets the
        // window draw the system bar background.
        if (currentSysVersion >= 6) {
            systemBarTintManager.n(R.color.base_state_text_white_color)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            systemBarTintManager.n(R.color.base_state_text_black_color)
        }
        if (NearDarkModeUtil.b(activity)) {
            // Alpha is scaled to 0..255 and truncated. Example: 0.5 gives 127.
            activity.getWindow().setStatusBarColor(Color.argb((alpha * 255).toInt(), 0, 0, 0))
        } else {
            activity.getWindow().setStatusBarColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
        }
    }

    /**
     * Shows the location settings dialog. A click reports a click event and closes the dialog, and
     * the display event is reported right after creation even when the dialog is null.
     */
    fun showLocationDialog(mActivity: Activity, message: String?, arg1: String?, arg2: String?, arg3: String?) {
        var dialog: Dialog? = PermissionDialog().createSettingsDialog(mActivity, message,
                DialogInterface.OnClickListener { dialog, which ->
                    NewStatisticsUtil.instance
                            .report("300", "商品详情页", "05", "04", "3000504",
                                    "温馨提示弹窗点击", arg1, arg2, arg3)
                    dialog.dismiss()
                })
        if (dialog != null) {
            dialog.show()
        }
        NewStatisticsUtil.instance
                .report("300", "商品详情页", "05", "03", "3000503",
                        "温馨提示弹窗展示", arg1, arg2, arg3)
    }

    /**
     * Passes the release on to the product model.
     */
    override fun releaseRefresh() {
        productModel.release()
    }

    /**
     * Opens a poster dialog for the form's prices, name, image and referer. It keeps the last
     * shareSkuId when skuId is empty.
     */
    fun showNativePosterDialog(context: Context, shareModel: ShareModel, isRecommend: Boolean, skuId: String?, form: GoodsDetailForm?) {
        if (!TextUtils.isEmpty(skuId)) {
            shareSkuId = skuId
        }
        val price = form?.priceTag?.price
        // Missing prices become empty strings instead of formatted values.
        var priceStr = if (price != null) DecimalFormatUtils.toPrice(price) else ""
        val originalPrice = form?.priceTag?.originalPrice
        val originalPriceStr = if (originalPrice != null) DecimalFormatUtils.toPrice(originalPrice) else ""
        posterDialog = NativePosterDialog(context)
        posterDialog?.setOnShareClick(object : OnPosterItemClickListener {
            override fun onItemClick(type: Int, bean: ShareBean): Boolean {
                // Poster item 92 shares to target 2, and every other item shares to target 1.
                return shareModel.shareTo(if (type == 92) 2 else 1, bean)
            }
        })
        posterDialog?.show()
        val referLogo = form?.referer?.referLogo
        val referName = form?.referer?.referName
        val shareImg = form?.shareInfo?.image
        val name = form?.name
        val marketPrice = form?.priceTag?.marketPrice
        // The poster data is set after show, using the shareSkuId stored at that moment.
        posterDialog?.setPosterData(isRecommend, referLogo, referName, shareImg, name,
                marketPrice, priceStr, originalPriceStr, shareSkuId)
    }

    /**
     * content must be an Activity; any other Context fails the cast with a ClassCastException.
     */
    fun requestStoragePermission(content: Context) {
        LogUtil.logDebugTagged("ProductPresenter", "Dialog==")
        PermissionUtil.showStorageDialog(content as Activity)
    }


}
