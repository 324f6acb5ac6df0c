/*
 * Starts a WeChat mini program payment from a JSON payload. startPayment reads the message from
 * the base class, parses it and requires non-empty cqpMpPath and originId. It then calls
 * launchMiniProgram with both. Each failure path reports FAIL through notifyPaymentResult and
 * returns.
 */
package com.heytap.store.paysdk.activity

import android.util.Log
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.payment.utils.launchMiniProgram
import org.json.JSONObject

/**
 * 微信小程序
 */
class WeChatMiniPayActivity : BasePaymentActivity() {

    override fun startPayment() {
        val payData = getPayMessage()
        if (payData.isNullOrEmpty()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        try {
            val payJson = JSONObject(payData)
            val cqpMpPath = payJson.optString("cqpMpPath")
            val originId = payJson.optString("originId")
            // The keys are checked in order, so a payload missing both, like {}, reports only the
            // cqpMpPath message; optString yields an empty string for a missing key.
            when {
                cqpMpPath.isNullOrEmpty() -> {
                    notifyPaymentResult(PayResultCode.FAIL, "支付参数cqpMpPath为空")
                    Log.e(TAG, "onStartPayment:支付参数cqpMpPath为空")
                    return
                }
                originId.isNullOrEmpty() -> {
                    notifyPaymentResult(PayResultCode.FAIL, "支付参数coriginId为空")
                    Log.e(TAG, "onStartPayment:支付参数coriginId为空")
                    return
                }
                else -> {
                    Log.e(TAG, "onStartPayment:jumpWXMinProgram")
                    launchMiniProgram(
                        this,
                        originId,
                        cqpMpPath,
                    )
                }
            }
        } catch (e: Exception) {
            // Catches malformed JSON such as "abc" as well as anything thrown by
            // launchMiniProgram.
            Log.e(TAG, "解析支付参数失败", e)
            notifyPaymentResult(PayResultCode.FAIL, "解析支付参数失败: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "QmfWxChatPayActivity"
    }
}
