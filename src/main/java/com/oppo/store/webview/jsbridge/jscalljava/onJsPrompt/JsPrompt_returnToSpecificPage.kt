/*
 * Answers the JsPrompt_returnToSpecificPage call with a success callback and takes no other
 * action.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_returnToSpecificPage")
class JsPrompt_returnToSpecificPage : IJsBridge {

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            // Calls without JsPromptData get no reply at all.
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            // The page's data is not read, so every call carrying JsPromptData gets the same
            // success reply with no result object.
            JavaCallJs.callbackToJs(callback, true, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
