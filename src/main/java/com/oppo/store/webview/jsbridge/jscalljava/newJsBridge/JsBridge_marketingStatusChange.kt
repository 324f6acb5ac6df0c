/*
 * Forwards the script's data object unchanged onto RxBus as an event tagged marketingStatusChange,
 * so any subscriber to that tag receives it. The script callback is never invoked, and exceptions
 * are only printed.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

@JsBridge(jsMethodName = "marketingStatusChange")
class JsBridge_marketingStatusChange : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            RxBus.get().post(RxBus.Event("marketingStatusChange", data))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
