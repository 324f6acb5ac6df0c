/*
 * Reads "tn" from the JSON pay message and passes it to UPPayAssistEx.startPay with this activity
 * as host. The result comes back through onActivityResult as a "pay_result" extra, compared
 * without regard to case. handleActivityResult always notifies and returns true, so onResume adds
 * no COMPLETE report.
 */
package com.heytap.store.paysdk.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.heytap.store.paysdk.callback.PayResultCode
import com.unionpay.UPPayAssistEx
import org.json.JSONObject

/**
 * 银联云闪付支付
 */
class UPPayActivity : BasePaymentActivity() {

    companion object {
        private const val TAG = "UPPayActivity"
    }

    override fun startPayment() {
        val payParam = getPayMessage() ?: ""
        if (payParam.isEmpty()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        try {
            // 解析 JSON
            val jsonObject = JSONObject(payParam)
            // A missing "tn" becomes "" and is passed on unchecked.
            val tn = jsonObject.optString("tn")

            // 拉起银联控件
            UPPayAssistEx.startPay(
                this@UPPayActivity,
                null,
                null,
                tn,  // 服务端传回的 tn
                "00"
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
        // These defaults cover a null Intent or null extras, which are reported as FAIL with the
        // empty-data message.
        var finalCode = PayResultCode.FAIL
        var finalMsg = "支付回调数据为空"

        if (data != null && data.extras != null) {
            // 使用 ?: "" 保证类型是 String 而不是 String?
            val str = data.extras!!.getString("pay_result") ?: ""

            // Example: "SUCCESS" gives SUCCESS and "Cancel" gives CANCEL. A missing pay_result is
            // read as "" and falls to the else branch, giving FAIL.
            finalMsg = when {
                str.equals("success", ignoreCase = true) -> {
                    finalCode = PayResultCode.SUCCESS
                    "云闪付支付成功"
                }
                str.equals("fail", ignoreCase = true) -> {
                    finalCode = PayResultCode.FAIL
                    "云闪付支付失败"
                }
                str.equals("cancel", ignoreCase = true) -> {
                    finalCode = PayResultCode.CANCEL
                    "云闪付支付取消"
                }
                else -> {
                    finalCode = PayResultCode.FAIL
                    "其他支付错误"
                }
            }
        }

        // 这里固定传 finalCode + finalMsg，userMessage 为 null
        notifyPaymentResult(finalCode, finalMsg)
        // Always true, so hasResult is set even for the empty-data failure.
        return true
    }
}
