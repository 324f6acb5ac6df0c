/*
 * Lets the page report an address change and then close its activity. The payload's data object is
 * posted on RxBus, and no reply is ever sent to the page's callback.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.webkit.WebView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/**
 * @description: 关闭页面后的动作：按action发送地址变更事件，然后关闭页面
 */
@JsBridge(jsMethodName = "actionAfterClose")
class JsBridge_actionAfterClose : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val activityContext = mWebView.unwrapContext()
            val action = data.optString("action", "")
            // editAddress and addAddress both post the addAddress event. optJSONObject gives null
            // when data is absent or not an object, and that null is posted as is. Any other
            // action, including a missing one, posts nothing.
            when (action) {
                "editAddress" -> {
                    val objData = data.optJSONObject("data")
                    RxBus.get().post(RxBus.Event("addAddress", objData))
                }

                "addAddress" -> {
                    val objData = data.optJSONObject("data")
                    RxBus.get().post(RxBus.Event("addAddress", objData))
                }
                "deleteAddress" ->{
                    val objData = data.optJSONObject("data")
                    RxBus.get().post(RxBus.Event("deleteAddress", objData))
                }
            }

            // The activity finishes whatever the action was, but only if the unwrapped context is
            // an Activity.
            if (activityContext is Activity) {
                activityContext.finish();
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
