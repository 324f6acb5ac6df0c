/*
 * Forwards a page's query for a calendar reminder, looked up by title, to the activity's handler.
 * execute needs the JsPromptData extra. It then sends a failure result and stops when the activity
 * reference is gone or the page URL fails the host check. No callback is attached to the message,
 * and no result is sent from here.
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

@JsBridge(jsMethodName = "JsPrompt_getCalendarRemind")
class JsPrompt_getCalendarRemind : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                if (mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.info(logTag, "getCalendarRemind no verify Host")
                    JavaCallJs.sendResult(mCallback, false, null, "no verify Host")
                    return
                }

                // The page sends the title under "title", and a missing key becomes an empty
                // string that is still forwarded.
                val calendarTitle = data.optString("title")
                val bundle = Bundle()
                // The Bundle key is "calendarTitle" although the JSON key is "title", so callers
                // must use "title" while the handler reads "calendarTitle".
                bundle.putString("calendarTitle", calendarTitle)
                // 68: get the calendar reminder
                val msg = mActivityHandler.obtainMessage(68)
                msg.data = bundle
                mActivityHandler.sendMessage(msg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
