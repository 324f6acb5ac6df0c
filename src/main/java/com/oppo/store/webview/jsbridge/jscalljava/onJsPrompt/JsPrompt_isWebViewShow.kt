/*
 * Tells the page whether its WebView counts as shown, replying through the prompt callback with
 * {"isWebViewShow": boolean}.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.view.View
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.widget.ScrollInterceptWebView
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_isWebViewShow")
class JsPrompt_isWebViewShow : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback

            try {
                val json = JSONObject()
                // A ScrollInterceptWebView supplies its own isShow flag. Any other WebView falls
                // back to whether its visibility is VISIBLE, so both INVISIBLE and GONE give
                // false.
                val webView = mWebView as? ScrollInterceptWebView
                if (webView != null) {
                    json.put("isWebViewShow", webView.isShow)
                } else {
                    json.put("isWebViewShow", mWebView.visibility == View.VISIBLE)
                }
                JavaCallJs.invokeCallback(callback, true, json, null)
            } catch (e: JSONException) {
                JavaCallJs.invokeCallback(callback, false, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
