/*
 * Lets a page ask the host activity, through its handler, to run an action keyed by what code 63.
 * If the handler still holds a reference, an empty message is sent. Otherwise the page's callback
 * gets false and an error is logged. The request data and the callback are not passed on, so the
 * page gets no answer when the message is sent.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONObject

@JsBridge(
        jsMethodName = "JsPrompt_navigationCallJs"
)
class JsPrompt_navigationCallJs : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + JsPrompt_navigationCallJs::class.java.simpleName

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
                // navigation message code
                val message = handler.obtainMessage(63)
                // The message carries no obj or data, so the handler can act only on its what
                // code.
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
