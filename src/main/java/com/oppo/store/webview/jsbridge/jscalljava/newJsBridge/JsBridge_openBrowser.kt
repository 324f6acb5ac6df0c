/*
 * Opens the url from the script data with an implicit ACTION_VIEW Intent, so the system picks the
 * app that handles it. An empty or missing url returns at once, and no script callback is sent in
 * any case.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/**
 * 浏览器跳转
 */
@JsBridge(jsMethodName = "openBrowser")
class JsBridge_openBrowser : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val url = data.optString("url")
            if (TextUtils.isEmpty(url)) return
            val activity = mWebView.unwrapContext()
            val internetIntent = Intent()
            internetIntent.action = Intent.ACTION_VIEW
            internetIntent.data = Uri.parse(url)
            // A null context throws here, as does the lack of any handler for the url. The catch
            // below only prints the exception.
            activity!!.startActivity(internetIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
