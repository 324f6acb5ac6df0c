/*
 * Pays through the Alipay SDK, and only on the APP channel. pay hands the work to a background
 * executor. There runAlipay passes the request's payMessage to PayTask.payV2, maps the returned
 * resultStatus to a PayResultCode with Chinese messages, and reports once through the callback on
 * that background thread.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.base.core.util.thread.AppThreadExecutor

class AliPayment : IPayment {
    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP)
    override fun isSupport(
        payChannel: PayChannel,
        context: Context?
    ): Boolean {
        return supportedChannels.contains(payChannel)
    }

    /**
     * runAlipay waits for the result map that payV2 returns, so it runs on the executor, and the
     * callback is not invoked on the caller's thread.
     */
    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {
        //异步执行支付宝支付
        AppThreadExecutor.getInstance().execute {
            runAlipay(activity, payRequest, callback)
        }
    }

    private fun runAlipay(
        activity: Activity, payRequest: PayRequest, callback: PayResultCallback
    ) {
        //处理支付通道的支付逻辑
        val alipay = PayTask(activity)
        // 调起支付宝支付
        val result = alipay.payV2(payRequest.payMessage, true)
        // resultStatus may be absent; then no branch below runs, the defaults report FAIL with
        // "其它支付错误", and the message text shows "resultStatus =null".
        val resultStatus = result["resultStatus"]
        // A missing or null memo becomes an empty string, so the message always ends with
        // "resultMemo:".
        val resultMemo = if (result.containsKey("memo")) result["memo"] ?: "" else ""

        // 根据resultStatus判断支付结果
        var payResultCode = PayResultCode.FAIL
        // Only 9000 and 6001 change the code and detail; every other status stays FAIL with "支付失败"
        // and changes only resultMsg.
        var payResultDetail = "支付失败"
        var resultMsg = "其它支付错误"

        resultStatus?.let {
            when (it) {
                "9000" -> {
                    payResultCode = PayResultCode.SUCCESS
                    payResultDetail = "支付成功"
                    resultMsg = "支付成功"
                }

                "6001" -> {
                    payResultCode = PayResultCode.CANCEL
                    payResultDetail = "支付取消"
                    resultMsg = "用户中途取消"
                }

                "4000" -> {
                    resultMsg = "订单支付失败"
                }

                "6002" -> {
                    resultMsg = "网络连接出错"
                }

                "6004", "8000" -> {
                    // An unknown result still leaves payResultCode at FAIL.
                    resultMsg = "支付结果未知"
                }

                "5000" -> {
                    resultMsg = "重复支付"
                }

                else -> {
                    resultMsg = "其它支付错误"
                }
            }
        }

        // For example, status 6001 gives SUCCESS-free CANCEL with message "resultStatus =6001
        // resultMsg = 用户中途取消, resultMemo:" plus the memo, and "支付取消" as the third argument.
        callback.onPayResult(
            payResultCode,
            "resultStatus =" + resultStatus + "  resultMsg = " + resultMsg + ", resultMemo:" + resultMemo,
            payResultDetail
        )
    }
}
