/*
 * Relays the page's largest-element-visible report to the WebView's reporter, passing triggerTime
 * and triggerElement as strings that default to empty when absent.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.widget.BaseWebView
import org.json.JSONObject

@JsBridge(jsMethodName = "onLCPDetected")
class JsBridge_onLCPDetected : IJsBridge {

    /**
     * 最大元素可见回调jsBridge
     */
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            // Only a BaseWebView has webReporter. For any other WebView, or when webReporter is
            // null, the report is dropped and no callback is sent.
            if (mWebView !is BaseWebView) return
            val triggerTime = data.optString("triggerTime", "")
            val triggerElement = data.optString("triggerElement", "")
            mWebView.webReporter?.onLCPDetected(triggerTime, triggerElement)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
