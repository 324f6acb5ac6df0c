/*
 * Forwards a page's request to delete a calendar reminder, identified by its title, to the
 * activity's handler. execute checks in order that the extra is a JsPromptData, that the handler's
 * activity reference still exists, and that the page URL passes
 * HostDomainCenter.allowWebViewActivity. Each failed check after the first sends the page a
 * failure result and stops. On success it queues a message carrying only the title, with no
 * callback, so this method sends no reply itself.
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

@JsBridge(jsMethodName = "JsPrompt_deleteCalendarRemind")
class JsPrompt_deleteCalendarRemind : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {

                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                // The activity check comes before the host check, so a closed activity reports the
                // handler error even for a URL the host check would reject.
                if (mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)){
                    LogUtils.info(logTag,"CalendarRemind no verify Host");
                    JavaCallJs.sendResult(mCallback, false, null, "no verify Host");
                    return;
                }

                // A missing "calendarTitle" becomes an empty string and is still forwarded. The
                // Bundle key matches the one the get-reminder bridge uses, so the handler reads
                // the title the same way for both.
                val calendarTitle = data.optString("calendarTitle")
                val bundle = Bundle()
                bundle.putString("calendarTitle", calendarTitle)
                // 74: delete the calendar reminder
                val msg = mActivityHandler.obtainMessage(74)
                msg.data = bundle
                mActivityHandler.sendMessage(msg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
