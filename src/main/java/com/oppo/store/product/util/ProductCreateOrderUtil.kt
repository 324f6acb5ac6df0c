/*
 * Turns a product-detail button press into an order, cart or reservation request and handles the
 * server's reply. showOrderDialog reads the GoodsDetailForm and the button statuses and fills the
 * shared ParamsBean. buildParams turns that bean into a request map, and handleBuyAction either
 * sends the map straight to ProductPresenter or opens the bottom-sheet picker. The presenter's
 * replies arrive at the IProductContact.View overrides, which read the same bean flags, jumpUrl
 * and statusText to choose between opening the quick-buy deep link, a toast and a
 * CartStatusDialog. initDialog must run before showOrderDialog so the context and dialogs exist,
 * and destroy releases them on ON_DESTROY.
 */
package com.oppo.store.product.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.oppo.store.ContextGetter
import com.oppo.store.bean.ParamsBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.presenter.IProductContact
import com.oppo.store.product.R
import com.oppo.store.product.mvp.presenter.ProductPresenter
import com.oppo.store.protobuf.Operation
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.OrderCartInsertForm
import com.oppo.store.util.CartStatusDialog
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.widget.SelectProductDialog
import com.oppo.store.widget.SelectProductViewForLive
import java.util.HashMap

/**
 * Acts as the presenter's view, so the results of insertCart, insertDepositCart and reserve come
 * back to the override methods below.
 */
class ProductCreateOrderUtil : LifecycleObserver, IProductContact.View {

    /**
     * Assigned by showOrderDialog; onInsertCartResult reads it, and a lateinit read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var bean: ParamsBean
    var context: Context? = null
    var listener: IControlListener? = null
    private var toastContent: TextView? = null
    private var toast: Toast? = null
    /**
     * Quick-buy page built by buildQuickBuyUrl; it is overwritten only when quickBuyPage is
     * non-empty, and a successful result appends the source pair and opens it.
     */
    var jumpUrl = ""
    /**
     * This key and value are added to every request map and to the jump URL on success.
     */
    private val sourceSortKey = "sourceSort"
    private val sourceValue = "microproduct"
    private var bottomSheetDialog: NearBottomSheetDialog? = null
    private var selectProductDialog: SelectProductDialog? = null

    /**
     * Cancel only dismisses the sheet; the picker view stays attached for reuse.
     */
    private val selectViewClickListener = object : SelectProductViewForLive.OnSelectViewClickListener {
        override fun onCancelClick() {
            bottomSheetDialog?.dismiss()
        }
    }

    /**
     * Although lazy, the init block touches it, so the presenter is created together with this
     * object.
     */
    private val productPresenter by lazy { ProductPresenter() }
    /**
     * Label of the last reserve or deposit action, reused by the result callbacks for statistics
     * and handed to the listener.
     */
    var statusText = ""
    private val pageName = "微商详"

    init {
        productPresenter.attachMvpView(this)
    }

    /**
     * Each call creates a new bottom sheet, but the picker is built and set as its content only
     * while selectProductDialog is null, which holds on the first call and again after destroy.
     */
    fun initDialog(context: Context, listener: IControlListener) {
        this.context = context
        this.listener = listener
        bottomSheetDialog = NearBottomSheetDialog(context, com.oppo.store.business.base.R.style.BottomSheetDialog)
        bottomSheetDialog?.behavior?.apply {
            // Dragging is turned off, and the drag handle is hidden further down, so the sheet
            // closes only through the picker's cancel or a dismiss call.
            isDraggable = false
        }
        if(selectProductDialog == null){
            selectProductDialog = SelectProductDialog(context)
            // The picker fills the width, and its height comes from a fixed dimension resource.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelOffset(com.oppo.store.business.base.R.dimen.product_select_content_height))
            selectProductDialog?.layoutParams = params
            selectProductDialog?.setOnDialogViewClickListener(selectViewClickListener)
            selectProductDialog?.setPage(pageName)
            bottomSheetDialog?.setContentView(selectProductDialog)
            bottomSheetDialog?.dragableLinearLayout?.dragView?.visibility = View.GONE
        }
    }

    /**
     * 构造订单链接
     */
    private fun buildQuickBuyUrl(url: String?, type: Int, channel: String? = ""): String {
        // The parameter is shadowed so it can be reassigned; example: "/buy" with type 1 and no
        // channel gives "/buy?quickbuy=1", and with channel "a" gives "/buy?quickbuy=1&channel=a".
        // A null or empty url gives "".
        var url = url
        if (!TextUtils.isEmpty(url)) {
            url = if (!TextUtils.isEmpty(channel)) {
                "$url?quickbuy=$type&channel=$channel"
            } else "$url?quickbuy=$type"
        } else {
            url = ""
        }
        return url
    }

    /**
     * 构建下单参数
     */
    private fun buildParams(bean: ParamsBean): Map<String, String> {
        Log.d("ProductCreateOrderUtil", "setParams: $bean")
        val map = HashMap<String, String>()
        bean.isAddCart

        // Empty fields are left out of the map rather than sent as empty strings.
        if (!TextUtils.isEmpty(bean.quantity)) {
            map["quantity"] = bean.quantity
        }
        // Quick-buy requests send the SKU under "id", all others under "skuId".
        if (bean.isQuickbuy) {
            if (!TextUtils.isEmpty(bean.skuId)) {
                map["id"] = bean.skuId
            }
            // isAddCart wins over isQuickbuy and clears it, so onInsertCartResult later shows the
            // add-to-cart toast instead of opening jumpUrl; example: showOrderDialog with
            // subStatus 0 sets both flags, and this yields id, quickbuy "0" and isQuickbuy false.
            if (bean.isAddCart) {
                map["quickbuy"] = "0"
                bean.isQuickbuy = false
            } else {
                map["quickbuy"] = "1"
                bean.isQuickbuy = true
            }
        } else {
            if (!TextUtils.isEmpty(bean.skuId)) {
                map["skuId"] = bean.skuId
            }
        }
        // Type 1 adds pingouEnable, 2 adds secKillRoundId, 3 and 4 add cfType "1" or "2" with
        // cfId, and any other type adds nothing here.
        if (bean.type == 1) {
            map["pingouEnable"] = "1"
        } else if (bean.type == 2) {
            if (!TextUtils.isEmpty(bean.secKillRoundId)) {
                map["secKillRoundId"] = bean.secKillRoundId
            }
        } else if (bean.type == 3) {
            map["cfType"] = "1"
            if (!TextUtils.isEmpty(bean.cfId)) {
                map["cfId"] = bean.cfId
            }
        } else if (bean.type == 4) {
            map["cfType"] = "2"
            if (!TextUtils.isEmpty(bean.cfId)) {
                map["cfId"] = bean.cfId
            }
        }

        if(bean.selectedInsPriceJson !=null && !TextUtils.isEmpty(bean.selectedInsPriceJson)){
            map["services"] = bean.selectedInsPriceJson ?: ""
        }

        if (!TextUtils.isEmpty(bean.serialpingouId)) {
            map["pingouId"] = bean.serialpingouId
        }

        // packages is always an empty JSON array.
        map["packages"] = "[]"
        // Each gift becomes an object with its SKU id and price; an empty list still gives "[]",
        // which is non-empty and so is sent.
        if (bean.gifts != null) {
            val jsonArray = JsonArray()
            for (additionGoodsInfo in bean.gifts) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", additionGoodsInfo?.goodsSkuId)
                jsonObject.addProperty("price", additionGoodsInfo?.price)
                jsonArray.add(jsonObject)
            }
            val str = jsonArray.toString()
            if (!TextUtils.isEmpty(str)) {
                map["gifts"] = str
            }
        }
        // Written last, so it overrides any earlier value under the same key.
        map[sourceSortKey] = sourceValue
        return map
    }

    /**
     * One Toast with a custom layout is built on first use and reused, and later calls only change
     * its text; nothing is shown while context is null.
     */
    private fun showToast(text: String) {
        val context = this.context
        if (context != null) {
            if (toast == null) {
                toast = Toast(context)
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.product_toast, null)
                toastContent = view?.findViewById(R.id.toast_content)
                toast?.view = view
                toast?.duration = Toast.LENGTH_SHORT
            }
            toastContent?.text = text
            toast?.show()
        }
    }

    /**
     * 对按钮状态进行处理的区分
     */
    private fun handleBuyAction(type: Int, let: String, wakeType: Int, map: Map<String, String>, data: GoodsDetailForm?) {
        //为true不需要弹出浮层 直接下单
        if (data?.quickOrder == null || data.quickOrder == 1) {
            //直接下单
            productPresenter.insertCart(map)
            if (type == 1) {
                if (!TextUtils.isEmpty(let)) {
                    ProductStatisticsUtils.getInstance().sendClickEvent("立即购买", let, "", pageName)
                }
            } else if (type == 0) {
                if (!TextUtils.isEmpty(let)) {
                    ProductStatisticsUtils.getInstance().sendClickEvent("加入购物车", let, "", pageName)
                }
            }
        } else {
            //弹出浮层等待选择
            selectProductDialog?.setWakeType(wakeType)
            bottomSheetDialog?.show()
            if (!TextUtils.isEmpty(let)) {
                ProductStatisticsUtils.getInstance().sendClickEvent("拉起选择浮层",let, "", pageName)
            }
        }
    }

    /**
     * type 0 handles the secondary button by subStatus, and type 1 handles the main button by
     * mainStatus. The bean fields below are reset on each call, so one press does not carry over
     * into the next.
     */
    fun showOrderDialog(type:Int,  data: GoodsDetailForm?,bean: ParamsBean){
        ProductStatisticsUtils.getInstance().setGoodsDetail(data)
        selectProductDialog?.setReservePlace(pageName)
        selectProductDialog?.setData(data)
        if (data != null && !TextUtils.isEmpty(data.quickBuyPage)) {
            jumpUrl = buildQuickBuyUrl(data.quickBuyPage, 1)
        }
        this.bean = bean
        bean.cfId = ""
        // A missing SKU becomes "0".
        bean.skuId = (data?.goodsSkuId ?: 0L).toString()
        val subStatus = data?.button?.subStatus ?: 0
        val mainStatus = data?.button?.mainStatus ?: 0
        val subText = data?.button?.subText ?: ""
        val mainText = data?.button?.mainText ?: ""
        bean.secKillRoundId = ""
        bean.serialpingouId = bean.serialpingouId
        bean.gifts = data?.promotions?.gifts
        bean.isAddCart = false
        bean.isQuickbuy = false
        // Secondary button: status 0 adds to the cart, 1 reserves with kind "1", and 2 buys with
        // isQuickbuy still false, so the SKU goes under "skuId" with wakeType 3.
        if (type == 0) {
            if (subStatus == 0) {
                //加入购物车
                bean.isAddCart = true
                bean.isQuickbuy = true
                handleBuyAction(0, subText, 1, buildParams(bean), data)
            } else if (subStatus == 1) {
                //预约
                productPresenter.reserve(bean.skuId, "1")
                statusText = "预约"
                ProductStatisticsUtils.getInstance().sendReserveClickEvent(statusText, pageName)
            } else if (subStatus == 2) {
                bean.serialpingouId = ""
                bean.isAddCart = false
                bean.type = 0
                handleBuyAction(0, subText, 3, buildParams(bean), data)
            }
        } else if (type == 1) {
            if (mainStatus == 0) {
                //是否为拼购
                if (data?.activity != null) {
                    val pgInfo = data.activity?.pingou
                    if (pgInfo != null) {
                        bean.serialpingouId = ""
                        bean.type = 1
                        handleBuyAction(1, mainText, 4, buildParams(bean), data)
                    } else {//定金预售
                        val deposit = data.activity?.deposit
                        if (deposit != null) {
                            val url = if (data != null) data.quickBuyPage else null
                            if (!TextUtils.isEmpty(url)) {
                                jumpUrl = buildQuickBuyUrl(data?.quickBuyPage, 2)
                            }
                            bean.type = 0
                            bean.isAddCart = false
                            bean.isQuickbuy = false
                            val map = buildParams(bean)
                            productPresenter.insertDepositCart(map)
                            ProductStatisticsUtils.getInstance().sendClickEvent("加入购物车","定金预售", "", pageName)
                        } else {
                            val reduce = data?.activity?.reduce
                            if (reduce != null) {
                                bean.isQuickbuy = true
                                handleBuyAction(1, mainText, 2, buildParams(bean), data)
                            }else{
                                bean.isQuickbuy = true
                                handleBuyAction(1, mainText, 2, buildParams(bean), data)
                            }
                        }
                    }
                } else {//普通现价购买
                    bean.isQuickbuy = true
                    handleBuyAction(1, mainText, 2, buildParams(bean), data)
                }
            } else if (mainStatus == 1 || mainStatus == 2) {
                //预约
                productPresenter.reserve(bean.skuId, "1")
                statusText = if (mainStatus == 1) "立即预约" else "短信预约"
                ProductStatisticsUtils.getInstance().sendReserveClickEvent(statusText, pageName)
            } else if (mainStatus == 3 || mainStatus == 4) {
            } else if (mainStatus == 5) {
                //到货通知
                productPresenter.reserve(bean.skuId, "2")
                statusText = "到货通知"
                ProductStatisticsUtils.getInstance().sendReserveClickEvent(statusText, pageName)
            } else if (mainStatus == 8) {
            } else if (mainStatus == 9) {
            } else if (mainStatus == 10) {
            } else if (mainStatus == 11) {
            } else if (mainStatus == 12) {
            } else if (mainStatus == 13) {
                //定金预售
                val deposit = data?.activity?.deposit
                if (deposit != null) {
                    statusText = "定金预售"
                    if (!TextUtils.isEmpty(data?.quickBuyPage)) {
                        jumpUrl = buildQuickBuyUrl(data?.quickBuyPage, 2)
                    }
                    bean.isQuickbuy = false
                    val map = buildParams(bean)
                    productPresenter.insertDepositCart(map)
                }
                ProductStatisticsUtils.getInstance().sendClickEvent("加入购物车","定金预售", "", pageName)
            }
        }
    }


    /**
     * Code 200 opens jumpUrl, with the source pair appended, through the context cast to Activity,
     * and an empty jumpUrl opens nothing. 1000005 shows a toast and a failure event only when a
     * message exists. 9000001 and 9000002 show CartStatusDialog only when context is an Activity.
     * Other codes show the message through the application context.
     */
    override fun onDepositCartResult(op: OrderCartInsertForm) {
        if (op.meta.code != null && op.meta.code == 200) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = "$jumpUrl&$sourceSortKey=$sourceValue"
                val deepLinkInterpreter = DeepLinkInterpreter(jumpUrl)
                deepLinkInterpreter.open(context as Activity, null)
            }
        } else if (op.meta.code != null && op.meta.code == 1000005) {
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                ToastUtil.show(context, op.meta.errorMessage)
                ProductStatisticsUtils.getInstance().sendOrderFailEvent(
                        pageName = pageName, buttonName = statusText, errorMessage = op.meta.errorMessage)
            }
        } else if (op.meta.code != null && (op.meta.code == 9000001 || op.meta.code == 9000002)) {
            if (context is Activity) {
                //下单失败弹窗
                CartStatusDialog.show(context as Activity, op.meta.errorMessage, op.meta.code)
            }
        } else {
            //去下单页报错
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                ToastUtil.show(ContextGetter.getContext(), op.meta.errorMessage)
            }
        }
    }

    /**
     * op may be null; a null op fails every code check and, having no message, shows nothing.
     */
    override fun onInsertCartResult(op: OrderCartInsertForm?) {
        super.onInsertCartResult(op)
        if (op?.meta?.code == 200) {
            // Navigation depends on isQuickbuy as left by buildParams, so an add-to-cart request,
            // whose flag was cleared there, takes the toast branch.
            if (bean.isQuickbuy) {
                if (!TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = "$jumpUrl&$sourceSortKey=$sourceValue"
                    val deepLinkInterpreter = DeepLinkInterpreter(jumpUrl)
                    deepLinkInterpreter.open(context as Activity, null)
                }
            } else if (bean.isAddCart) {
                ToastUtil.show(ContextGetter.getContext(), "加入购物车成功")
            }
        } else if (op?.meta?.code == 1000005) {
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                ToastUtil.show(ContextGetter.getContext(), op.meta.errorMessage)
                // The button name in the failure event follows the same isAddCart flag.
                if (bean.isAddCart) {
                    ProductStatisticsUtils.getInstance().sendOrderFailEvent("微商祥", "微商祥",
                            buttonName = "加入购物车", errorMessage = op.meta.errorMessage)
                } else {
                    ProductStatisticsUtils.getInstance().sendOrderFailEvent("微商祥", "微商祥",
                            buttonName = "立即购买", errorMessage = op.meta.errorMessage)
                }
            }
        } else if (op?.meta?.code == 9000001 || op?.meta?.code == 9000002) {
            if (context is Activity) {
                //下单失败弹窗
                CartStatusDialog.show(context as Activity, op.meta.errorMessage, op.meta.code)
            }
        } else {
            if (!TextUtils.isEmpty(op?.meta?.errorMessage)) {
                ToastUtil.show(ContextGetter.getContext(), op?.meta?.errorMessage)
            }
        }
    }

    /**
     * Code 200 and an error message containing the already-reserved text both show the same toast
     * and notify the listener; only code 200 sends the success event.
     */
    override fun onReserveResult(op: Operation) {
        super.onReserveResult(op)
        if (op.meta.code != null && op.meta.code == 200) {
            showToast("商品开售后，会通过短信或消息中心提醒你")
            ProductStatisticsUtils.getInstance().sendReserveSuccessEvent(statusText, pageName)
            listener?.onStatusChanged(statusText)
        } else {
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                if (op.meta.errorMessage.contains("您已经预约过了")) {
                    showToast("商品开售后，会通过短信或消息中心提醒你")
                    listener?.onStatusChanged(statusText)
                } else {
                    ToastUtil.show(ContextGetter.getContext(), op.meta.errorMessage)
                }
            }
        }
    }

    /**
     * Shown for any reserve failure, whichever reserve kind was requested.
     */
    override fun onReserveError(e: Throwable?) {
        ToastUtil.show(ContextGetter.getContext(), "预约失败，请检查网络后重试")
    }

    /**
     * The method has an empty default body, so implementers may leave it out.
     */
    interface IControlListener {
        fun onStatusChanged(reserveType:String){}
    }

    /**
     * Runs only if this object was added as an observer to a Lifecycle; after it, initDialog must
     * run again before the picker can be shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Detaches this view from the presenter before the dialogs are dropped.
        productPresenter.detachMvpView()
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        selectProductDialog = null
        jumpUrl = ""
    }
}
