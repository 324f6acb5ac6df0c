/*
 * Reports to the page whether the app's notifications are enabled, through the callback named by
 * jsCallbackMethodName. The request data is only logged. The answer is {"enable": 1} or {"enable":
 * 0} with code 0, and any exception during the check is reported with code 1 and its message.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "enablePush")
class JsBridge_enablePush : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        LogUtils.log("enablePush invoke data is $data")
        try {
            val jsonObject = JSONObject()
            if (FirstInNotifyUtil.isNotificationEnabled(mWebView.unwrapContext())) {
                jsonObject.put("enable", 1)
            } else {
                jsonObject.put("enable", 0)
            }
            val invokeJavaScriptUtil = InvokeJavaScriptUtil
            // Code 0 with an empty message marks success, and the flag itself travels in the JSON
            // object.
            invokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", jsonObject, mWebView)
        } catch (e: Exception) {
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
        }
    }
}
