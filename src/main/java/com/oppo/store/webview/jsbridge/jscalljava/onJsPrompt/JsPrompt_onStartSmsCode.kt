/*
 * Listens for an incoming SMS code on behalf of a page and returns the code through the page's
 * callback. execute checks the host URL, then registers the WebView with DeviceStatusDispatcher
 * under the WebView's hashCode, together with the requested code length. handleSmsCode, run by the
 * registered listener, delivers the first non-empty code for that WebView as {"smsCode": ...} and
 * then unregisters it. The listener lambda holds the WebView and the callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.text.TextUtils
import android.webkit.WebView
import com.platform.sdk.center.webview.js.DeviceStatusDispatcher
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

@JsBridge(
    jsMethodName = "JsPrompt_onStartSmsCode"
)
class JsPrompt_onStartSmsCode : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val activity = extendData.activityHandler.reference ?: null
                val jsCallback = extendData.callback

                // A page whose URL fails the check gets no callback, and no listening is started.
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    return
                }

                // The length is read from the "smsLenght" field. A missing or non-numeric value
                // gives 0, and any value of 0 or less starts no listening.
                val smsLength = data.optInt("smsLenght")
                if (smsLength > 0) {
                    // The same hashCode id is unregistered before it is registered again, so each
                    // prompt starts a fresh registration for this WebView.
                    DeviceStatusDispatcher.getInstance(mWebView.unwrapContext()).unRegitserSms(mWebView.hashCode())
                    DeviceStatusDispatcher.getInstance(mWebView.unwrapContext()).regitserSms(mWebView.hashCode(),
                            smsLength) { webId, smsCode -> handleSmsCode(mWebView, jsCallback, webId, smsCode) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSmsCode(mWebView: WebView, callback: JavaCallJs, webId: Int, smsCode: String?) {
        // A code sent for another WebView id, or an empty or null code, is ignored and the
        // registration stays in place.
        if (!TextUtils.isEmpty(smsCode) && mWebView.hashCode() == webId) {
            val result = JSONObject()
            try {
                result.put("smsCode", smsCode)
                callback.invoke(true, result, null)
                DeviceStatusDispatcher.getInstance(mWebView.unwrapContext()).unRegitserSms(mWebView.hashCode())
            } catch (e: JSONException) {
                e.printStackTrace()
                callback.invoke(false, null, null)
            }
        }
    }
}
