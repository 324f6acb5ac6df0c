/*
 * Offers two payment routes: opening a URL in PaymentWebViewActivity as PayMethod.HEYTAP, or
 * paying through JalroVikApi. parseSdkForm turns sdkForm JSON text into a HeytapSdkForm, which
 * submitOrder then turns into an OrderRequest.
 */
package com.heytap.store.paysdk.payment.utils

import android.app.Activity
import com.jalrovik.sdk.android.JalroVikApi
import com.jalrovik.sdk.android.model.OrderRequest
import com.heytap.store.paysdk.activity.PaymentWebViewActivity
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.payment.data.HeytapSdkForm
import org.json.JSONObject

/**
 * 支付工具类
 */
object HeytapPayHelper {

    /**
     * 使用 PaymentWebViewActivity 打开支付 URL
     */
    internal fun openPaymentWebView(activity: Activity, url: String) {
        try {
            PaymentWebViewActivity.start(activity, PayMethod.HEYTAP, url)
        } catch (e: Exception) {
            // Any failure starting the activity is printed and swallowed, so callers get no error
            // back.
            e.printStackTrace()
        }
    }

    /**
     * 解析 sdkForm JSON 字符串为 HeytapSdkForm，缺失或为空的字段记为 null
     */
    internal fun parseSdkForm(json: String?): HeytapSdkForm? {
        // Null, empty or whitespace-only input yields null without parsing.
        if (json.isNullOrBlank()) return null
        return try {
            val obj = JSONObject(json)
            // Missing keys and empty strings both become null, so callers need only test fields
            // for null.
            HeytapSdkForm(
                appId = obj.optString("appId", null)?.takeIf { it.isNotEmpty() },
                mchId = obj.optString("mchId", null)?.takeIf { it.isNotEmpty() },
                prePayId = obj.optString("prePayId", null)?.takeIf { it.isNotEmpty() },
                ext = obj.optString("ext", null)?.takeIf { it.isNotEmpty() },
                nonce = obj.optString("nonce", null)?.takeIf { it.isNotEmpty() },
                timestamp = obj.optString("timestamp", null)?.takeIf { it.isNotEmpty() },
                sign = obj.optString("sign", null)?.takeIf { it.isNotEmpty() }
            )
        } catch (e: Exception) {
            // Malformed JSON is printed and returns null, the same result as blank input.
            e.printStackTrace()
            null
        }
    }

    /**
     * 使用支付 SDK 提交支付订单
     */
    internal fun submitOrder(activity: Activity, heytapSdkForm: HeytapSdkForm): Boolean {
        // Absent fields become empty strings; only timestamp is passed on as nullable.
        val appId = heytapSdkForm.appId ?: ""
        val prePayId = heytapSdkForm.prePayId ?: ""
        val mchId = heytapSdkForm.mchId ?: ""
        val nonce = heytapSdkForm.nonce ?: ""
        val sign = heytapSdkForm.sign ?: ""
        val ext = heytapSdkForm.ext ?: ""
        val timestamp = heytapSdkForm.timestamp

        // With no appId nothing is registered or sent and false is returned; true only reports
        // that pay was called after register with the same appId.
        return if (appId.isNotEmpty()) {
            JalroVikApi.register(activity.application, appId)
            val orderRequest = OrderRequest(prePayId, mchId, nonce, sign, ext, timestamp)
            JalroVikApi.pay(activity.application, orderRequest)
            true
        } else {
            false
        }
    }
}
