/*
 * Starts an installment payment for the page and relays the payment status back to it. execute
 * reads the order fields from data and collects the optional recommendation strings. It hands
 * both, with a callback, to the routed IStorePayService. The callback maps the pay status to
 * SUCCESS, PROC or FAIL and adds a link when the result map has a non-empty one. If there is no
 * pay service or the unwrapped context is null, the call returns without paying or calling back.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.pay.IStorePayService
import com.heytap.store.pay.PayCallBack
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "goPay")
class JsBridge_goPay : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val payService = HTAliasRouter.getInstance().getService(IStorePayService::class.java)
            if (payService == null) {
                return
            }

            val paymentCode = data.optString("paymentType")
            val serial = data.optString("serial")
            val payMsg = data.optString("resultData")
            val qiShu = data.optString("qiShu")
            // fqType defaults to 2 and isFree to 0 when the page omits them, and the string fields
            // default to empty strings through optString.
            val fqType = data.optInt("fqType", 2)
            val isFree = data.optInt("isFree", 0)
            val recommendationArray = data.optJSONArray("recommendation")
            val recommendation: MutableList<String> = ArrayList()
            // A missing or malformed recommendation list is ignored
            try {
                // A null array throws at !!, and an element that getString rejects ends the loop
                // early. Either way the strings collected so far are kept, possibly none.
                for (i in 0 until recommendationArray!!.length()) {
                    val s = recommendationArray.getString(i)
                    recommendation.add(s)
                }
            } catch (e: Exception) {
            }

            // A context that is not an Activity makes this cast throw, and the outer catch prints
            // it.
            val activity = mWebView.unwrapContext() as Activity?
            if (activity != null) {
                payService.payInstallment(activity, serial, paymentCode, payMsg, qiShu, fqType, isFree,
                    recommendation, object : PayCallBack {
                        override fun onResult(status: Int, map: Map<String, String>) {
                            var jsonObject: JSONObject? = null
                            try {
                                jsonObject = JSONObject()
                                if (status == PayCallBack.successStatus()) {
                                    jsonObject.put("status", "SUCCESS")
                                } else if (status == PayCallBack.processingStatus()) {
                                    jsonObject.put("status", "PROC")
                                } else {
                                    jsonObject.put("status", "FAIL")
                                }
                                // map["link"] is null when absent, which TextUtils.isEmpty treats
                                // as empty, so no link field is added.
                                if (!TextUtils.isEmpty(map["link"])) {
                                    jsonObject.put("link", map["link"])
                                }
                            } catch (e: Exception) {
                            }
                            val invokeJavaScriptUtil = InvokeJavaScriptUtil
                            // The callback always uses code 0 with an empty message, and the
                            // payment outcome is carried only in the status field.
                            invokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", jsonObject, mWebView)
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
