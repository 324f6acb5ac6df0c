/*
 * Opens a URL sent by the page in whichever app handles ACTION_VIEW for it, starting the intent
 * from the WebView's unwrapped context. The current page URL must first pass
 * HostDomainCenter.allowWebViewActivity. The result goes back through the JsPromptData callback:
 * true once startActivity returns, and false when it throws.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/**
 * 描述：打开系统浏览器
 */
@JsBridge(jsMethodName = "JsPrompt_openBrowser")
class JsPrompt_openBrowser : IJsBridge {

    private val logTag: String =
        WebViewConstants.webTagPrefix + JsPrompt_openBrowser::class.java.simpleName

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            // The callback is carried inside JsPromptData, so a call without it ends with no
            // reply.
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            // A failed host check returns with only a warning log, and no callback reaches the
            // page.
            if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                LogUtils.w(logTag, "openBrowser no verify Host")
                return
            }
            // A missing url key yields an empty string, which Uri.parse still accepts, so the
            // launch attempt alone decides success or failure.
            val url = data.optString("url")
            // A launch failure, such as no app handling ACTION_VIEW for this URL, is caught here.
            // A failure callback is then sent instead of the success callback.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                mWebView.unwrapContext().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                JavaCallJs.callbackToJs(callback, false, null, null)
                return
            }
            JavaCallJs.callbackToJs(callback, true, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
