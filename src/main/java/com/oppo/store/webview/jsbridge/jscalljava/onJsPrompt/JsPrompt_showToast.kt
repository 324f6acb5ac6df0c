/*
 * Shows a native toast for the web page. The request's "type" picks either the custom toast with a
 * title or the plain toast utility. Any exception is only printed, and the page gets no callback
 * either way.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.view.showCustomToast
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.ContextGetter
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_showToast")
class JsPrompt_showToast : IJsBridge {
    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        try {
            // A missing "type" defaults to 0, so only an explicit 1 selects the custom toast;
            // {"message":"hi"} takes the plain path.
            val type = if (data.has("type")) data.optInt("type") else 0
            val title = if (data.has("title")) data.optString("title") else ""
            val message = data.optString("message")
            if (type == 1) {
                showCustomToast(ContextGetter.getContext(), title, message)
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(ContextGetter.getContext(), message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
