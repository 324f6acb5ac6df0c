/*
 * Answers a page's finish-all prompt by running JsPrompt_showToast with the same arguments, so the
 * result is whatever that prompt does with this request data and callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(
        jsMethodName = "JsPrompt_onFinishAll"
)
class JsPrompt_onFinishAll : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            // A new instance is built on every call, and any exception it throws is only printed.
            JsPrompt_showToast().execute(mWebView, data, jsCallbackMethodName, extendData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
