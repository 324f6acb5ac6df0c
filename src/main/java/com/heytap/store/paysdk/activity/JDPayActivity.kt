/*
 * Passes fields from the JSON pay message to JDPayAuthor().author, with this activity as host. The
 * outcome comes back through onActivityResult as a "jdpay_Result" JSON string, and its payStatus
 * is mapped to a PayResultCode. Every path of handleActivityResult notifies and returns true, so
 * the base onResume never adds a COMPLETE report after a result arrives.
 */
package com.heytap.store.paysdk.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.heytap.store.paysdk.callback.PayResultCode
import com.quanotor.author.JDPayAuthor
import org.json.JSONObject

/**
 *  京东 APP 支付
 * 使用 Activity 提供宿主，调用京东支付 SDK，并在
 * [handleActivityResult] 中将支付结果返回上层。
 */
class JDPayActivity : BasePaymentActivity() {

    companion object {
        private const val TAG = "JDPayActivity"
    }

    override fun startPayment() {
        val message = getPayMessage()
        if (message.isNullOrEmpty()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        // 将支付参数解析后交给京东支付 SDK 发起支付
        try {
            val jsonObject = JSONObject(message)
            // Missing keys are passed as empty strings, because optString defaults to "" here.
            JDPayAuthor().author(
                this,
                jsonObject.optString("orderId"),
                jsonObject.optString("merchant"),
                jsonObject.optString("appKey"),
                jsonObject.optString("signData"),
                jsonObject.optString("extraInfo")
            )
        }  catch (e: Exception) {
            Log.e(TAG, "解析支付参数失败", e)
            notifyPaymentResult(PayResultCode.FAIL, "解析支付参数失败: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Neither requestCode nor resultCode is checked; any result with this extra is treated as
        // the payment outcome.
        val resultString = data?.getStringExtra("jdpay_Result") ?: ""
        if (TextUtils.isEmpty(resultString)) {
            // 数据为空也要通知失败
            notifyPaymentResult(PayResultCode.FAIL, "支付回调数据为空")
            return true
        }

        try {
            val resultObject = JSONObject(resultString)
            val payStatus = resultObject.optString("payStatus")

            // Example: {"payStatus":"JDP_PAY_CANCEL"} gives CANCEL. JDP_PAY_NOTHING, unknown
            // statuses and a missing payStatus (read as "") all give FAIL.
            when (payStatus) {
                "JDP_PAY_SUCCESS" -> notifyPaymentResult(PayResultCode.SUCCESS, "支付成功")
                "JDP_PAY_FAIL" -> notifyPaymentResult(PayResultCode.FAIL, "订单支付失败")
                "JDP_PAY_CANCEL" -> notifyPaymentResult(PayResultCode.CANCEL, "用户中途取消")
                "JDP_PAY_NOTHING" -> notifyPaymentResult(PayResultCode.FAIL, "无数据接收")
                else -> notifyPaymentResult(PayResultCode.FAIL, "其它支付错误")
            }
            return true
        } catch (e: Exception) {
            // JSON 解析异常时按失败通知
            notifyPaymentResult(PayResultCode.FAIL, "支付回调数据解析异常")
            // Still returns true, so hasResult is set and onResume does not report COMPLETE over
            // this FAIL.
            return true
        }
    }
}
