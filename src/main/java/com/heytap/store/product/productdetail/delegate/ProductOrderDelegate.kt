/*
 * Runs the product detail page's main and secondary order buttons and handles the order results
 * that come back. bindData stores the button configuration and order parameters and clears the
 * cached dispatchers. A click then fills the shared orderParams through prepareOrderParams and
 * lazily builds a dispatcher chosen by the button's eventType. Each dispatcher sends extra
 * parameters back through parameterCallback, stored in extraParams, and its result through
 * resultCallback into saveOrderResult. That method routes by success flag, code and order type to
 * navigation, toasts, the host's callbacks or the refresh interface. Until bindData has been
 * called, orderParams is null and a click dispatches nothing, although it is still reported.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.showAlertDialog
import com.heytap.store.product.productdetail.widget.showCustomToast
import com.heytap.store.product.productlite.listener.IGoodsSubscribeSuccessListener
import com.heytap.store.product.search.data.SearchIdProvider
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType
import com.heytap.store.product_support.dispatcher.BaseDispatcher
import com.heytap.store.product_support.dispatcher.IntegralType
import com.heytap.store.product_support.dispatcher.ProductActionType
import com.heytap.store.product_support.dispatcher.ProductDispatcherFactory
import com.heytap.store.product_support.dispatcher.PurchaseType
import com.heytap.store.product_support.dispatcher.SubscribeActionType
import com.heytap.store.product_support.widget.CartStatusDialog
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

private val noticeFirst = "商品到货后，会通过短信或消息中心提醒你"
private val noticeSecond = "预约成功，商品开售后会通过短信或消息中心通知您"


/**
 * 商品详情下单相关服务
 */
class ProductOrderDelegate(private val context: Context) {
    /**
     * Cached per bindData call, so the eventType is read only on the first click after new data
     * arrives.
     */
    private var primaryDispatcher: BaseDispatcher? = null
    private var secondaryDispatcher: BaseDispatcher? = null
    /**
     * Shared mutable parameters: prepareOrderParams writes into this same object, and the
     * code-1000081 dialog clears its laserText before dispatching it again.
     */
    private var orderParams: OrderParamsData? = null
    /**
     * Filled by dispatchers through parameterCallback; it is later sent as query parameters for
     * INSERT_AND_REDIRECT and serialized as insertApiParams for contract orders.
     */
    private var extraParams: Map<String, String>? = null
    var productRefresh: IProductRefresh? = null
    var orderParamsGetter: IOrderParamsGetter? = null
    var goodsSubscribeListener: IGoodsSubscribeSuccessListener? = null

    // 回调函数声明
    var dialogTypeCallback: ((Int) -> Unit)? = null
    /**
     * Called after most successful orders and some failed ones, but not when a recommendation URL
     * is shown instead of the add-to-cart toast.
     */
    var cartCallback: (() -> Unit)? = null
    var quickBuyCallback: (() -> Unit)? = null
    /**
     * Receives the response's recommendData when an add-to-cart result qualifies for the
     * recommendation view.
     */
    var urlCallback: ((String) -> Unit)? = null

    private var buttonData: OrderButtonDataBean? = null

    /**
     * Only the address id is read from here, at navigation time, so the value present when the
     * result arrives is the one used.
     */
    var deliveryLiveData: MutableLiveData<SkuExceptedDelivery?> = MutableLiveData()
    /**
     * Passed to every report call and to reserve report parameters.
     */
    var pageName = "商详页"

    /**
     * Shared by both cached dispatchers.
     */
    private val parameterCallback: (Map<String, String>) -> Unit = { extraParams = it }

    /**
     * Also given to the group-buy dispatcher, which gets no parameter callback.
     */
    private val resultCallback: (OrderResponseData) -> Unit = { saveOrderResult(it) }

    // 主按钮dispatcher
    private fun getPrimaryDispatcher(): BaseDispatcher? {
        // The main button's eventType picks the action; INSERT is refined by promotionTypeValue,
        // and any other type falls back to a normal purchase. For example, INSERT with
        // FISSION_PINGOU builds a group-buy purchase dispatcher. The subscribe click reports fire
        // only when the dispatcher is built, not on later clicks with the same data.
        val buttonDataBean = buttonData?.mainButtonValue
        val purchaseType = buttonData?.promotionTypeValue
        // If there is no main button value, the current field is returned, which is null after
        // bindData.
        if (primaryDispatcher == null && buttonDataBean != null) {
            primaryDispatcher = when (buttonDataBean.eventType) {
                "DOWNPAY" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.PRE_SELL,
                    0
                )

                "STOCK_SUBSCRIBE" -> {
                    ProductDetailDataReport.reportSubscribeClick("到货通知")
                    ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PREORDAIN,
                        SubscribeActionType.ARRIVAL_NOTICE.value
                    )
                }

                "GOODS_SUBSCRIBE" -> {
                    ProductDetailDataReport.reportSubscribeClick("短信预约")
                    ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PREORDAIN,
                        SubscribeActionType.PRE_ORDAIN.value
                    )
                }

                "INSERT" -> when (purchaseType) {
                    "FLASH_SALE" -> ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PURCHASE,
                        PurchaseType.SEC_KILL.value
                    )

                    "FISSION_PINGOU" -> ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PURCHASE,
                        PurchaseType.GROUP_BUY.value
                    )

                    "CROWN_FUNDING" -> ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PURCHASE,
                        PurchaseType.CROWD_FUNDING.value
                    )

                    else -> ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PURCHASE,
                        PurchaseType.NORMAL.value
                    )
                }

                "REDIRECT" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.GO_LINK,
                    1
                )

                "CUSTOMMADE" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.CONTRACT,
                    1
                )

                "INTEGRAL_LOGIN" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL,
                    IntegralType.INTEGRAL_LOGIN.value,
                )

                "INTEGRAL_ORDER" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL,
                    IntegralType.INTEGRAL_EXCHANGE.value,
                )

                "GETINTEGRAL" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL,
                    IntegralType.INTEGRAL_GET.value,
                )

                else -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.PURCHASE,
                    PurchaseType.NORMAL.value
                )
            }
            // Callbacks are attached once, at creation; later clicks reuse them.
            primaryDispatcher?.setParameterCallback(parameterCallback)
            primaryDispatcher?.setResultCallback(resultCallback)
        }
        return primaryDispatcher
    }

    // 副按钮dispatcher
    private fun getSecondaryDispatcher(): BaseDispatcher? {

        // For the secondary button, INSERT becomes a normal purchase only for FISSION_PINGOU and a
        // shop-cart action otherwise. REDIRECT uses 0, while the primary button uses 1;
        // handleOrderResponse picks the main button's redirectUrl only when the response's
        // buttonType is 1.
        val buttonDataBean = buttonData?.subButtonValue
        val purchaseType = buttonData?.promotionTypeValue

        if (secondaryDispatcher == null && buttonDataBean != null) {
            secondaryDispatcher = when (buttonDataBean.eventType) {
                "INSERT" -> {
                    if (purchaseType == "FISSION_PINGOU") {
                        ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE,
                            PurchaseType.NORMAL.value
                        )
                    } else {
                        ProductDispatcherFactory.createDispatcher(ProductActionType.SHOP_CART, 0)
                    }
                }

                "REDIRECT" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.GO_LINK,
                    0
                )

                else -> {
                    ProductDispatcherFactory.createDispatcher(ProductActionType.SHOP_CART, 0)
                }
            }
            secondaryDispatcher?.setParameterCallback(parameterCallback)
            secondaryDispatcher?.setResultCallback(resultCallback)
        }
        return secondaryDispatcher
    }

    /**
     * An empty string when no main button text is bound.
     */
    private fun getButtonText(): String {
        return buttonData?.mainButtonValue?.text ?: ""
    }

    fun bindData(buttonData: OrderButtonDataBean, orderParams: OrderParamsData) {
        this.buttonData = buttonData
        this.orderParams = orderParams
        // Clearing both caches makes the next click rebuild them from the new button data.
        primaryDispatcher = null
        secondaryDispatcher = null
    }

    /**
     * The checks run in this order. A failed request shows a network-related toast. A success with
     * a code other than 200 goes to handleErrorResponse. A 200 contract order builds a contract
     * URL. Otherwise INSERT_AND_REDIRECT, then a non-empty laserInfo, decide the URL, and all
     * remaining results go to handleOrderResponse.
     */
    private fun saveOrderResult(result: OrderResponseData) {
        if (result.isSuccess) {

            val isInsertAndRedirect =
                buttonData?.mainButtonValue?.eventType == "INSERT_AND_REDIRECT"
            val isContractChannel = orderParams?.laserInfo?.isNotEmpty() == true
            // In split-window mode the cart-count event is posted before any routing, for every
            // successful result.
            if (DisplayUtil.needSplitWindow()) {
                // 分屏数据刷新
                RxBus.get().post(RxBus.Event("update_cart_count", null))
            }
            when (result.code) {
                200 -> {
                    when (result.orderType) {
                        OrderType.CONTRACT -> {
                            // customTitle from extendInfo, serialized and parsed again as JSON, is
                            // used when present; otherwise the fixed default title is used.
                            val title = if (orderParams?.extendInfo != null) {
                                JSONObject(GsonUtils.toJsonString(orderParams?.extendInfo))
                                    .let { obj ->
                                        if (obj.has("customTitle")) {
                                            obj.optString(
                                                "customTitle"
                                            )
                                        } else {
                                            "中国移动购机补贴办理"
                                        }
                                    }
                            } else {
                                "中国移动购机补贴办理"
                            }
                            val baseUrl =
                                buttonData?.mainButtonValue?.redirectUrl
                                    .orEmpty()
                            // Uri.Builder encodes each appended value, so the JSON strings below
                            // can be embedded as they are.
                            val uri = Uri.parse(baseUrl).buildUpon()

                            uri.appendQueryParameter(
                                "c_web_title",
                                title
                            )
                            uri.appendQueryParameter("c_web_isSkuDialog", "true")
                            uri.appendQueryParameter("c_web_isNative", "true")
                            uri.appendQueryParameter(
                                "extendInfo",
                                GsonUtils.toJsonString(orderParams?.extendInfo)
                            )
                            uri.appendQueryParameter(
                                "insertApiParams",
                                GsonUtils.toJsonString(extraParams)
                            )
                            val jumpType = buttonData?.mainButtonValue?.jumpType
                            // Only jumpType "1" adds the popup launch type; any other value,
                            // including null, leaves it out.
                            if (jumpType == "1") {
                                uri.appendQueryParameter("c_launch_type", "popup")
                            }
                            var addressFormId =
                                deliveryLiveData.value?.addressForm?.addressId ?: ""
                            // addressId is added only when the delivery info has a non-empty one.
                            if (addressFormId.isNotEmpty()) {
                                uri.appendQueryParameter("addressId", addressFormId)
                            }

                            navigateToUrl(uri.toString(), context)
                        }

                        else -> {
                            if (isInsertAndRedirect) {
                                val baseUrl =
                                    buttonData?.mainButtonValue?.redirectUrl
                                        .orEmpty()
                                val uri = Uri.parse(baseUrl).buildUpon()
                                // Each key and value from the dispatcher's extra parameters is
                                // appended as its own query parameter; nothing is appended when
                                // extraParams is null.
                                extraParams?.forEach { (key, value) ->
                                    uri.appendQueryParameter(key, value)
                                }

                                navigateToUrl(uri.toString(), context)
                            } else {
                                // A non-empty laserInfo sends the user to the laserPersonal page;
                                // the quick-buy URL is nested inside it as redirect_url.
                                if (isContractChannel) {
                                    val baseUrl =
                                        orderParams?.laserPersonal?.redirectUrl
                                            ?: ""
                                    val uri = Uri.parse(baseUrl).buildUpon()
                                    uri.appendQueryParameter(
                                        "skuId",
                                        orderParams?.skuId ?: ""
                                    )
                                    uri.appendQueryParameter(
                                        "activity_id",
                                        orderParams?.laserPersonal?.activityId.toString()
                                    )
                                    uri.appendQueryParameter(
                                        "quantity",
                                        orderParams?.quantity
                                    )
                                    uri.appendQueryParameter(
                                        "cart_draft_mark",
                                        result.cartDraftMark
                                    )
                                    // search_id, transparent and experiment_id are added only when
                                    // non-empty.
                                    if (SearchIdProvider.searchId.isNotEmpty()) {
                                        uri.appendQueryParameter(
                                            "search_id", SearchIdProvider.searchId
                                        )
                                    }

                                    val transparent = SensorsBean.transparent
                                    if (!transparent.isNullOrEmpty()) {
                                        uri.appendQueryParameter(
                                            "transparent",
                                            transparent
                                        )
                                    }
                                    val experimentId = StatisticsUtil.getExperimentId()
                                    experimentId.takeIf { it.isNotEmpty() }?.let {
                                        uri.appendQueryParameter(
                                            "experiment_id",
                                            it
                                        )
                                    }

                                    // The nested URL gets quickbuy=1 and is encoded as a whole
                                    // into the outer redirect_url parameter.
                                    val rediUri =
                                        Uri.parse(orderParams?.quickBuyPageUrl ?: "").buildUpon()
                                    rediUri.appendQueryParameter("quickbuy", "1")
                                    uri.appendQueryParameter(
                                        "redirect_url",
                                        rediUri.toString()
                                    )
                                    navigateToUrl(uri.toString(), context)

                                } else {

                                    handleOrderResponse(result)
                                }
                            }
                        }
                    }
                }

                else -> handleErrorResponse(result)
            }
        } else {
            when {
                // With no network and the app in the foreground, the generic no-network toast wins
                // over the order-type checks.
                !ConnectivityManagerProxy.hasAvailableNet(context) && !ActivityCollectionManager.getInstance().isRunInBackground -> {
                    ToastUtils.showToast(
                        CommonConfig.toastNoNetStr,
                        0, 0, 0
                    )

                }

                // A failed pre-ordain request shows nothing; only a failed arrival notice shows
                // its retry toast.
                result.orderType == OrderType.ORDER_TYPE_PRE_ORDAIN || result.orderType == OrderType.ORDER_TYPE_ARRIVAL_NOTICE -> {
                    if (result.orderType == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
                        showToastMessage("预约失败，请检查网络后重试")
                    }
                }

                else -> showToastMessage("请检查网络后重试")
            }
        }

    }

    private fun handleAddCartResult(responseData: OrderResponseData) {
        when {
            // The recommendation goes to urlCallback only when the response carries recommendData
            // and shouldShowDialog agrees; then cartCallback and the success toast are skipped.
            responseData.recommendData.isNotEmpty() && shouldShowDialog() -> {
                urlCallback?.invoke(responseData.recommendData)
            }

            else -> {
                cartCallback?.invoke()
                showToastMessage("加入购物车成功")
            }
        }
    }

    /**
     * Every order type, including ones not handled here, ends with refreshProductInfo.
     */
    private fun handleOrderResponse(orderResponseData: OrderResponseData) {
        when (orderResponseData.orderType) {
            OrderType.ORDER_TYPE_ADD_CART -> {
                handleAddCartResult(orderResponseData)
            }

            OrderType.ORDER_TYPE_ADD_BUY -> {
                cartCallback?.invoke()
                navigateQuickBuy(1)
            }

            OrderType.ORDER_TYPE_PRE_SELL -> {
                cartCallback?.invoke()
                navigateQuickBuy(2)
            }

            OrderType.ORDER_TYPE_PRE_ORDAIN, OrderType.ORDER_TYPE_ARRIVAL_NOTICE -> {
                cartCallback?.invoke()
                handleSubscribeResult(orderResponseData.orderType)
            }

            OrderType.GO_LINK -> {
                // A response buttonType of 1 opens the main button's redirectUrl; any other value
                // opens the secondary button's.
                val link = if (orderResponseData.buttonType == 1) {
                    buttonData?.mainButtonValue?.redirectUrl.orEmpty()
                } else {
                    buttonData?.subButtonValue?.redirectUrl.orEmpty()
                }
                navigateToUrl(link, context)
                LogUtils.d("商详按钮不加车直接跳转，链接：$link")
            }

            OrderType.ORDER_TYPE_INTEGRAL_LOGIN, OrderType.ORDER_TYPE_INTEGRAL_ORDER, OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL -> {
                cartCallback?.invoke()
                handleIntegralType(orderResponseData.orderType)
            }

            else -> {
            }
        }
        productRefresh?.refreshProductInfo()
    }

    private fun handleErrorResponse(responseData: OrderResponseData) {
        // With no network and the app in the foreground, it returns before refreshViews, so the
        // page is not refreshed.
        if (!ConnectivityManagerProxy.hasAvailableNet(context) && !ActivityCollectionManager.getInstance().isRunInBackground) {
            ToastUtils.showToast(
                CommonConfig.toastNoNetStr,
                0, 0, 0
            )
            return
        }
        productRefresh?.refreshViews()
        when {
            // A non-200 pre-ordain result is still reported to the listener as a subscribe
            // success. For an arrival notice, a message containing one of the three known texts
            // counts as success, other messages are toasted, and an empty message does nothing.
            responseData.orderType == OrderType.ORDER_TYPE_PRE_ORDAIN || responseData.orderType == OrderType.ORDER_TYPE_ARRIVAL_NOTICE -> {
                if (responseData.orderType == OrderType.ORDER_TYPE_PRE_ORDAIN) {
                    goodsSubscribeListener?.onSubscribeSuccess(
                        getButtonText()
                    )
                } else {
                    if (responseData.message.isNotEmpty()) {
                        cartCallback?.invoke()
                        if (responseData.message
                                .contains("您已经预约过了") || responseData.message
                                .contains("商品到货后，会通过短信或消息中心提醒你") || responseData.message
                                .contains("预约成功，商品开售后会通过短信或消息中心通知您")
                        ) {
                            goodsSubscribeListener?.onSubscribeSuccess(
                                getButtonText()
                            )
                            if (responseData.orderType == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
                                showCustomToast(context, "商品到货后，会通过短信或消息中心提醒你")
                            } else {
                                showCustomToast(context, "预约成功，商品开售后会通过短信或消息中心通知您")
                            }
                        } else {
                            showToastMessage(responseData.message)
                        }
                    }
                }
            }

            else -> {
                // Code 1000005 toasts the message, then also reports a cart or buy failure by
                // order type, and calls cartCallback only for cart orders.
                if (responseData.code == 1000005 && responseData.message.isNotEmpty()) {
                    showToastMessage(responseData.message)
                    if (responseData.orderType == OrderType.ORDER_TYPE_ADD_CART) {
                        cartCallback?.invoke()
                        ProductDetailDataReport.reportExceptionMonitoring(
                            moduleTItle = pageName,
                            module = "加入购物车",
                            failReason = responseData.message
                        )

                    } else if (responseData.orderType == OrderType.ORDER_TYPE_ADD_BUY || responseData.orderType == OrderType.ORDER_TYPE_PRE_SELL) {
                        ProductDetailDataReport.reportExceptionMonitoring(
                            moduleTItle = pageName,
                            module = "立即购买",
                            failReason = responseData.message
                        )
                    }
                } else if (responseData.code == 9000001 || responseData.code == 9000002) {
                    // The failure dialog needs an Activity; with any other context nothing is
                    // shown.
                    val c = context as? Activity
                    c?.let {
                        CartStatusDialog.showAddToCartFailed(
                            it,
                            responseData.message,
                            responseData.code
                        )
                    }
                } else if (responseData.code == 1000081) {
                    // On confirm, laserText is cleared and the same params are dispatched again
                    // through the primary dispatcher, now without the engraving. Cancelling leaves
                    // the params unchanged.
                    context.showAlertDialog {
                        title = ""
                        msg = "\n暂无个性化镌刻商品库存，是否继续购买？"
                        confirmText = "确定"
                        confirmListener = {
                            orderParams?.laserText = ""
                            orderParams?.let {
                                getPrimaryDispatcher()?.dispatch(
                                    it,
                                    context
                                )
                            }
                        }
                    }
                } else {
                    showToastMessage(responseData.message)
                }
            }
        }
    }

    /**
     * Both subscribe types notify the listener, but only an arrival notice shows the toast and
     * sends the reserve report.
     */
    private fun handleSubscribeResult(type: OrderType) {
        productRefresh?.refreshViews()
        val buttonText = getButtonText()
        goodsSubscribeListener?.onSubscribeSuccess(buttonText)
        if (type == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
            showCustomToast(context, "商品到货后，会通过短信或消息中心提醒你")
            ProductDetailDataReport.reportReserveSuccess(buttonText, pageName)
        }
    }

    private fun handleIntegralType(type: OrderType) {
        when (type) {
            OrderType.ORDER_TYPE_INTEGRAL_LOGIN -> {
                productRefresh?.refreshViews()
            }

            OrderType.ORDER_TYPE_INTEGRAL_ORDER -> {
                navigateQuickBuy(1)
            }

            OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL -> {
                // An empty link is passed to navigateToUrl when creditsLinkValue is missing.
                val buttonDataBean = buttonData?.creditsLinkValue ?: ""
                navigateToUrl(buttonDataBean, context)
            }

            else -> {

            }
        }
    }

    /**
     * Suffixes are appended to quickBuyPageUrl without encoding. Example: "p?x=1", type 2,
     * sourceSort "s", empty channel and jfId, addressId "9" gives
     * "p?x=1&quickbuy=2&sourceSort=s&addressId=9". With null orderParams it returns before
     * quickBuyCallback.
     */
    private fun navigateQuickBuy(type: Int) {
        val deliveryInfo = deliveryLiveData.value
        val addressFormId = deliveryInfo?.addressForm?.addressId
        var orderParams = orderParams ?: return
        val baseUrl = orderParams.quickBuyPageUrl
        val url = with(baseUrl) {
            // Uses "&" if the base already has a query, else "?"; the later suffixes always start
            // with "&".
            this + if (contains("?")) "&quickbuy=$type" else "?quickbuy=$type"
        }.let { baseUrl ->
            orderParams.sourceSort
                .takeIf { it.isNotEmpty() }
                ?.let { "$baseUrl&sourceSort=$it" } ?: baseUrl
        }.let { baseUrl ->
            orderParams.channel
                .takeIf { it.isNotEmpty() }
                ?.let { "$baseUrl&channel=$it" } ?: baseUrl
        }.let { baseUrl ->
            if (orderParams.jfId.isNotEmpty()) {
                "$baseUrl&skuId=${orderParams.skuId}&jfId=${orderParams.jfId}"
            } else {
                baseUrl
            }
        }.let { baseUrl ->
            if (!addressFormId.isNullOrEmpty()) {
                "$baseUrl&addressId=$addressFormId"
            } else {
                baseUrl
            }
        }
        // The host is notified before navigation starts.
        quickBuyCallback?.invoke()
        navigateToUrl(url, context)
    }

    private fun shouldShowDialog(): Boolean {
        // True only when recommendJson is empty, unparsable or an empty array and the bound flag
        // is true. For example, "[]" gives length 0 and qualifies, while "[{}]" gives 1 and does
        // not.
        val recommendList = orderParams?.recommendJson ?: ""
        val isEmpty = getJsonArrayLength(recommendList) == 0
        return isEmpty && buttonData?.isShowAddBuyRecommendValue == true
    }

    private fun getJsonArrayLength(str: String): Int {
        if (TextUtils.isEmpty(str)) {
            return 0
        }
        // Malformed JSON is reported and counted as 0, which lets the recommendation be shown.
        return runCatching { JSONArray(str).length() }
            .onFailure { reportException(it) }
            .getOrDefault(0)
    }

    fun purchaseWithPrimary() {
        // Unlike clickPrimaryButton, this skips the button's showDialog check and always
        // dispatches.
        prepareOrderParams()?.let { getPrimaryDispatcher()?.dispatch(it, context) }
        reportButtonClick(0, false)
    }

    fun purchaseWithSecondary() {
        prepareOrderParams()?.let { getSecondaryDispatcher()?.dispatch(it, context) }
        reportButtonClick(1, false)
    }

    fun purchaseGroupBuy(groupBuyId: String = "") {
        // A new dispatcher is built on each call and is not cached; without a parameter callback,
        // extraParams keeps its earlier value.
        val baseDispatchData = ProductDispatcherFactory.createDispatcher(
            ProductActionType.PURCHASE,
            PurchaseType.GROUP_BUY.value
        ).also { it.setResultCallback(resultCallback) }
        prepareOrderParams()?.let {
            it.groupBuyId = groupBuyId
            baseDispatchData.dispatch(it, context)
        }
    }

    /**
     * Mutates the stored orderParams in place. orderParamsGetter fills it first, so reportParams
     * is built from the main button's activity id and name. activity becomes null when context is
     * not an Activity.
     */
    private fun prepareOrderParams(): OrderParamsData? {
        // Returns null before bindData, which makes every caller skip dispatching.
        return orderParams?.apply {
            orderParamsGetter?.setOrderParams(this)
            val buttonText = getButtonText()
            activity = context as? Activity
            reportParam = ProductDetailDataReport.buildReserveParams(
                buttonText,
                pageName,
                buttonData?.mainButtonValue?.activityId.orEmpty(),
                buttonData?.mainButtonValue?.activityName.orEmpty()
            )
        }
    }

    private fun reportButtonClick(buttonType: Int, isShowDialog: Boolean) {
        val mainButtonData = buttonData?.mainButtonValue
        val eventType = mainButtonData?.eventType ?: ""
        // The main button's text is used only for the primary button when buyType is not "2" and
        // eventType is not INTEGRAL_ORDER; otherwise the secondary button's text is used.
        val buttonText = if ((buttonType == 0 && orderParams?.buyType != "2") &&
            eventType != "INTEGRAL_ORDER"
        ) {
            buttonData?.mainButtonValue?.text.orEmpty()
        } else {
            buttonData?.subButtonValue?.text.orEmpty()
        }
        if (isShowDialog) {
            ProductDetailDataReport.reportButtonClick(
                "拉起选择浮层",
                buttonText,
                pageName = pageName
            )
        } else {
            // Secondary clicks and the two integral event types count as add-to-cart. For example,
            // a primary click with eventType GETINTEGRAL reports the cart label with the main
            // button's text.
            val isAddCart = (buttonType != 0 ||
                    eventType == "INTEGRAL_ORDER" ||
                    eventType == "GETINTEGRAL")

            val process = if (isAddCart) "加入购物车" else "立即购买"

            ProductDetailDataReport.reportButtonClick(
                process,
                buttonText,
                pageName = pageName,
                isOrder = true
            )
        }
    }

    fun clickPrimaryButton() {
        val showDialog = buttonData?.mainButtonValue?.showDialog == true
        when {
            // The host receives 2 for the primary button and 1 for the secondary one; the click is
            // still reported, with isShowDialog true.
            showDialog -> dialogTypeCallback?.invoke(2)
            else -> prepareOrderParams()?.let { getPrimaryDispatcher()?.dispatch(it, context) }
        }
        reportButtonClick(0, showDialog)
    }

    fun clickSecondaryButton() {
        val showDialog = buttonData?.subButtonValue?.showDialog == true
        when {
            showDialog -> dialogTypeCallback?.invoke(1)
            else -> prepareOrderParams()?.let { getSecondaryDispatcher()?.dispatch(it, context) }
        }
        reportButtonClick(1, showDialog)
    }

    fun getPanelBaseHeight(context: Context?): Int {
        if (context == null) return 0
        // Returns 0 for a null context; otherwise the result of j minus 20dp.
        return COUIPanelMultiWindowUtils.j(context, null) - SizeUtils.dp2px(20)
    }

    fun computeMaxPanelHeight(): Int {
        val base = getPanelBaseHeight(context)
        val halfScreen = DisplayUtil.getScreenHeight(context)
        // halfScreen holds the value from getScreenHeight. Above 740dp the height is capped at
        // 700dp; otherwise at screen height minus 40dp, and both caps also limit base. Example:
        // screen 800dp and base 650dp gives min(650, 700), so 650dp.
        return if (halfScreen > SizeUtils.dp2px(740)) {
            min(base, SizeUtils.dp2px(700))
        } else {
            min(base, halfScreen - SizeUtils.dp2px(40))
        }
    }


}
