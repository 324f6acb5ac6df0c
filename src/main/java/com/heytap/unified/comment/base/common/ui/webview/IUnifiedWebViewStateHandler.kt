package com.heytap.unified.comment.base.common.ui.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Receives the load state of the web comment page's WebView (progress, start, finish, errors,
 * scrolling), so a host can show its own loading and error views.
 */
interface IUnifiedWebViewStateHandler {

    fun onProgressChanged(webView: WebView?, progress: Int)

    fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?)

    fun onPageFinished(webView: WebView?, url: String?)

    fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?)

    /** The handler decides whether the load goes on (proceed) or stops (cancel). */
    fun onReceivedSslError(webView: WebView?, errorDelegate: SslErrorHandler?, error: SslError?)

    fun onScrollChange(view: View?, l: Int, t: Int, oldl: Int, oldt: Int)
}
