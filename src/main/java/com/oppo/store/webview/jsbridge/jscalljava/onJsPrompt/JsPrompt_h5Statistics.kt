/*
 * Forwards a statistics event from the page. The request JSON is mapped onto StatisticsEntity with
 * Gson, statisticsCommon is called on it, and the callback then reports success.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.google.gson.Gson
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_h5Statistics")
class JsPrompt_h5Statistics : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback

            // If parsing or the statistics call throws, the catch below handles it and the
            // callback is never invoked.
            Gson().fromJson(data.toString(), StatisticsEntity::class.java).statisticsCommon()

            JavaCallJs.invokeCallback(callback, true, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
