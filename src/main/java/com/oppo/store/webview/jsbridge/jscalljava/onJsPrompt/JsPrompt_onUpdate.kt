/*
 * Handles the JsPrompt_onUpdate call by posting message 62 to the handler carried in JsPromptData,
 * so the Android side does the update rather than the script. A failure callback is sent only when
 * the handler's reference is null, and the success path sends no callback at all.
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
 * 描述：通知页面更新购物车数量
 */
@JsBridge(jsMethodName = "JsPrompt_onUpdate")
class JsPrompt_onUpdate : IJsBridge {

    private val logTag: String =
        WebViewConstants.webTagPrefix + JsPrompt_onUpdate::class.java.simpleName

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            // The callback lives inside JsPromptData, so a call without it has nothing to answer
            // with and ends silently.
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            // A null reference means there is nothing to receive the message, so the page gets
            // this failure text instead.
            if (weakActivityHandler.reference == null) {
                JavaCallJs.callbackToJs(callback, false, null, "handler is null or activity is null !!!")
                LogUtils.e(logTag, "handler is null !!!")
                return
            }
            // 62：更新购物车数量
            weakActivityHandler.sendMessage(weakActivityHandler.obtainMessage(62))
        } catch (e: Exception) {
            // Any exception is only printed, and the script gets no callback.
            e.printStackTrace()
        }
    }

}
