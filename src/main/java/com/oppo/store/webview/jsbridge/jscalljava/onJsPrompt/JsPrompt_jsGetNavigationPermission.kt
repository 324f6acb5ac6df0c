/*
 * Answers a web page's request about notification permission, taking the activity handler and
 * callback from the JsPromptData passed as extendData; any other extendData is ignored. If the
 * handler holds no reference, the page is told of the failure. If notifications are off, the
 * system settings are opened and no callback is made. Otherwise the page gets a JSON result with a
 * status field.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONException
import org.json.JSONObject

@JsBridge(
    jsMethodName = "JsPrompt_jsGetNavigationPermission"
)
class JsPrompt_jsGetNavigationPermission : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + JsPrompt_jsGetNavigationPermission::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val activity = extendData.activityHandler.reference ?: null
                val js = extendData.callback
                // A null reference on the handler ends the call early, and the page's callback
                // gets false with an error text.
                if (handler.reference == null) {
                    js.invoke(false, null, "handler is null or activity is null !!!")
                    LogUtils.e(tag, "handler is null !!!")
                    return
                }
                // The settings screen is opened with the application context from ContextGetter,
                // so nothing here depends on the activity reference.
                if (!FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext()) ) {
                    GotoSettingsUtil.goToSettings(ContextGetter.getContext())
                }else {
                    try {
                        val result = JSONObject()
                        // The status is 1 when notifications report as enabled and 2 otherwise.
                        result.put("status", if(FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) 1 else 2)
                        js.invoke(true, result, "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
