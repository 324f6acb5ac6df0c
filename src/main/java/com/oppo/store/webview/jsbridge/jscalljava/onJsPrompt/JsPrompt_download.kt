/*
 * Passes a download URL from the page to the activity's handler, which performs the download.
 * execute needs the JsPromptData extra and a live activity reference, and otherwise sends a
 * failure result. A page URL that fails the host check only logs a warning and returns without any
 * reply. On success the URL goes in the message Bundle under "url", and no result is sent from
 * here.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_download")
class JsPrompt_download : IJsBridge {
    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {

                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                if (mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    // The warning text includes the page URL so rejected callers can be traced in
                    // the logs.
                    LogUtils.warn(logTag, "尝试调用下载行为,但是不在白名单,url: "+mWebView.url)
                    return
                }

                // A missing "url" key becomes an empty string, which is still forwarded to the
                // handler.
                val url = data.optString("url")
                val bundle = Bundle()
                bundle.putString("url", url)
                // 50: download the pdf
                val msg = mActivityHandler.obtainMessage(50)
                msg.data = bundle
                mActivityHandler.sendMessage(msg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
