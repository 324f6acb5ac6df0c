/*
 * Handles the page's back request by taking the first action that applies. If the handler holds a
 * WebBrowserActivity2 or TransparentWebBrowserActivity2, that activity runs its own back handling.
 * Otherwise the WebView steps back in its history, or else the activity that the WebView's context
 * unwraps to is finished. No callback is invoked, and if none of these applies nothing happens.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.TransparentWebBrowserActivity2
import com.oppo.store.webview.WebBrowserActivity2
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_goBack")
class JsPrompt_goBack : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + "JsPrompt_goBack"

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback

            LogUtils.debug(tag, "nativeHandleBackEvent")
            // Order matters: an activity's own back handling takes precedence over WebView
            // history. A page inside either browser activity therefore never reaches goBack here.
            when {
                handler.reference != null && handler.reference is WebBrowserActivity2 -> {
                    (handler.reference as WebBrowserActivity2).nativeHandleBackEvent()
                    LogUtils.debug(tag, "nativeHandleBackEvent1")
                }
                handler.reference != null && handler.reference is TransparentWebBrowserActivity2 -> {
                    (handler.reference as TransparentWebBrowserActivity2).nativeHandleBackEvent()
                    LogUtils.debug(tag, "nativeHandleBackEvent2")
                }
                mWebView.canGoBack() -> {
                    mWebView.goBack()
                    LogUtils.debug(tag, "goBack")
                }
                // Reached only when neither browser activity is present and the history is empty,
                // so the back request closes the hosting activity.
                mWebView.unwrapContext() is Activity -> {
                    val activity = mWebView.unwrapContext() as Activity
                    activity.finish()
                    LogUtils.debug(tag, "finish")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
