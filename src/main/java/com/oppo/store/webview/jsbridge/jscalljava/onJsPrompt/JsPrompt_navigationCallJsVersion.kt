/*
 * Sends the host activity's handler an empty message with what code 64 when a page asks for it,
 * but only after two checks. The handler must still hold a reference; if not, the page's callback
 * gets false with an error text. The WebView's current URL must also pass
 * HostDomainCenter.allowWebViewActivity; if not, only an info log is written. The page is not
 * called back on success or when the URL is refused.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONObject

@JsBridge(
        jsMethodName = "JsPrompt_navigationCallJsVersion"
)
class JsPrompt_navigationCallJsVersion : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + JsPrompt_navigationCallJsVersion::class.java.simpleName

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
                // The URL is read when the prompt is handled, so the check applies to whichever
                // page the WebView shows at that moment.
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.logInfo(tag, "navigationCallJsVersion no verify Host")
                    return
                }
                // navigation version message code
                val message = handler.obtainMessage(64)
                // sendMessage only queues the message, so it is handled on the handler's looper
                // after execute returns.
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
