/*
 * Answers the JsPrompt_openNavigation call by posting message 61 to the handler from JsPromptData,
 * after two guards. The handler's reference must be non-null, and the current WebView URL must
 * pass HostDomainCenter.allowWebViewActivity. Only the first guard reports back to the script,
 * with a failure callback, and a passing call gets no callback here.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * 描述：开启导航
 */
@JsBridge(jsMethodName = "JsPrompt_openNavigation")
class JsPrompt_openNavigation : IJsBridge {

    private val logTag: String =
        WebViewConstants.webTagPrefix + JsPrompt_openNavigation::class.java.simpleName

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            // Because this check runs first, a missing receiver is reported to the page even when
            // the host check would also fail.
            if (weakActivityHandler.reference == null) {
                JavaCallJs.callbackToJs(callback, false, null, "handler is null or activity is null !!!")
                LogUtils.e(logTag, "handler is null !!!")
                return
            }
            if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                LogUtils.w(logTag, "CalendarRemind no verify Host")
                return
            }
            // 61：开启导航
            weakActivityHandler.sendMessage(weakActivityHandler.obtainMessage(61))

        } catch (e: Exception) {
            // Any exception is only printed, and the script gets no callback.
            e.printStackTrace()
        }
    }

}
