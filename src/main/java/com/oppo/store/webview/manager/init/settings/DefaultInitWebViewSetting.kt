/*
 * Default InitWebViewSetting that configures a WebView by delegating to
 * WebViewSettingUtil.applySettings. The class is open, so subclasses can override initWebView.
 */
package com.oppo.store.webview.manager.init.settings

import android.webkit.WebSettings
import android.webkit.WebView
import com.oppo.store.webview.manager.WebViewSettingUtil

/**
 * 对外
 */

open class DefaultInitWebViewSetting : InitWebViewSetting {

    override fun initWebView(webView: WebView) {
        val webSetting: WebSettings = webView.settings
        WebViewSettingUtil.applySettings(webView)
    }
}
