/*
 * Starts app payment from a JSON message whose "sdk" string is parsed by
 * HeytapPayHelper.parseSdkForm and submitted with submitOrder. Each failed step reports FAIL,
 * which also finishes the page. A successful submit reports nothing here. handleActivityResult is
 * not overridden, so the result comes from the base onResume (COMPLETE) or from onDestroy.
 */
package com.heytap.store.paysdk.activity

import android.util.Log
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.payment.utils.HeytapPayHelper
import org.json.JSONObject

/**
 * 支付 APP 支付
 * 使用 Activity 解析数据并拉起 APP 支付流程。
 */
class HeytapPayActivity : BasePaymentActivity() {

    companion object {
        private const val TAG = "HeytapPayActivity"
    }

    override fun startPayment() {
        val payData = getPayMessage()
        if (payData.isNullOrBlank()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        try {
            // 解析 JSON 并提取 sdk 字段
            val jsonObject = JSONObject(payData)
            // A missing key yields the "" default and a non-string value yields its string form,
            // so only an absent or empty "sdk" is rejected.
            val sdkJsonStr = jsonObject.optString("sdk", "")

            if (sdkJsonStr.isEmpty()) {
                notifyPaymentResult(PayResultCode.FAIL, "SDK参数为空")
                return
            }

            // 解析 SDK 表单数据并拉起支付
            val form = HeytapPayHelper.parseSdkForm(sdkJsonStr)
            if (form == null) {
                notifyPaymentResult(PayResultCode.FAIL, "解析SDK参数失败")
                return
            }

            val submitted = HeytapPayHelper.submitOrder(
                activity = this,
                heytapSdkForm = form
            )

            if (!submitted) {
                notifyPaymentResult(PayResultCode.FAIL, "拉起APP支付失败")
            }
        } catch (e: Exception) {
            Log.e(TAG, "解析支付参数失败", e)
            notifyPaymentResult(PayResultCode.FAIL, "解析支付参数失败: ${e.message}")
        }
    }
}
