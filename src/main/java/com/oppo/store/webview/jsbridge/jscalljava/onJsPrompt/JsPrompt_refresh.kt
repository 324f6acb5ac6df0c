/*
 * Reloads the current WebView for the JsPrompt_refresh call and reports success to the script.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * 描述：刷新当前H5页面
 */
@JsBridge(jsMethodName = "JsPrompt_refresh")
class JsPrompt_refresh : IJsBridge {

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            // Without JsPromptData there is no callback, so nothing is reloaded.
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            // The success callback is sent as soon as reload() returns, not after the new page has
            // loaded, because reload only starts the load.
            mWebView.reload()
            JavaCallJs.callbackToJs(callback, true, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
