/*
 * Pays by installment over two channels. For APP, payMessage is parsed as JSON and its "sdk" field
 * is turned into an order form by HeytapPayHelper and submitted. The callback is then kept in
 * pendingCallback until onOrderResponse delivers the result. For H5, payMessage is a URL opened in
 * a web view, and success produces no callback. The same instance must receive onOrderResponse for
 * APP results to be reported.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.jalrovik.sdk.android.JalroVikApi
import com.jalrovik.sdk.android.model.OrderResponse
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.payment.utils.HeytapPayHelper

/**
 * 欢太分期支付实现
 * 支持APP支付和H5支付
 */
class HeytapPayment : IPayment {

    override val supportedChannels: List<PayChannel> = listOf(
        PayChannel.APP,
        PayChannel.H5
    )

    /**
     * Holds the callback of the APP payment awaiting onOrderResponse. A second successful startPay
     * overwrites it, so one instance tracks one outstanding APP payment. It is cleared after each
     * delivered result.
     */
    private var pendingCallback: PayResultCallback? = null

    /**
     * APP needs a non-null context, and its answer then comes from JalroVikApi.isWalletInstalled. H5 is always
     * supported.
     */
    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        // MINI_PROGRAM returns false here.
        if (!supportedChannels.contains(payChannel)) return false
        if (payChannel == PayChannel.APP) {
            val applicationContext = context?.applicationContext ?: return false
            return JalroVikApi.isWalletInstalled(applicationContext)
        }
        return true
    }

    /**
     * pay itself does not call isSupport, so an APP request proceeds whether or not the wallet is
     * installed.
     */
    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {
        when (payRequest.payChannel) {
            PayChannel.APP -> startPay(activity, payRequest.payMessage, callback)

            // Only the empty-URL and exception paths call the callback here; a successfully opened
            // page reports nothing.
            PayChannel.H5 -> {
                try {
                    val url = payRequest.payMessage
                    if (url.isEmpty()) {
                        callback.onPayResult(PayResultCode.FAIL, "H5支付URL为空")
                        return
                    }

                    try {
                        HeytapPayHelper.openPaymentWebView(activity, url)
                    } catch (ex: Exception) {
                        callback.onPayResult(PayResultCode.FAIL, "启动H5支付页面失败: ${ex.message}")
                    }
                } catch (e: Exception) {
                    callback.onPayResult(PayResultCode.FAIL, "解析H5支付参数失败: ${e.message}")
                }
            }

            else -> callback.onPayResult(PayResultCode.FAIL, "不支持的支付渠道: ${payRequest.payChannel}")
        }
    }

    /**
     * 发起APP支付，解析sdk参数并拉起支付
     */
    private fun startPay(activity: Activity, payMessage: String, callback: PayResultCallback) {
        // A blank payload fails before JSON parsing, so "" and "   " both give "支付参数为空".
        if (payMessage.isBlank()) {
            callback.onPayResult(PayResultCode.FAIL, "支付参数为空")
            return
        }

        try {
            val payJson = org.json.JSONObject(payMessage)
            // optString returns "" for a missing key, so {} and {"sdk":""} both report "SDK参数为空".
            val sdkParam = payJson.optString("sdk", "")
            if (sdkParam.isEmpty()) {
                callback.onPayResult(PayResultCode.FAIL, "SDK参数为空")
                return
            }

            val orderForm = HeytapPayHelper.parseSdkForm(sdkParam)
            if (orderForm != null) {
                val success = HeytapPayHelper.submitOrder(activity, orderForm)
                if (success) {
                    // The callback is stored only when submitOrder returns true; a false result or
                    // a null form calls it immediately instead.
                    pendingCallback = callback
                } else {
                    callback.onPayResult(PayResultCode.FAIL, "拉起APP支付失败")
                }
            } else {
                callback.onPayResult(PayResultCode.FAIL, "解析SDK参数失败")
            }
        } catch (e: Exception) {
            // Catches malformed JSON and any exception thrown by the helper calls.
            callback.onPayResult(PayResultCode.FAIL, "解析支付参数失败: ${e.message}")
        }
    }

    /**
     * 接收支付结果回调
     */
    fun onOrderResponse(orderResponse: OrderResponse?) {
        // A null response fails whatever payment is pending; with no pending callback, the result
        // is dropped.
        if (orderResponse == null) {
            pendingCallback?.onPayResult(PayResultCode.FAIL, "OrderResponse is null")
            pendingCallback = null
            return
        }

        val resultCode = orderResponse.code
        val payResultCode: PayResultCode
        val message: String
        // "1000" maps to SUCCESS and "1001" to CANCEL. Any other value maps to FAIL, with the
        // value and orderResponse.msg in the message.
        when (resultCode) {
            "1000" -> {
                payResultCode = PayResultCode.SUCCESS
                message = "支付成功"
            }

            "1001" -> {
                payResultCode = PayResultCode.CANCEL
                message = "用户取消"
            }

            else -> {
                payResultCode = PayResultCode.FAIL
                message = "支付失败:code:$resultCode,msg:${orderResponse.msg?:""}"
            }
        }
        // The field is cleared right after, so each stored callback fires at most once, and a
        // later response without a new startPay is ignored.
        pendingCallback?.onPayResult(payResultCode, message)
        pendingCallback = null
    }
}
