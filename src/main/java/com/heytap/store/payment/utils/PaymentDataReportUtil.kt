/*
 * Builds analytics payloads for the payment cashier and sends them through the track proxy that
 * HTStoreFacade returns for id 0. The top-level strings below are shared state that the report
 * functions read, so callers must set them before reporting, or events carry empty or stale
 * values. Most functions build a fresh JSONObject, log it under "payTest" when UrlConfig.DEBUG is
 * set, wrap it in EventData and call trackEvent; when no proxy is available the `?.` call drops
 * the event silently. The two SDK reports send to the "monitor" group instead, and
 * updateLastPayTime writes a Sensors profile property.
 */
package com.heytap.store.payment.utils

import android.text.TextUtils
import android.util.Log
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.service.IProductService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 支付埋点工具

var experimentId: String = ""
/**
 * Read only by reportCashRegister as "pay_tool".
 */
var payTool: String = ""
/**
 * Read by both the cashier click and cashier load reports.
 */
var quickPayTool: String = ""
/**
 * Read by both the cashier click and cashier load reports, next to quickPayTool.
 */
var installmentPayTool: String = ""

/**
 * 上报收银台点击
 */
fun reportCashRegisterClick(payParams: PayParams) {
    val data = JSONObject()
    data.put("order_ID", payParams.serial)
    data.put("pay_amount", payParams.amount)
    // The reported method is an alias derived from both the pay method and the button name, not
    // the raw method value.
    data.put("pay_method", Util.getPayMethodAlias(payParams.payMethod, payParams.btnName))
    data.put("pay_detail", payParams.installment)
    data.put("button_name", payParams.btnName)
    data.put("quick_pay_tool", quickPayTool)
    data.put("installment_pay_tool", installmentPayTool)
    data.put("cashregister_location", payParams.source)
    data.put("pay_tool_discount_amt", payParams.label)
    // The key is added only when an experiment id was set, so an empty id leaves "experiment_id"
    // out of the payload rather than sending it blank.
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "cashregisterclick:" + GsonUtils.toJson(data))
    }
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("cashregisterclick", event)
}

/**
 * 上报收银台加载
 *
 * @param loadTime 页面加载时长
 */
fun reportCashRegister(
    payParams: PayParams,
    loadTime: Float,
    payNames: String,
    payListsForm: List<PaymentsListBean.DetailsBean.PaymentListFormBean>? = null
) {
    val data = JSONObject()
    data.put("order_ID", payParams.serial)
    // The amount goes out as a string here, while the click and result reports put the raw value.
    data.put("pay_amount", payParams.amount.toString())
    data.put("pay_tool", payTool)
    data.put("quick_pay_tool", quickPayTool)
    data.put("installment_pay_tool", installmentPayTool)
    // Formats to two decimals with the default locale, e.g. 1.5f becomes "1.50"; the decimal
    // separator follows device settings.
    data.put("page_load_time", String.format("%.2f", loadTime))
    // Reports the default method, passed through the same alias mapping as pay_method, as the
    // recommended tool.
    data.put(
        "paytool_recommend",
        Util.getPayMethodAlias(payParams.defaultMethod, payParams.btnName)
    )
    data.put("cashregister_location", payParams.source)
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "cashregister:" + GsonUtils.toJson(data))
    }
    //分期付款详情
    try {
        // The whole installment section sits in a try whose catch is empty; a failure keeps any
        // keys already put and the event is still sent below.
        val detailBuilder = StringBuilder()
        if (payListsForm != null) {
            for (paytoolBean in payListsForm) {
                if (paytoolBean.fenQiParamsForms != null && paytoolBean.fenQiParamsForms.isNotEmpty()) {
                    // One builder is reused for every tool, so it is cleared before each tool's
                    // text is built.
                    detailBuilder.clear()
                    detailBuilder.append("[")
                    for (installmentInfoBean in paytoolBean.fenQiParamsForms) {
                        // Each plan adds "title subtitle;", e.g. plans (A, a) and (B, b) give "[A
                        // a;B b;".
                        detailBuilder.append(installmentInfoBean.caseTitle + " " + installmentInfoBean.caseSubTitle + ";")
                    }
                    if (detailBuilder.isNotEmpty()) {
                        // Drops the trailing ';' so the example becomes "[A a;B b" before the
                        // closing bracket; the list was checked non-empty, so a ';' is always
                        // there.
                        detailBuilder.deleteCharAt(detailBuilder.length - 1)
                    }
                    detailBuilder.append("]")
                    // One key per payment tool, e.g. paymentCode "X" gives "installment_detail_X";
                    // tools with a null or empty plan list get no key.
                    data.put(
                        "installment_detail_" + paytoolBean.paymentCode,
                        detailBuilder.toString()
                    )
                }
            }
        }
    } catch (e: Exception) {
    }
    // Sent after the optional installment keys so they are included when present.
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("cashregister", event)
}

/**
 * 上报收银台模块点击
 *
 */
fun reportModuleClick(elementName: String) {
    val data = JSONObject()
    data.put("module", elementName)
    val event = EventData<JSONObject>()
    event.value = data
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "storeapp_module_clk:" + GsonUtils.toJson(data))
    }
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("storeapp_module_clk", event)
}

/**
 * 上报留存弹层按钮点击
 *
 */
fun reportPopClick(elementName: String, payParams: PayParams) {
    val data = JSONObject()
    data.put("order_ID", payParams.serial)
    // This fixed page id and a page name are also used by the pop view, element click and page
    // leave reports.
    data.put("page_id", "306")
    data.put("page_name", "收银台")
    data.put("element_name", elementName)
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    val event = EventData<JSONObject>()
    event.value = data
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "storeapp_module_clk:" + GsonUtils.toJson(data))
    }
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("PopClick", event)
}

/**
 * 上报留存弹层展示
 *
 */
fun reportPopView(payParams: PayParams) {
    val data = JSONObject()
    data.put("order_ID", payParams.serial)
    data.put("page_id", "306")
    data.put("page_name", "收银台")
    data.put("element_name", "挽留弹窗展示")
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    val event = EventData<JSONObject>()
    event.value = data
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "storeapp_module_clk:" + GsonUtils.toJson(data))
    }
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("PopView", event)
}

/**
 * 上报占位页按钮点击
 */
fun reportElementClick(order: String) {
    val data = JSONObject()
    data.put("page_id", "306")
    data.put("page_name", "原生收银台")
    data.put("element_name", "点击订单详情")
    data.put("order_ID", order)
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("ElementClick", event)
}

/**
 * 上报占位页滞留时长
 *
 * @param stayTime 停留时间
 */
fun reportPageLeave(stayTime: Long) {
    val data = JSONObject()
    data.put("page_view_type", "leave")
    // The value is sent as given, so its unit is whatever the caller measured.
    data.put("page_stay_time", stayTime)
    data.put("page_name", "原生收银台")
    data.put("page_id", "306")
    if (!TextUtils.isEmpty(experimentId)) {
        data.put("experiment_id",experimentId)
    }
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("PageViewScreen", event)
}

/**
 * 上报点击支付结果
 *
 */
@Suppress("SpellCheckingInspection")
fun reportPayResult(payParams: PayParams, isSuccess: Boolean, result: String) {
    val data = JSONObject()
    data.put("order_ID", payParams.serial)
    data.put("pay_amount", payParams.amount)
    data.put("pay_method", Util.getPayMethodAlias(payParams.payMethod, payParams.btnName))
    data.put("result_detail", result)
    data.put("is_success", isSuccess.toString())
    // Unlike the click report, pay_detail is included only when an installment value is present.
    if (!TextUtils.isEmpty(payParams.installment)) {
        data.put("pay_detail", payParams.installment)
    }
    // Product context (search id, source, shop, sku, product) is added only when the router can
    // supply an IProductService; without one these keys are left out.
    val service = HTAliasRouter.getInstance().getService(IProductService::class.java)
    if (service != null) {
        data.put("search_id", service.getSearchId())
        data.put("first_category", service.getSource())
        data.put("second_category", service.getShopId())
        data.put("product_ID_SPU", service.getSkuId())
        data.put("product_ID", service.getProductId())
    }
    // Each optional key is skipped when its source string is empty.
    if (!TextUtils.isEmpty(SensorsBean.transparent)) {
        data.put("transparent", SensorsBean.transparent)
    }
    // This report reads the experiment id from StatisticsUtil, not the file-level experimentId
    // that the other reports use.
    if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
        data.put("experiment_id", StatisticsUtil.experimentId)
    }
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "payresult:" + GsonUtils.toJson(data))
    }
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("payresult", event)
}

/**
 * 上报支付成功占位页
 *
 */
fun reportPaySuccessPage(order: String, orderPrice: Double) {
    val data = JSONObject()
    data.put("order_ID", order)
    data.put("is_success", "true")
    // The success page report always marks success and sends the price as a number.
    data.put("pay_amount", orderPrice)
    data.put("result_detail", "支付成功")
    val event = EventData<JSONObject>()
    event.value = data
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("paysuccesspage", event)
}

/**
 * 埋点
 *
 * paySdkFailResult
 *
 */
fun reportPaySdkFail(map: Map<String, Any>) {
    try {
        // Returns early without sending when no track proxy is available; the empty catch keeps
        // any exception from reaching the payment flow.
        val trackProxy = HTStoreFacade.instance.getTrackProxy(0) ?: return
        val data = JSONObject()
        data.put("c1", "paySdkFailResult")
        // c1 names the marker, and c3 carries the whole map serialized to one JSON string.
        data.put("c3", GsonUtils.toJson(map))
        val eventData = EventData<JSONObject>()
        eventData.value = data
        trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData)
    } catch (e: Exception) {
    }
}

/**
 * 埋点
 *
 * paySdkSuccess
 *
 */
fun reportPaySdkSuccess(map: Map<String, Any>) {
    try {
        // Same structure as the failure report; only the c1 marker differs.
        val trackProxy = HTStoreFacade.instance.getTrackProxy(0) ?: return
        val data = JSONObject()
        data.put("c1", "paySdkSuccess")
        data.put("c3", GsonUtils.toJson(map))
        val eventData = EventData<JSONObject>()
        eventData.value = data
        trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData)
    } catch (e: Exception) {
    }
}

fun updateLastPayTime() {
    // Second-precision timestamp in the device locale and time zone; profileSet stores it on the
    // Sensors user profile rather than as an event.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val format = simpleDateFormat.format(Date())
    val properties = JSONObject()
    properties.put("lastestPayOrderTime", format)
    SensorsDataAPI.sharedInstance().profileSet(properties)
}

/**
 * Unlike the cashier reports, the ad click payload carries no order id or experiment id.
 */
fun reportAdClick(module: String, adId: String, adName: String) {
    val properties = JSONObject()
    properties.put("module", module)
    properties.put("adId", adId)
    properties.put("adName", adName)
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "AD_CLK:" + GsonUtils.toJson(properties))
    }
    val event = EventData<JSONObject>()
    event.value = properties
    HTStoreFacade.instance.getTrackProxy(0)?.trackEvent("storeapp_ad_clk", event)
}
