/*
 * Tells the hosting Activity that the page changed the user's score, forwarding newScore as
 * message 70. It runs only for JsPromptData extendData and reports a cleared Activity reference to
 * the callback as a failure. Otherwise it sends nothing back to the page itself.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * js提示app修改积分
 */
@JsBridge(jsMethodName = "JsPrompt_changeScoreValue")
class JsPrompt_changeScoreValue : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + JsPrompt_changeScoreValue::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try{
            if(extendData is JsPromptData){
                val activityHandler = extendData.activityHandler
                val mainWebViewActivity = activityHandler.reference
                val callback = extendData.callback

                if (activityHandler?.reference == null) {
                    JavaCallJs.notifyResult(callback, false, null, "handler is null or activity is null !!!")

                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                // newScore stays a string whatever JSON type the page sent, because optString also
                // converts numbers; for example, 120 arrives as "120".
                val newScore = data.optString("newScore")
                val bundle: Bundle = Bundle()
                bundle.putString("newScore", newScore)
                // credit score message
                val msg = activityHandler.obtainMessage(70)
                msg.data = bundle
                activityHandler.sendMessage(msg)
            }
        }catch (e : Exception){
            // Exceptions are only printed, and the page gets no error callback from this path.
            e.printStackTrace()
        }
    }
}
