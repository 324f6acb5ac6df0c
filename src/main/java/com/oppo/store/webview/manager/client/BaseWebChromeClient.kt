package com.oppo.store.webview.manager.client

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.oppo.store.webview.manager.init.webhook.WebHook

/**
 * Hands every WebChromeClient event to [webHook] (a WebHookDispatcher, which asks its hooks in
 * order). Where the hook does not handle an event (false), the system default applies.
 */
open class BaseWebChromeClient(private val webHook: WebHook) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (view != null) webHook.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (view != null && title != null) webHook.onReceivedTitle(view, title)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (view != null && result != null && webHook.onJsAlert(view, url ?: "", message ?: "", result)) return true
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (view != null && result != null && webHook.onJsBeforeUnload(view, url ?: "", message ?: "", result)) return true
        return super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (view != null && result != null && webHook.onJsConfirm(view, url ?: "", message ?: "", result)) return true
        return super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        if (view != null && result != null &&
            webHook.onJsPrompt(view, url ?: "", message ?: "", defaultValue ?: "", result)
        ) return true
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request != null) webHook.onPermissionRequest(request) else super.onPermissionRequest(request)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        if (origin != null && callback != null) {
            webHook.onGeolocationPermissionsShowPrompt(origin, callback)
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (webView != null && filePathCallback != null && fileChooserParams != null &&
            webHook.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        ) return true
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null && webHook.onConsoleMessage(consoleMessage)) return true
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (view != null && callback != null) webHook.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        webHook.onHideCustomView()
    }
}
