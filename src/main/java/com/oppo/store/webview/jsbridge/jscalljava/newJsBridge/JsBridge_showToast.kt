/*
 * Shows a toast for the page, then replies with status 0 and no data. Type 1 shows a custom toast
 * with a title and message; any other type shows a plain toast of the message.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.view.showCustomToast
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.ContextGetter
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import org.json.JSONObject

@JsBridge(jsMethodName = "showToast")
class JsBridge_showToast : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            var type = 0
            var title = ""
            val message: String
            // type and title fall back to 0 and an empty string when their keys are absent.
            if (data.has("type")) {
                type = data.optInt("type")
            }
            if (data.has("title")) {
                title = data.optString("title")
            }
            message = data.optString("message")
            if (type == 1) {
                // Both toast paths use the application context, so they don't depend on the
                // WebView's activity.
                showCustomToast(ContextGetter.getContext(), title, message)
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(ContextGetter.getContext(), message)
                }
            }
            // The reply is sent even when nothing was shown, for example type 0 with an empty
            // message.
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 0, "", mWebView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
