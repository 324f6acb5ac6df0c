/*
 * Passes a page's request to hide the WebView navigation bar and set its color percent to the
 * activity's handler. execute sends a failure result only when the handler's activity reference is
 * gone. On the normal path it queues a message carrying both values in a Bundle and sends the page
 * no reply.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_customWebviewNavigation")
class JsPrompt_customWebviewNavigation : IJsBridge {

    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                if (mActivityHandler == null || mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                // optBoolean gives false when "isHidden" is missing.
                val isHidden = data.optBoolean("isHidden")
                // optDouble returns NaN when "colorPercent" is missing or not a number, and NaN
                // survives toFloat, so the handler can receive Float.NaN. A value of 0.5 arrives
                // as 0.5f, and no range is enforced here.
                val colorPercent = data.optDouble("colorPercent")

                val bundle = Bundle()
                bundle.putBoolean("isHidden", isHidden)
                // Narrowing to Float loses precision, so 0.1 is stored as the nearest float value.
                bundle.putFloat("colorPercent", colorPercent.toFloat())

                // 75: custom webview navigation
                val msg = mActivityHandler.obtainMessage(75)
                msg.data = bundle
                mActivityHandler.sendMessage(msg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
