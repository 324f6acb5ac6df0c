/*
 * Lets the page ask whether a named bridge is registered. The "bridge" field is prefixed with
 * "JsPrompt_" and looked up in the JsBridgeManager registry. The answer goes back as {"bridge",
 * "status"} in a successful callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_supportedBridge")
class JsPrompt_supportedBridge : IJsBridge {
    private fun isBridgeSupported(bridgeName: String): Boolean {
        // The lookup key is the prefix plus the given name, so "showToast" checks for
        // "JsPrompt_showToast".
        return JsBridgeManager.getInstance().bridges.containsKey("JsPrompt" + "_" + bridgeName)
    }

    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        try {
            if (extendData is JsPromptData) {
                val content = extendData.activityHandler.reference
                val callback = extendData.callback
                var obj: JSONObject? = null
                try {
                    val bridgeName = data.optString("bridge")
                    val isSupported = isBridgeSupported(bridgeName)
                    try {
                        obj = JSONObject()
                        obj.put("bridge", bridgeName)
                        obj.put("status", isSupported)
                    } catch (e: Exception) {
                        // 组装结果失败时仍按成功回调
                    }
                    // Success is reported even if building the result threw. In that case obj
                    // holds only the fields put before the failure.
                    JavaCallJs.invokeCallback(callback, true, obj, null)
                } catch (e: Exception) {
                    try {
                        // A failed lookup or callback is reported to the page as false. The nested
                        // try keeps a second failure here from propagating further.
                        JavaCallJs.invokeCallback(callback, false, null, null)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
