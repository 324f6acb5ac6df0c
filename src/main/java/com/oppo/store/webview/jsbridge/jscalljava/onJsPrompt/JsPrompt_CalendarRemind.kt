/*
 * Forwards a page's calendar reminder request to the hosting Activity's handler. execute acts only
 * when extendData is a JsPromptData. It reports failure through the callback when the Activity
 * reference is gone or the page URL fails HostDomainCenter's check, and otherwise posts message 65
 * with the request. No success result is sent from here.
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

@JsBridge(jsMethodName = "JsPrompt_CalendarRemind")
class JsPrompt_CalendarRemind : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + JsPrompt_CalendarRemind::class.java.simpleName

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {

            if (extendData is JsPromptData) {
                val activityHandler = extendData.activityHandler
                val mainWebViewActivity = activityHandler.reference
                val callback = extendData.callback

                // Both checks run before anything is queued, so a cleared Activity reference or a
                // disallowed page URL never reaches the handler.
                if (activityHandler?.reference == null) {
                    JavaCallJs.notifyResult(callback, false, null, "handler is null or activity is null !!!")

                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.w(logTag, "CalendarRemind no verify Host")
                    JavaCallJs.notifyResult(callback, false, null, "no verify Host")
                    return
                }

                val calendarData = data.optString("data");
                val bundle: Bundle = Bundle()
                // The bundle carries the whole request JSON as a string under the key data, not
                // just its data field, so the receiver has to parse it again.
                bundle.putString("data", data.toString())
                // calendar reminder message
                val msg = activityHandler.obtainMessage(65)
                msg.data = bundle
                // The receiver has to match on what 65 and read the bundle's data string.
                activityHandler.sendMessage(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
