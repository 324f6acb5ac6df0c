package com.oppo.store.webview.manager.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.oppo.store.webview.manager.init.webhook.WebHook

/**
 * Hands every WebViewClient event to [webHook] (a WebHookDispatcher, which asks its hooks in
 * order). Where the hook gives no answer (false or null), the system default applies.
 */
open class BaseWebViewClient(private val webHook: WebHook) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view == null || request == null) return false
        return webHook.shouldOverrideUrlLoading(view, request.url.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view == null || url == null) return false
        return webHook.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view != null && url != null) webHook.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null && url != null) webHook.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (view != null && request != null && error != null) webHook.onReceivedRequestError(view, request, error)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (view != null) webHook.onReceivedError(view, errorCode, description ?: "", failingUrl ?: "")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (view == null || handler == null || error == null) {
            super.onReceivedSslError(view, handler, error)
            return
        }
        webHook.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (view == null || detail == null) return super.onRenderProcessGone(view, detail)
        return webHook.onRenderProcessGone(view, detail)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (view == null || request == null) return super.shouldInterceptRequest(view, request)
        return webHook.shouldInterceptRequest(view, request)
            ?: webHook.shouldInterceptUrl(view, request.url.toString())
            ?: super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (view != null && request != null && errorResponse != null) {
            webHook.onReceivedHttpError(view, request, errorResponse)
        }
    }
}
