/*
 * Handles the page's prompt call by checking that the activity referenced by the handler still
 * exists and then posting a message with what 69 to that handler, so the activity side does the
 * actual work. When the reference is gone, a failure result goes back to JS through the prompt
 * callback instead. On success nothing is returned to JS here, and any exception is printed and
 * dropped.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * Description: 显示日历提醒弹窗
 * 向页面所在 Activity 的 handler 发送 what 为 69 的消息
 */
@JsBridge(jsMethodName = "JsPrompt_showCalendarRemindAlert")
class JsPrompt_showCalendarRemindAlert : IJsBridge {

    /**
     * The shared web tag prefix plus this class's simple name, so this bridge's log lines can be
     * filtered together.
     */
    private val logTag = WebViewConstants.webTagPrefix + JsPrompt_showCalendarRemindAlert::class.java.simpleName

    /**
     * JS网页通过prompt调用此方法
     *
     * @param data               JS传递过来的参数
     * @param jsCallbackMethodName JS自己的JS回调方法名字
     */
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            // Only JsPromptData carries the handler and callback; any other extendData, including
            // null, makes the call a silent no-op.
            if (extendData is JsPromptData) {
                val activityHandler = extendData.activityHandler
                val activity = activityHandler.reference

                val jsCallback = extendData.callback

                // The handler's reference is the activity. Without it, JS gets false plus an error
                // string and no message is posted.
                if (activityHandler.reference == null) {
                    JavaCallJs.sendResultTo(jsCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                // 69：显示日历提醒弹窗
                val msg = activityHandler.obtainMessage(69)
                activityHandler.sendMessage(msg)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
