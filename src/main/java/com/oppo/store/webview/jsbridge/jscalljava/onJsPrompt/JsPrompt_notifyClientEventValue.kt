/*
 * Passes a string from the page to the host activity. It copies the notifyClientEventValue field
 * of the request into a Bundle under the same key and sends it to the activity handler with what
 * code 72. If the handler holds no reference, the call ends with a failure callback and an error
 * log. On success the page is not called back.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONObject

@JsBridge(
        jsMethodName = "JsPrompt_notifyClientEventValue"
)
class JsPrompt_notifyClientEventValue : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + JsPrompt_notifyClientEventValue::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val activity = extendData.activityHandler.reference ?: null
                val js = extendData.callback
                if (handler.reference == null) {
                    js.invoke(false, null, "handler is null or activity is null !!!")
                    LogUtils.e(tag, "handler is null !!!")
                    return
                }
                // optString returns an empty string when the field is missing, so the bundle
                // always gets the key with a non-null value.
                val notifyClientEventValue = data.optString("notifyClientEventValue")
                val bundle = Bundle()
                bundle.putString("notifyClientEventValue",notifyClientEventValue)
                // change tab type message code
                val message = handler.obtainMessage(72)
                message.data = bundle
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
