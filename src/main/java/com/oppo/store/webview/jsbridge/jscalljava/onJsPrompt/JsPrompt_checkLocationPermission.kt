/*
 * Asks the activity's handler to check the location permission and passes the page's callback
 * along so the answer can be sent later. Nothing is queued when the extra is not a JsPromptData or
 * the page URL fails HostDomainCenter.allowWebViewActivity. In those cases this method sends the
 * page no reply at all.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import androidx.annotation.Keep
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@Keep
@JsBridge(jsMethodName = "JsPrompt_checkLocationPermission")
class JsPrompt_checkLocationPermission : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                if(HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    // 41: check the location permission
                    val msg = mActivityHandler.obtainMessage(41)
                    msg.obj = mCallback
                    mActivityHandler.sendMessage(msg)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
