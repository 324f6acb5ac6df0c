/*
 * Acknowledges a page's notice that its DOM has finished loading by calling the page's callback
 * with success and no data, but only when extendData is JsPromptData.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(
    jsMethodName = "JsPrompt_onDomLoadFinish"
)
class JsPrompt_onDomLoadFinish : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                extendData.activityHandler
                extendData.activityHandler.reference ?: null
                // Unlike the other prompts here, success is reported even when the handler's
                // reference is null.
                extendData.callback.invoke(true, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
