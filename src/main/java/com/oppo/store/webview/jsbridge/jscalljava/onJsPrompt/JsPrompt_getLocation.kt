/*
 * Bridge handler for the page's location request. It first checks that the activity handler still
 * holds a reference. If not, it reports failure with an error message to the page's callback and
 * logs it. Any exception is printed and swallowed.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import androidx.annotation.Keep
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@Keep
@JsBridge(jsMethodName = "JsPrompt_getLocation")
class JsPrompt_getLocation : IJsBridge {

    private val TAG = WebViewConstants.webTagPrefix + this::class.java.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            // Returns silently when extendData is not a JsPromptData, because there is then no
            // callback to answer.
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback

            // A null reference means the activity is gone. The page gets success=false together
            // with the error text.
            if (handler.reference == null) {
                val err = "handler is null or activity is null !!!"
                JavaCallJs.invokeCallback(callback, false, null, err)
                LogUtils.e(TAG, "handler is null !!!")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
