/*
 * Passes a product skuId from the page to the Android side by sending message 67 to the handler
 * from JsPromptData, with the id stored under the key skuId in the message's Bundle. A failure
 * callback is sent only when the handler's reference is null, and the success path sends none.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * 描述：保存商品skuId，交由页面处理
 */
@JsBridge(jsMethodName = "JsPrompt_saveProductSkuId")
class JsPrompt_saveProductSkuId : IJsBridge {

    private val logTag: String =
        WebViewConstants.webTagPrefix + JsPrompt_saveProductSkuId::class.java.simpleName

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            if (weakActivityHandler.reference == null) {
                JavaCallJs.callbackToJs(callback, false, null, "handler is null or activity is null !!!")
                LogUtils.e(logTag, "handler is null !!!")
                return
            }
            // The page's key is lowercase skuid while the Bundle key is skuId. A missing key still
            // sends the message, carrying an empty string.
            val skuId = data.optString("skuid")
            val bundle = Bundle().apply {
                putString("skuId", skuId)
            }
            // 67：保存skuId
            val message =
                weakActivityHandler.obtainMessage(67)
            // The Bundle is attached before sendMessage so that the id travels with the message to
            // its receiver.
            message.data = bundle
            weakActivityHandler.sendMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
