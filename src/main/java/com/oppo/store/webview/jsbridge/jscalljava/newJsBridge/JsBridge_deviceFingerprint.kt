/*
 * Answers the page's deviceFingerprint request with a risk-control token. execute first checks a
 * stored privacy flag. It then posts the token request to the main looper's handler. The listener
 * reports failure through callJavaScript with the provider's own code and message, and success
 * through postCallJavaScript with code 0 and the object {"fp": token}.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "deviceFingerprint")
class JsBridge_deviceFingerprint : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            // The fingerprint is only requested once the privacy flag is set
            if (!SpUtil.getBoolean("privacy_statu", false)) {
                // On this path no callback reaches the page, so it gets no answer at all until the
                // flag is set.
                return
            }
            // getToken is started from the main-thread handler, and the listener captures the
            // callback name and WebView so it can answer later.
            MainLooper.getHandler().post {
                RiskControlUtil.getToken(mWebView.unwrapContext(), object : RiskControlUtil.IRiskResultCallback {
                    override fun onFail(code: Int, message: String) {
                        InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, code, message, mWebView)
                    }

                    override fun onSuccess(token: String) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("fp", token)
                            val invokeJavaScriptUtil = InvokeJavaScriptUtil
                            invokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", jsonObject, mWebView)
                        } catch (e: JSONException) {
                            // A JSON error is reported with code 1 and the exception message.
                            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception from the flag read or the post is only printed, and the page is not
            // told.
            e.printStackTrace()
        }
    }
}
