/*
 * Answers a page's request to check whether an app is installed by handing the package name to the
 * activity's handler, which does the check and replies later. execute needs the JsPromptData
 * extra. It sends the page a failure result and stops when the handler's activity reference is
 * gone or the page URL fails HostDomainCenter.allowWebViewActivity. Otherwise it puts the package
 * name in a Bundle and the page's callback in the message object. The answer goes back through
 * that callback from the handler side, not from this method.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_checkAppInstalled")
class JsPrompt_checkAppInstalled : IJsBridge {

    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    /**
     * Extras of any other type are ignored, and any exception is only printed, so in those cases
     * the page gets no reply.
     */
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                if (mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null!")
                    LogUtils.e(logTag, "handler is null!")
                    return
                }
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.info(logTag, "checkAppInstalled no verify Host")
                    JavaCallJs.sendResult(mCallback, false, null, "no verify Host")
                    return
                }
                // optString gives an empty string when "packageName" is missing, and that empty
                // value is still forwarded.
                val packageName = data.optString("packageName")
                val bundle = Bundle()
                bundle.putString("packageName", packageName)
                // 73: check whether the app is installed
                val message = mActivityHandler.obtainMessage(73)
                message.data = bundle
                // The callback travels in message.obj so the handler can answer the page after its
                // check.
                message.obj = mCallback
                mActivityHandler.sendMessage(message)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
