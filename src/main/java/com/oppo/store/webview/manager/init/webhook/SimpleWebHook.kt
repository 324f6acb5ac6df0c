package com.oppo.store.webview.manager.init.webhook

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * A [WebHook] that does nothing: every event is left to the next hook (false or null), so a hook
 * overrides only the events it handles.
 */
open class SimpleWebHook : WebHook {
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean = false

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {}

    override fun onPageFinished(webView: WebView, url: String) {}

    override fun onReceivedRequestError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {}

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {}

    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {}

    override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail): Boolean = false

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = null

    override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {}

    override fun onProgressChanged(webView: WebView, newProgress: Int) {}

    override fun onReceivedTitle(webView: WebView, title: String) {}

    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean = false

    override fun onJsBeforeUnload(webView: WebView, url: String, message: String, result: JsResult): Boolean = false

    override fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean = false

    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean = false

    override fun onPermissionRequest(request: PermissionRequest) {}

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {}

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean = false

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = false

    override fun onShowCustomView(webView: View, callback: WebChromeClient.CustomViewCallback) {}

    override fun onHideCustomView() {}

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onBackPressed(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean = false

    override fun onWebViewDestroy(webView: WebView) {}

    override fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse? = null
}
