/*
 * Passes the request to the hosting activity's handler as message 76, with the page's callback id
 * in obj. Whoever handles that message can then address its result to the right JS callback. The
 * bridge itself never invokes a callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_wexinOAuth")
class JsPrompt_wexinOAuth : IJsBridge {
    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        //微信授权
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val content = extendData.activityHandler.reference
                val callbackID = extendData.callback
                // 76：微信授权消息
                val message = handler.obtainMessage(76)
                message.obj = callbackID
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
