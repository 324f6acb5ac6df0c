/*
 * When the page asks to hide, this unwraps the WebView's context and calls hideContainer only if
 * it is a TransparentWebBrowserActivity2. Any other host ignores the call, no script callback is
 * sent, and exceptions are only printed.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.TransparentWebBrowserActivity2
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/**
 * webview hide回调
 */
@JsBridge(jsMethodName = "onHide")
class JsBridge_onHide : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            var activity = mWebView.unwrapContext()
            if (activity is TransparentWebBrowserActivity2){
                activity.hideContainer()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

}
