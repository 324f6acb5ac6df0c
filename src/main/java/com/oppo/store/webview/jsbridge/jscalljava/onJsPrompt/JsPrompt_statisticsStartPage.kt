/*
 * Handles the start-page statistics call by reading "vPageId" and "vPageTitle", but only when
 * extendData is a JsPromptData. Nothing is reported, and no callback is sent to the page.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_statisticsStartPage")
class JsPrompt_statisticsStartPage : IJsBridge {
    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val content = extendData.activityHandler.reference
                val callbackID = extendData.callback
                // optString does not throw on a missing key, so absent fields never reach the
                // catch.
                val dataUri = data.optString("vPageId")
                val dataUri2 = data.optString("vPageTitle")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
