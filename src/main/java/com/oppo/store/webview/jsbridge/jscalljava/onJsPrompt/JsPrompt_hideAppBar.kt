/*
 * Lets the page show or hide the app bar by posting a message to the activity handler instead of
 * touching views directly. The change therefore runs on that handler's looper. The page gets a
 * failure callback when the handler's reference is null; otherwise no callback is made.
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

@JsBridge(jsMethodName = "JsPrompt_hideAppBar")
class JsPrompt_hideAppBar : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + this::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback

            if (handler.reference == null) {
                val err = "handler is null or activity is null !!!"
                JavaCallJs.invokeCallback(callback, false, null, err)
                LogUtils.e(tag, "handler is null !!!")
                return
            }

            // optBoolean returns false when "hide" is missing, so a request without the key asks
            // for the bar to be shown.
            val hide = data.optBoolean("hide")
            val bundle = Bundle()
            bundle.putBoolean("hide", hide)
            // 51: the handler's "hide app bar" message
            val message = handler.obtainMessage(51)
            // The flag reaches the handler inside the message's Bundle, under the same "hide" key.
            message.data = bundle
            handler.sendMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
