/*
 * Binds the page method sobotAction to a handler whose execute does nothing: it shows nothing and
 * sends no reply to the page callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

/**
 * @Description:目前暂时未实现其功能
 */
@JsBridge(jsMethodName = "sobotAction")
class JsBridge_sobotAction : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
    }

}
