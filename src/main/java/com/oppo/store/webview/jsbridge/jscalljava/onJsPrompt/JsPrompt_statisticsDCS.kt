/*
 * Forwards an analytics event from the page. The request JSON is mapped by Gson onto
 * StatisticsEntity, which reports it through StatisticsUtil, and then the page is told the call
 * succeeded.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.google.gson.Gson
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_statisticsDCS")
class JsPrompt_statisticsDCS : IJsBridge {
    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val content = extendData.activityHandler.reference
                val callbackID = extendData.callback
                val gson = Gson()
                val jsonObject_java = gson.fromJson(data.toString(), StatisticsEntity::class.java)
                // If the request has no logMap, statisticsCommon throws on its !! check. The catch
                // below then skips the callback, so the page receives no answer.
                jsonObject_java.statisticsCommon()
                JavaCallJs.invokeCallback(callbackID, true, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
