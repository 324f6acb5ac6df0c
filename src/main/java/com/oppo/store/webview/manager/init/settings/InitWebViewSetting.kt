/*
 * A single callback that receives a WebView so that settings can be applied to it.
 */
package com.oppo.store.webview.manager.init.settings

import android.webkit.WebView

/**
 * 对外
 */
interface InitWebViewSetting {

    fun initWebView(webView: WebView)
}
