/*
 * Answers the page's network-type request by calling a page function, not the prompt callback.
 * execute passes the WebView to reportNetworkType. That method reads the type name through
 * ConnectivityManagerProxy using the WebView's unwrapped context, then calls onNetworkTypeChange
 * in the page's app module with {"type": name}.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_getNetworkType")
class JsPrompt_getNetworkType : IJsBridge {

    /**
     * Passed as the callback to callJsFunction, so whatever the page function returns is received
     * and then dropped.
     */
    private fun ignoreCallback(response: Any?) {
        // The page's return value is not used.
    }

    private fun reportNetworkType(webview: WebView?) {
        if (webview == null) return
        val data = JSONObject()
        try {
            data.put("type", ConnectivityManagerProxy.getTypeName(webview.unwrapContext()))
            JavaCallJs.callJsFunction(
                reportWebView = webview,
                jsName = "OPPO_MODULE_FN['app'].onNetworkTypeChange",
                data = data,
                callback = ::ignoreCallback
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
    }

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback
            // The prompt callback is never invoked on this path. The only reply the page gets is
            // the call to onNetworkTypeChange.
            reportNetworkType(mWebView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
