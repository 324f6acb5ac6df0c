/*
 * Sends each WebHook callback to an ordered list of registered hooks, so one client can serve many
 * hooks. Unit callbacks reach every hook in list order. Boolean callbacks stop at the first hook
 * that returns true, and response callbacks stop at the first non-null result. List order
 * therefore decides which hook wins: with hooks [A, B, C], if B returns true from
 * shouldOverrideUrlLoading, C is never asked.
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * WebHook 分发器
 */
class WebHookDispatcher : WebHook {

    /**
     * CopyOnWriteArrayList lets each loop walk a snapshot, so hooks added or removed during
     * dispatch take effect only from the next event, with no ConcurrentModificationException.
     * Duplicates are kept, so a hook added twice is called twice.
     */
    private val hooks = CopyOnWriteArrayList<WebHook>()

    /**
     * Remove all hooks.
     */
    fun removeAllHooks() {
        // Has the same effect as clearHooks. After either call, Boolean callbacks return false and
        // response callbacks return null.
        hooks.clear()
    }

    /**
     * Clear all hooks.
     */
    fun clearHooks() {
        hooks.clear()
    }

    /**
     * Remove hooks
     *
     * @param webHook the web hook
     */
    fun removeHook(webHook: WebHook) {
        // Removes only the first entry equal to webHook; a hook that is not in the list is
        // ignored.
        hooks.remove(webHook)
    }

    /**
     * Insert hook at the position.
     *
     * @param position the position
     * @param webHook the web hook
     */
    fun insertHook(position: Int, webHook: WebHook) {
        // position must be between 0 and size, or the list throws IndexOutOfBoundsException.
        // Position 0 lets this hook answer before all others.
        hooks.add(position, webHook)
    }

    /**
     * Find first hook
     *
     * @param type Hook的类型
     * @return hook实例
     */
    fun findHook(type: Class<out WebHook>): WebHook? {
        for (hook in hooks) {
            // The class must match exactly, so an instance of a subclass of type is not returned.
            if (hook.javaClass == type) {
                return hook
            }
        }
        return null
    }

    /**
     * Returns the backing list itself rather than a copy, typed as read-only, so it reflects later
     * changes.
     */
    fun getHooks(): List<WebHook> = hooks

    /**
     * Insert hook to the end.
     *
     * @param webHook the web hook
     */
    fun addHook(webHook: WebHook) {
        // At the end of the list, this hook wins only when every earlier hook declines.
        hooks.add(webHook)
    }

    /**
     * Insert hooks.
     *
     * @param position the position
     * @param webHooks the web hooks
     */
    fun insertHooks(position: Int, webHooks: Collection<WebHook>) {
        // Keeps the given order: hooks [A, B] with insertHooks(1, [X, Y]) become [A, X, Y, B].
        hooks.addAll(position, webHooks)
    }

    /**
     * Add hooks.
     *
     * @param webHooks the web hooks
     */
    fun addHooks(webHooks: Collection<WebHook>) {
        hooks.addAll(webHooks)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        for (webHook in hooks) {
            // The first true wins, and later hooks are not asked about this URL.
            if (webHook.shouldOverrideUrlLoading(webView, url))
                return true
        }
        return false
    }

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        for (webHook in hooks) {
            webHook.onPageStarted(webView, url, favicon)
        }
    }

    override fun onPageFinished(webView: WebView, url: String) {
        for (webHook in hooks) {
            webHook.onPageFinished(webView, url)
        }
    }

    override fun onReceivedRequestError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        for (webHook in hooks) {
            webHook.onReceivedRequestError(webView, request, error)
        }
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, url: String) {
        for (webHook in hooks) {
            webHook.onReceivedError(webView, errorCode, description, url)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        for (webHook in hooks) {
            // Every hook receives the same handler, so more than one hook may act on it.
            webHook.onReceivedSslError(view, handler, error)
        }
    }

    override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail): Boolean {
        for (webHook in hooks) {
            // When no hook returns true, this returns false, and the platform treats the render
            // process exit as not handled.
            if (webHook.onRenderProcessGone(webView, detail))
                return true
        }
        return false
    }

    override fun shouldInterceptRequest(webview: WebView, request: WebResourceRequest): WebResourceResponse? {
        for (webHook in hooks) {
            val result = webHook.shouldInterceptRequest(webview, request)
            // The first non-null response is served, and later hooks never see the request.
            if (result != null) {
                return result
            }
        }
        return null
    }

    override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        for (webHook in hooks) {
            webHook.onReceivedHttpError(webView, request, errorResponse)
        }
    }

    override fun shouldInterceptUrl(webview: WebView, url: String): WebResourceResponse? {
        for (webHook in hooks) {
            val result = webHook.shouldInterceptUrl(webview, url)
            // Follows the same first-non-null rule as shouldInterceptRequest, keyed by the URL.
            if (result != null) {
                return result
            }
        }
        return null
    }

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        for (webHook in hooks) {
            webHook.onProgressChanged(webView, newProgress)
        }
    }

    override fun onReceivedTitle(webView: WebView, title: String) {
        for (webHook in hooks) {
            webHook.onReceivedTitle(webView, title)
        }
    }

    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        for (webHook in hooks) {
            // A hook that returns true owns the JsResult. When every hook returns false, the
            // WebView shows its default dialog.
            if (webHook.onJsAlert(webView, url, message, result))
                return true
        }
        return false
    }

    override fun onJsBeforeUnload(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        for (webHook in hooks) {
            if (webHook.onJsBeforeUnload(webView, url, message, result))
                return true
        }
        return false
    }

    override fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        for (webHook in hooks) {
            if (webHook.onJsConfirm(webView, url, message, result))
                return true
        }
        return false
    }

    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        for (webHook in hooks) {
            if (webHook.onJsPrompt(webView, url, message, defaultValue, result))
                return true
        }
        return false
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        for (webHook in hooks) {
            // Every hook receives the same permission request; no hook can stop the others from
            // seeing it.
            webHook.onPermissionRequest(request)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        for (webHook in hooks) {
            webHook.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        for (webHook in hooks) {
            // On true, that hook keeps filePathCallback and must deliver a result to it; later
            // hooks are skipped.
            if (webHook.onShowFileChooser(webView, filePathCallback, fileChooserParams))
                return true
        }
        return false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        for (webHook in hooks) {
            // When no hook consumes the message, returning false lets the platform handle it as
            // usual.
            if (webHook.onConsoleMessage(consoleMessage))
                return true
        }
        return false
    }

    override fun onShowCustomView(webView: View, callback: WebChromeClient.CustomViewCallback) {
        for (webHook in hooks) {
            webHook.onShowCustomView(webView, callback)
        }
    }

    override fun onHideCustomView() {
        for (webHook in hooks) {
            webHook.onHideCustomView()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        for (webHook in hooks) {
            if (webHook.onKeyUp(keyCode, event))
                return true
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        for (webHook in hooks) {
            // If every hook returns false, the back press is left for the caller to handle.
            if (webHook.onBackPressed())
                return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean {
        for (webHook in hooks) {
            // The first hook that returns true consumes the result. intent is non-null in this
            // signature.
            if (webHook.onActivityResult(requestCode, resultCode, intent))
                return true
        }
        return false
    }

    override fun onWebViewDestroy(webView: WebView) {
        // Every hook is told about the destruction. An exception thrown by any hook ends this
        // loop, as in every loop here, and skips the later hooks.
        for (webHook in hooks) {
            webHook.onWebViewDestroy(webView)
        }
    }
}
