/*
 * Handles a page's close request by taking the first action that matches. A WebBrowserActivity2
 * host runs its own close handling, a TransparentWebBrowserActivity2 host plays its close
 * animation, and an IChangeWebCallbackListener host closes its custom WebView dialog. Otherwise
 * the WebView goes back one page if it can. As a last step, a host that is not the main activity
 * is finished. The page's callback is never invoked.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.TransparentWebBrowserActivity2
import com.oppo.store.webview.WebBrowserActivity2
import com.oppo.store.webview.listener.IChangeWebCallbackListener
import org.json.JSONObject

@JsBridge(
        jsMethodName = "JsPrompt_onFinish"
)
class JsPrompt_onFinish : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val activity = extendData.activityHandler.reference ?: null
                val js = extendData.callback
                // The host type checks run before canGoBack, so a WebBrowserActivity2 host closes
                // even when the WebView has history.
                if (handler.reference != null && handler.reference is WebBrowserActivity2) {
                    (handler.reference as WebBrowserActivity2).nativeHandleCloseEvent()
                } else if (handler.reference != null && handler.reference is TransparentWebBrowserActivity2) {
                    (handler.reference as TransparentWebBrowserActivity2).closeAnimation()
                } else if (handler.reference != null && handler.reference is IChangeWebCallbackListener) {
                    (handler.reference as IChangeWebCallbackListener).closecustomWebviewDialog(null)
                } else if (mWebView.canGoBack()) {
                    // For example, a page reached by a link inside the WebView returns to the
                    // previous page instead of closing the screen.
                    mWebView.goBack()
                } else if (activity != null && !JsPromptUtils.isMainActivity(activity)) {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
