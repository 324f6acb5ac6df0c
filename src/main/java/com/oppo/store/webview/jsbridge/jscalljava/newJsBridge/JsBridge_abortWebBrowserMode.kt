/*
 * Ends browse mode for the page. It first answers the page's callback with status 0 and an empty
 * object, then chooses a URL and posts it on RxBus as the exitBrowseDialog event.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import org.json.JSONObject

/**
 * @description: 退出浏览页面
 */
@JsBridge(jsMethodName = "abortWebBrowseMode")
class JsBridge_abortWebBrowserMode : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            InvokeJavaScriptUtil.postCallJavaScript(
                jsCallbackMethodName,
                0,
                "",
                JSONObject(),
                mWebView
            )
            // The stored back-app deep link wins when non-empty; otherwise the fixed store link
            // below is used. Because the callback is sent first, the page already has its reply
            // even if this step throws and only the stack trace is printed.
            val url: String =
                if (!TextUtils.isEmpty(BackViewHelper.getBackAPPDeepLink()))
                    BackViewHelper.getBackAPPDeepLink().orEmpty()
                else
                    "examplestore://shop.example/app/store/index"
            RxBus.get().post(RxBus.Event("exitBrowseDialog", url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
