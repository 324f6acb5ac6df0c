/*
 * The contract each bridge implements: act on a WebView given JSON data, a callback method name
 * and optional extra data.
 */
package com.heytap.store.platform.jsbridge.template

import android.webkit.WebView
import org.json.JSONObject

interface IJsBridge {
    fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    )
}
