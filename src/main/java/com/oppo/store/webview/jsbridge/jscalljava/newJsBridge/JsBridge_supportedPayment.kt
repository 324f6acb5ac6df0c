/*
 * Reports to the page which of its requested payment methods the app can handle. execute fetches
 * the pay service through the alias router, copies each payArray entry's paymentType and
 * paymentChannel into a PayCheckDataBean, and hands the list with the host Activity to
 * checkPayStatus. The callback serialises the returned list with Gson and posts it back under
 * payArray with code 0. A missing service, or a failure while building the request, answers with
 * code 1.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.webkit.WebView
import com.google.gson.Gson
import com.heytap.store.pay.IStorePayService
import com.heytap.store.pay.PayCheckCallBack
import com.heytap.store.pay.PayCheckDataBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * H5需要支付app返回支持的支付方式
 */
@JsBridge(jsMethodName = "supportedPayment")
class JsBridge_supportedPayment : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        // The try is used as an expression: on success it yields the service, and each failure
        // path leaves execute early with return.
        val storePayService = try {
            val service = HTAliasRouter.getInstance().getService(IStorePayService::class.java)
            if (service == null) {
                InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName,
                    1, "", mWebView)
                return
            }
            service
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val payArrayJson = data.optJSONArray("payArray")
            val payArrayList = ArrayList<PayCheckDataBean>()
            // optJSONArray returns null when payArray is absent or not an array, so length() then
            // throws and the outer catch replies with code 1.
            for (i in 0 until payArrayJson.length()){
                val payArrayItemJson = payArrayJson.getJSONObject(i)
                val paymentTypeStr = payArrayItemJson.optString("paymentType")
                val paymentChannelStr =  payArrayItemJson.optString("paymentChannel")
                val payArrayItem = PayCheckDataBean()
                payArrayItem.paymentType = paymentTypeStr
                payArrayItem.paymentChannel = paymentChannelStr
                payArrayList.add(payArrayItem)
            }
            // checkPayStatus takes an Activity, so the WebView's context is unwrapped and cast; no
            // check is started when the result is null.
            val activity = mWebView.unwrapContext() as Activity?
            if (activity != null) {
                storePayService.checkPayStatus(activity, payArrayList, object : PayCheckCallBack {
                    override fun onCheckResult(payCheckDataList: List<PayCheckDataBean>?) {
                        var httpResponseJson: JSONObject? = null
                        try {
                            httpResponseJson = JSONObject()
                            val gson = Gson()
                            // Reparsing the Gson string into a JSONArray nests the list as an
                            // array rather than a quoted string. If this throws, the page still
                            // gets code 0 with whatever the object already holds.
                            httpResponseJson.put("payArray", JSONArray(gson.toJson(payCheckDataList)))
                        } catch (e: Exception) {
                        }
                        InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName,
                            0, "",
                            httpResponseJson, mWebView)
                    }

                })
            }
        } catch (e: Exception) {
            try {
                InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName,
                    1, "", mWebView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
