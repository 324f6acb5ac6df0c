/*
 * Answers a page's query on whether a named bridge method is available, checking the interfaces
 * injected into the page first and the annotated bridge registry second. execute reads the name,
 * builds an object with the keys bridge and status, and posts it to the page's callback with code
 * 0. If anything throws, the callback gets code 1 instead.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import org.json.JSONObject

/**
 * H5判断app桥方法是否支持
 */
@JsBridge(jsMethodName = "supportedBridge")
class JsBridge_supportedBridge : IJsBridge {
    private fun isBridgeSupported(bridge: String, extendData: Any?): Boolean {
        // The safe cast gives null when extendData is not a JsBridgeData, so in that case only the
        // registry check below decides.
        val isInject = (extendData as? JsBridgeData)?.heyTapJSInterfaceManager?.hasInterface(bridge)
        if (isInject == true) {
            return true
        }

        val hasBridge = JsBridgeManager.getInstance().bridges
            .containsKey(bridge.toString())
        return hasBridge
    }

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try{
            val bridge = data.optString("bridge")

            val isSupported = isBridgeSupported(bridge, extendData)
            var result: JSONObject? = null
            try {
                result = JSONObject()
                result.put("bridge", bridge)
                // status holds the Boolean itself, for example true for a name registered through
                // @JsBridge.
                result.put("status", isSupported)

            } catch (e: java.lang.Exception) {
            }
            InvokeJavaScriptUtil
                .postCallJavaScript(
                    jsCallbackMethodName, 0, "",
                    result, mWebView
                )
        }catch (e : Exception){
            InvokeJavaScriptUtil
                .callJavaScript(jsCallbackMethodName, 1, "", mWebView)
        }
    }

}
