/*
 * Hands a deep link from the page to the hosting Activity's handler. When extendData is a
 * JsPromptData and its Activity reference is still set, the link goes out as a message with what 0
 * and the link string as obj. A cleared Activity reference is reported to the callback as a
 * failure.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_analyzeDeepLink")
class JsPrompt_analyzeDeepLink : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + JsPrompt_analyzeDeepLink::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try{
            if(extendData is JsPromptData){
                val activityHandler = extendData.activityHandler
                val mainWebViewActivity = activityHandler.reference
                val callback = extendData.callback

                // A cleared reference is reported as a failure and logged, and nothing is queued.
                if (activityHandler?.reference == null) {
                    JavaCallJs.notifyResult(callback, false, null, "handler is null or activity is null !!!")

                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                val link = data.optString("link")
                val msg = activityHandler.obtainMessage()
                // deep link analysis message
                msg.what = 0
                // The link travels in obj rather than in a Bundle, so the receiver reads msg.obj
                // as a String.
                msg.obj = link
                activityHandler.sendMessage(msg)
            }

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

}
