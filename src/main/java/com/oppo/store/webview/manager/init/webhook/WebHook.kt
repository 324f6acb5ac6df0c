/*
 * Declares the callbacks a hook can receive: WebViewClient and WebChromeClient events, some
 * Activity events and WebView destruction. Boolean results say whether the event was handled, and
 * WebResourceResponse? results give a response or null. WebHookDispatcher uses these results to
 * stop at the first hook that handles the event, while Unit callbacks reach every hook.
 */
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
 * Hook指定WebView事件
 */
interface WebHook {
    // WebViewClient
    fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean

    fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?)

    fun onPageFinished(webView: WebView, url: String)

    /**
     * This is the request-based error callback, separate from the form below that takes an error
     * code and description.
     */
    fun onReceivedRequestError(webView: WebView, request: WebResourceRequest, error: WebResourceError)

    fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String)

    fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError)

    fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail): Boolean

    /**
     * Returning null lets the WebView handle the request, or lets a later hook in
     * WebHookDispatcher handle it.
     */
    fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?

    fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse)

    // WebChromeClient
    fun onProgressChanged(webView: WebView, newProgress: Int)

    fun onReceivedTitle(webView: WebView, title: String)

    fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean

    fun onJsBeforeUnload(webView: WebView, url: String, message: String, result: JsResult): Boolean

    fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean

    /**
     * defaultValue is the prompt's initial text. Returning true means this hook takes over the
     * JsPromptResult.
     */
    fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean

    fun onPermissionRequest(request: PermissionRequest)

    fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback)

    fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean

    fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean

    fun onShowCustomView(webView: View, callback: WebChromeClient.CustomViewCallback)

    fun onHideCustomView()

    // Activity 事件
    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean

    /**
     * True means the back press is consumed, and WebHookDispatcher then stops asking later hooks.
     */
    fun onBackPressed(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean

    // WebView 生命周期
    fun onWebViewDestroy(webView: WebView)

    /**
     * Works like shouldInterceptRequest but is keyed by a URL string; null means this hook gives
     * no response.
     */
    fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse?
}
