/*
 * Tells the native side that the recycle page's phone count changed. After logging the call, it
 * posts a "product_change_upload" event with an empty payload on the RxBus, so any subscriber to
 * that tag can react. The event fires only when extendData is a JsPromptData, and the page gets no
 * callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import androidx.annotation.Keep
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import org.json.JSONObject

//更新回收页手机数量
@Keep
@JsBridge(jsMethodName = "JsPrompt_updateRecyclePhoneView")
class JsPrompt_updateRecyclePhoneView : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (extendData is JsPromptData) {
                val handler = extendData.activityHandler
                val content = extendData.activityHandler.reference
                val callbackID = extendData.callback
                LogUtils.log(WebViewConstants.webTagPrefix + "updateRecyclePhoneView", "updateRecyclePhoneView");
                // 发出回收页变更的通知
                RxBus.get().post(RxBus.Event("product_change_upload", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
