/*
 * Turns a buy-button press on a product page into cart, deposit-cart or reservation requests on a
 * lazily created ProductPresenter, and handles the results that presenter sends back through the
 * IProductContact.View callbacks. submitOrder is the entry point. It stores the reserve place and
 * builds the quick-buy deep link, then routes by status to the sub-button or main-button handler,
 * which pick a request from the button status and the product's activity. buildParams builds the
 * request map and also sets addToCartMode and quickBuyPending, and handleReserve sets statusText.
 * The callbacks read these fields later, so they rely on submitOrder having run first on this
 * instance.
 */
package com.oppo.store.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.oppo.store.ContextGetter
import com.oppo.store.bean.OrderParamsBean
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.OrderCartInsertForm
import com.oppo.store.util.CartStatusDialog
import com.oppo.store.util.exposure.ProductStatisticsUtils

/**
 * Description : 购买 Presenter
 */
class ProductOrderPresenter(context: Context) : IProductContact.View {
    /**
     * Set to true only by buildParams, for a quick-buy request that is not an add-to-cart, and
     * cleared at the start of each submitOrder; onAddToCartResult opens targetUrl only while it is
     * true.
     */
    private var quickBuyPending = false
    /**
     * Holds the addToCart flag of the most recent buildParams call; the result callbacks use it to
     * choose the success toast and the button name in failure reports.
     */
    private var addToCartMode = false
    private val sourceSortKey = "sourceSort"
    private val microProductSource = "microproduct"
    /**
     * Deep link opened after a successful cart insert; it stays empty until a product with a
     * quickBuyPage is submitted.
     */
    private var targetUrl = ""
    var context: Context
    private var reservePlace = ""
    /**
     * Label chosen by handleReserve and reused by onSubscribeResult when it reports a successful
     * reservation.
     */
    private var statusText = ""
    /**
     * The ProductPresenter is created on first access through getProductPresenter.
     */
    private val productPresenterLazy: Lazy<ProductPresenter> = lazy { ProductPresenter() }

    init {
        this.context = context
        // Registers this object as the view, so the presenter's results come back through
        // onSubscribeResult, onAddToCartResult and the other overrides.
        getProductPresenter().attachMvpView(this)
    }

    /**
     * Status 0 goes to the secondary button and 1 to the main button; any other status only
     * updates reservePlace, the statistics product and targetUrl. Example: quickBuyPage "p" gives
     * targetUrl "p?quickbuy=1".
     */
    fun submitOrder(orderParams: OrderParamsBean, product: GoodsDetailForm?) {
        reservePlace = orderParams.reservePlace
        ProductStatisticsUtils.getInstance().setGoodsDetailForm(product)
        // Cleared so that an earlier quick buy does not make a later plain add-to-cart open the
        // deep link.
        quickBuyPending = false
        if (!TextUtils.isEmpty(product?.quickBuyPage)) {
            targetUrl = "${product?.quickBuyPage}?quickbuy=1"
        }
        if (0 == orderParams.status) {
            handleSubButton(product, orderParams)
        } else if (1 == orderParams.status) {
            handleMainButton(product, orderParams)
        }
    }

    /**
     * Dispatches on subStatus: 0 sends an id-keyed request with quickbuy=0, 2 sends a skuId-keyed
     * request, 1 reserves with source "1", and 15 sends a type-4 crowdfunding request only when
     * crowdFunding is present. Any other or null status does nothing, and every click here is
     * reported with the add-to-cart label.
     */
    private fun handleSubButton(product: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val button = product?.button
        val pageTitle = orderParams.text ?: ""
        if (!TextUtils.isEmpty(product?.quickBuyPage)) {
            targetUrl = "${product?.quickBuyPage}?quickbuy=1"
        }
        when (button?.subStatus) {
            0 -> trackClick(0, pageTitle, buildParams(product, orderParams, true, true, 0), orderParams.attach2)
            1 -> handleReserve(0, button!!.subStatus, "1", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            2 -> trackClick(0, pageTitle, buildParams(product, orderParams, false, true, 0), orderParams.attach2)
            15 -> {
                if (product?.activity?.crowdFunding != null) {
                    trackClick(0, pageTitle, buildParams(product, orderParams, false, true, 4), orderParams.attach2)
                }
            }
        }
    }

    /**
     * mainStatus 0 buys directly, or defers to handleActivity when an activity exists. 1 and 2
     * reserve with source "1", 5 with source "2", and 9 sends a flash-sale type 2 request. 13
     * takes the deposit path, while 16 and 19 send crowdfunding types 3 and 4 only when
     * crowdFunding is present. Unlisted statuses do nothing.
     */
    private fun handleMainButton(product: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val button = product?.button
        val pageTitle = orderParams.text ?: ""
        if (!TextUtils.isEmpty(product?.quickBuyPage)) {
            targetUrl = "${product?.quickBuyPage}?quickbuy=1"
        }
        when (button?.mainStatus) {
            0 -> if (null == product?.activity) {
                trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 0), orderParams.attach2)
            } else {
                handleActivity(product, orderParams)
            }
            1, 2 -> handleReserve(1, button!!.mainStatus, "1", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            5 -> handleReserve(1, button!!.mainStatus, "2", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            9 -> trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 2), orderParams.attach2)
            13 -> {
                if (!TextUtils.isEmpty(product?.quickBuyPage)) {
                    // The deposit flow replaces the suffix set in submitOrder, so "p?quickbuy=1"
                    // becomes "p?quickbuy=2".
                    targetUrl = "${product?.quickBuyPage}?quickbuy=2"
                }
                trackDeposit(buildParams(product, orderParams, false, false, 0), orderParams.attach2)
            }
            16 -> if (product?.activity?.crowdFunding != null) {
                trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 3), orderParams.attach2)
            }
            19 -> if (product?.activity?.crowdFunding != null) {
                trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 4), orderParams.attach2)
            }
        }
    }

    /**
     * Activities are checked in a fixed priority: pingou, flashSale, crowdFunding, deposit. The
     * first non-null one wins, so a product with both pingou and flashSale is sent as type 1; with
     * none of them it becomes a plain buy.
     */
    private fun handleActivity(product: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val pageTitle = orderParams.text ?: ""
        when {
            product?.activity?.pingou != null -> trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 1), orderParams.attach2)
            product?.activity?.flashSale != null -> trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 2), orderParams.attach2)
            product?.activity?.crowdFunding != null -> trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 3), orderParams.attach2)
            product?.activity?.deposit != null -> {
                if (!TextUtils.isEmpty(product?.quickBuyPage)) {
                    targetUrl = "${product?.quickBuyPage}?quickbuy=2"
                }
                trackDeposit(buildParams(product, orderParams, false, false, 0), orderParams.attach2)
            }
            else -> trackClick(1, pageTitle, buildParams(product, orderParams, false, true, 0), orderParams.attach2)
        }
    }

    /**
     * quickBuy selects the id and quickbuy keys, otherwise skuId; type adds pingouEnable (1),
     * secKillRoundId (2) or cfType 1/2 with cfId (3/4), skipping empty values. Example: quickBuy
     * true, addToCart false, sku "42", quantity "1", type 0 gives {quantity=1, id=42, quickbuy=1}
     * and sets quickBuyPending.
     */
    private fun buildParams(product: GoodsDetailForm?,
                            orderParams: OrderParamsBean,
                            addToCart: Boolean, quickBuy: Boolean,
                            type: Int): Map<String, String> {
        addToCartMode = addToCart
        // A LinkedHashMap keeps the keys in the order they are inserted.
        val map: MutableMap<String, String> = LinkedHashMap()
        if (!TextUtils.isEmpty(orderParams.quantity)) {
            map["quantity"] = orderParams.quantity
        }
        if (quickBuy) {
            if (!TextUtils.isEmpty(orderParams.goodsSkuId)) {
                map["id"] = orderParams.goodsSkuId
            }
            if (addToCart) {
                map["quickbuy"] = "0"
            } else {
                map["quickbuy"] = "1"
                quickBuyPending = true
            }
        } else {
            if (!TextUtils.isEmpty(orderParams.goodsSkuId)) {
                map["skuId"] = orderParams.goodsSkuId
            }
        }
        when (type) {
            1 -> {
                map["pingouEnable"] = "1"
            }
            2 -> {
                val flashId = product?.activity?.flashSale?.fsId?.toString() ?: ""
                if (!TextUtils.isEmpty(flashId)) {
                    map["secKillRoundId"] = flashId
                }
            }
            3 -> {
                map["cfType"] = "1"
                val cfId = product?.activity?.crowdFunding?.cfId?.toString() ?: ""
                if (!TextUtils.isEmpty(cfId)) {
                    map["cfId"] = cfId
                }
            }
            4 -> {
                map["cfType"] = "2"
                val cfId = product?.activity?.crowdFunding?.cfId?.toString() ?: ""
                if (!TextUtils.isEmpty(cfId)) {
                    map["cfId"] = cfId
                }
            }
        }
        if (!TextUtils.isEmpty(orderParams.services)) {
            map["services"] = orderParams.services
        }
        // Each gift becomes an object with its skuId as id and its price; an empty gift list
        // yields the string "[]", which is non-empty and so is still added.
        if (null != product?.promotions?.gifts) {
            val jsonArray = JsonArray()
            for (gift in product.promotions.gifts) {
                val asset = JsonObject()
                asset.addProperty("id", gift.goodsSkuId)
                asset.addProperty("price", gift.price)
                jsonArray.add(asset)
            }
            val giftString = jsonArray.toString()
            if (!TextUtils.isEmpty(giftString)) {
                map["gifts"] = giftString
            }
        }
        // Requests from 微商详 carry sourceSort=microproduct; the result callbacks append the same
        // pair to the deep link.
        if ("微商详" == reservePlace) {
            map[sourceSortKey] = microProductSource
        }
        return map
    }

    private fun getProductPresenter(): ProductPresenter {
        return productPresenterLazy.value
    }

    /**
     * Shows the message in the product_toast layout; it is used for reservation outcomes, while
     * other messages go through ToastUtil.
     */
    private fun showToast(msg: String) {
        val toast = Toast(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.product_toast, null)
        val tvContent = contentView.findViewById<TextView>(R.id.toast_content)
        toast.view = contentView
        toast.duration = Toast.LENGTH_SHORT
        tvContent.text = msg
        toast.show()
    }

    /**
     * Sends the insert request before reporting the click; type 1 is reported as buy-now and any
     * other value as add-to-cart.
     */
    private fun trackClick(type: Int, pageTitle: String, params: Map<String, String>, attach2: String) {
        getProductPresenter().insertCart(params)
        if (1 == type) {
            ProductStatisticsUtils.getInstance().reportButtonClick("立即购买", pageTitle, attach2)
        } else {
            ProductStatisticsUtils.getInstance().reportButtonClick("加入购物车", pageTitle, attach2)
        }
    }

    /**
     * The deposit insert is always reported as add-to-cart, with a fixed page title instead of the
     * button text.
     */
    private fun trackDeposit(params: Map<String, String>, attach2: String) {
        getProductPresenter().insertDepositCart(params)
        ProductStatisticsUtils.getInstance().reportButtonClick("加入购物车", "定金预售", attach2)
    }

    /**
     * The reservation request is sent only when goodsId is non-empty, but the click is still
     * reported. Type 0 reports status 1 only, and type 1 maps statuses 1, 2 and 5 to labels. When
     * nothing matches, statusText keeps its previous value, and onSubscribeResult reuses it.
     */
    private fun handleReserve(type: Int, status: Int, sourceId: String, goodsId: String, reservePlace: String, attach2: String) {
        if (!TextUtils.isEmpty(goodsId)) {
            getProductPresenter().reserveGoods(goodsId, sourceId)
        }
        if (0 == type) {
            if (1 == status) {
                statusText = "预约"
                ProductStatisticsUtils.getInstance().reportReserveClick(statusText, reservePlace, attach2)
            }
        } else {
            when (status) {
                1 -> {
                    statusText = "立即预约"
                    ProductStatisticsUtils.getInstance().reportReserveClick(statusText, reservePlace, attach2)
                }
                2 -> {
                    statusText = "短信预约"
                    ProductStatisticsUtils.getInstance().reportReserveClick(statusText, reservePlace, attach2)
                }
                5 -> {
                    statusText = "到货通知"
                    ProductStatisticsUtils.getInstance().reportReserveClick(statusText, reservePlace, attach2)
                }
            }
        }
    }

    /**
     * Code 200 shows the reminder toast and reports success. Otherwise, an error containing the
     * already-reserved text shows the same reminder, other messages are shown as they are, and an
     * empty message shows nothing.
     */
    override fun onSubscribeResult(operation: Operation) {
        if (200 != operation.meta.code) {
            val code = operation.meta.errorMessage
            if (TextUtils.isEmpty(code)) {
                return
            }
            if (code.contains("您已经预约过了")) {
                showToast("商品开售后，会通过短信或消息中心提醒你")
            } else {
                ToastUtil.show(ContextGetter.getContext(), code)
            }
        } else {
            showToast("商品开售后，会通过短信或消息中心提醒你")
            ProductStatisticsUtils.getInstance().reportReserveSuccess(statusText, reservePlace)
        }
    }

    /**
     * Every throwable, including null, produces the same network-failure toast.
     */
    override fun onReserveError(throwable: Throwable?) {
        ToastUtil.show(ContextGetter.getContext(), "预约失败，请检查网络后重试")
    }

    /**
     * 200 opens targetUrl for a pending quick buy, or toasts success in add-to-cart mode. 1000005
     * shows the message and reports failure under the button chosen by addToCartMode. 9000001 and
     * 9000002 open CartStatusDialog only when context is an Activity. Any other code shows the
     * message or the network_fail string; a null cart gives a null code and lands there too.
     */
    override fun onAddToCartResult(cart: OrderCartInsertForm?) {
        val code = cart?.meta?.code
        if (code == 200) {
            if (quickBuyPending) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    if ("微商详" == reservePlace) {
                        // The pair is joined with & because targetUrl already holds "?quickbuy=".
                        targetUrl = "$targetUrl&$sourceSortKey=$microProductSource"
                    }
                    // The cast requires context to be an Activity.
                    DeepLinkInterpreter(targetUrl).operate(context as Activity, null)
                }
            } else {
                // 加入购物车的情况下 释放显示
                if (addToCartMode) {
                    ToastUtil.show(context, "加入购物车成功")
                }
            }
        } else if (code == 1000005) {
            if (TextUtils.isEmpty(cart!!.meta.errorMessage)) {
                return
            }
            ToastUtil.show(context, cart.meta.errorMessage)
            if (addToCartMode) {
                ProductStatisticsUtils.getInstance().reportOrderFailure(buttonName = "加入购物车", errorMessage = cart.meta.errorMessage)
            } else {
                ProductStatisticsUtils.getInstance().reportOrderFailure(buttonName = "立即购买", errorMessage = cart.meta.errorMessage)
            }
        } else if (code == 9000001 || code == 9000002) {
            if (context is Activity) {
                CartStatusDialog.showCartStatusDialog(context as Activity, cart!!.meta.errorMessage, cart.meta.code)
            }
        } else {
            if (!TextUtils.isEmpty(cart?.meta?.errorMessage)) {
                ToastUtil.show(context, cart!!.meta.errorMessage)
            } else {
                ToastUtil.show(context, context.getString(R.string.network_fail))
            }
        }
    }

    /**
     * Works like onAddToCartResult, but on 200 it opens targetUrl whenever it is non-empty,
     * regardless of quickBuyPending. Codes outside the listed ones show nothing.
     */
    override fun onCartInsertResult(data: OrderCartInsertForm) {
        val code = data.meta.code
        if (code == 200) {
            if (!TextUtils.isEmpty(targetUrl)) {
                if ("微商详" == reservePlace) {
                    targetUrl = "$targetUrl&$sourceSortKey=$microProductSource"
                }
                DeepLinkInterpreter(targetUrl).operate(context as Activity, null)
            }
        } else if (code == 1000005) {
            if (TextUtils.isEmpty(data.meta.errorMessage)) {
                return
            }
            ToastUtil.show(context, data.meta.errorMessage)
            if (addToCartMode) {
                ProductStatisticsUtils.getInstance().reportOrderFailure(buttonName = "加入购物车", errorMessage = data.meta.errorMessage)
            } else {
                ProductStatisticsUtils.getInstance().reportOrderFailure(buttonName = "立即购买", errorMessage = data.meta.errorMessage)
            }
        } else if (code == 9000001 || code == 9000002) {
            if (context is Activity) {
                CartStatusDialog.showCartStatusDialog(context as Activity, data.meta.errorMessage, data.meta.code)
            }
        }
    }

}
