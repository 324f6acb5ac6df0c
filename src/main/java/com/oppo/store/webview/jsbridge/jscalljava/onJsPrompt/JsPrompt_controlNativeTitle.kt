/*
 * Tells the activity's handler whether to show the native title bar and which status bar color to
 * use, and sends no reply to the page. Both values travel in the message's data Bundle, keyed by
 * the string forms of the two companion constants.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Message
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_controlNativeTitle")
class JsPrompt_controlNativeTitle : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mHandler = extendData.activityHandler
                val mActivity = extendData.activityHandler.reference
                val mJavaCallJs = extendData.callback
                // optBoolean gives false when "isShow" is missing, so a missing flag asks to hide
                // the title. A missing "statusBarColor" becomes an empty string.
                val isShow = data.optBoolean("isShow")
                val statusBarColor = data.optString("statusBarColor")

                val message = Message.obtain()
                message.what = MSG_NATIVE_TITLE
                // The keys are the constants turned into text, "603" for the flag and "604" for
                // the color, so the receiver must read them with the same toString keys.
                message.data.putBoolean(MSG_NATIVE_TITLE.toString(), isShow)
                message.data.putString(MSG_STATUS_BAR_COLOR.toString(), statusBarColor)
                mHandler.sendMessage(message)
            }

        } catch (ex : Exception){
            ex.printStackTrace()
        }

    }

    companion object {
        /**
         * MSG_NATIVE_TITLE is also the message's what code, while MSG_STATUS_BAR_COLOR serves only
         * as a Bundle key.
         */
        const val MSG_NATIVE_TITLE = 603
        const val MSG_STATUS_BAR_COLOR = 604
    }
}
