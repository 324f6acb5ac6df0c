/*
 * Handles the page's scanCode call by registering a result listener on the shared ScanScheduler,
 * then starting a scan from the WebView's activity; the scanned text is posted back to the page
 * callback as {code}.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.platform.barcode.ScanScheduler
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "scanCode")
class JsBridge_scanCode : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val scanner = ScanScheduler.getInstance()
            scanner.setScanResultListener { code ->
                try {
                    val result = JSONObject()
                    // A null or empty result is sent as an empty string, so the page always finds
                    // a code field.
                    if (TextUtils.isEmpty(code)) {
                        result.put("code", "")
                    } else {
                        result.put("code", code)
                    }
                    InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
                    // Clearing the listener after replying keeps later results on the shared
                    // scheduler from reaching this callback.
                    scanner.setScanResultListener(null)
                } catch (e: Exception) {
                    // If the reply can't be built or posted, the page gets status 1 with the
                    // exception message.
                    InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
                    e.printStackTrace()
                }
            }
            // The cast throws when the context is not an Activity; the outer catch only logs it,
            // so the page gets no reply.
            scanner.startScan(mWebView.unwrapContext() as Activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
