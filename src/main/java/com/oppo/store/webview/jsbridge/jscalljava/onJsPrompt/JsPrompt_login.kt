/*
 * Forwards a page's login request to the host activity's handler as a message whose obj is the
 * page callback and whose data carries an isRefresh flag. It first requires a live reference on
 * the handler and reports failure to the page if there is none. It then requires the WebView's
 * current URL to pass HostDomainCenter.allowWebViewActivity; a page that fails this produces only
 * a warning log. The callback travels in message.obj, so the page gets its answer only from
 * whatever handles the message.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.Keep
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONObject

@Keep
@JsBridge(
    jsMethodName = "JsPrompt_login"
)
class JsPrompt_login : IJsBridge {

    private val TAG = WebViewConstants.webTagPrefix + JsPrompt_login::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val activity = extendData.activityHandler.reference ?: null
                val js = extendData.callback
                if (handler.reference == null) {
                    js.invoke(false, null, "handler is null or activity is null !!!")
                    LogUtils.e(TAG, "handler is null !!!")
                    return
                }
                val isRefresh = try {
                    val isRefreshStr = data.optString("isRefresh")
                    val bundle = Bundle()
                    // The flag is true when the page sends "1" or omits the field, since optString
                    // returns an empty string when the field is missing; for example "0" gives
                    // false.
                    bundle.putBoolean("isRefresh", "1" == isRefreshStr || TextUtils.isEmpty(isRefreshStr))
                    bundle
                } catch (e: Exception) {
                    null
                }
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.logWarning(TAG, "尝试调用登录行为,但是不在白名单,url: ${mWebView.url}")
                    return
                }
                // login message code
                val message = handler.obtainMessage(2147483644)
                message.obj = js
                if (isRefresh != null) {
                    message.data = isRefresh
                }
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
