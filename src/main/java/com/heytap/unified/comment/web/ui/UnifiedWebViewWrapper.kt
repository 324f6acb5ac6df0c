package com.heytap.unified.comment.web.ui

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

/**
 * Lets a plain WebView serve as the comment web view; every call goes to the wrapped view.
 */
class UnifiedWebViewWrapper(private val webView: WebView) : IUnifiedCommentWebView {

    override fun getViewScrollY(): Int = webView.scrollY

    override fun getRealView(): View = webView

    override fun getRealWebView(): WebView = webView

    // A plain WebView has none of the comment page's settings yet.
    override fun isWebViewNeedConfig(): Boolean = true

    override fun reLoadUrl() {
        webView.reload()
    }

    override fun setViewHeight(miniHeight: Int) {
        webView.minimumHeight = miniHeight
    }

    override fun reset() {
        webView.stopLoading()
        webView.clearHistory()
    }

    override fun executeJavascript(script: String?) {
        // WebView calls must run on the UI thread.
        webView.post { webView.evaluateJavascript(script ?: return@post, null) }
    }

    override fun loadUrl(url: String?) {
        webView.loadUrl(url ?: return)
    }

    override fun evaluateJavascript(script: String?, resultCallback: ValueCallback<String>?) {
        webView.evaluateJavascript(script ?: return, resultCallback)
    }

    override fun setWebViewClient(client: WebViewClient?) {
        webView.webViewClient = client ?: WebViewClient()
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        webView.webChromeClient = client
    }

    override fun addJavascriptInterface(`object`: Any?, name: String?) {
        webView.addJavascriptInterface(`object` ?: return, name ?: return)
    }

    override fun destroy() {
        webView.destroy()
    }
}
