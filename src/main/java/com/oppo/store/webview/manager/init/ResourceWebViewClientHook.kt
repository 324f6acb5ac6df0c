/*
 * Intercepts WebView resource requests and serves them from WebResourceResponseManager. This only
 * happens for GET requests, and only while the param provider's isEnabled is true; in every other
 * case it returns null so the WebView loads normally.
 */
package com.oppo.store.webview.manager.init

import android.content.MutableContextWrapper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.manager.init.webhook.SimpleWebHook
import com.oppo.store.webview.widget.BaseWebView

class ResourceWebViewClientHook : SimpleWebHook() {


    companion object {
        val tag = WebViewConstants.webTagPrefix + "ResourceWebViewClientHook"
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url ?: return null
        // Non-GET requests such as POST are never intercepted.
        if (!"GET".equals(request.method, ignoreCase = true)) return null
        return if (WebViewInitializer.mWebViewConfig.paramProvider.isEnabled) {
            // The view's context must be a MutableContextWrapper and the view a BaseWebView;
            // otherwise these casts throw. The unwrapped base context is what gets passed on.
            val activity = (view.context as MutableContextWrapper?)?.baseContext
            val webView = view as BaseWebView
            val ua = webView.webViewConfig?.paramProvider?.userAgent
            WebResourceResponseManager.getResponse(activity,request,ua,webView)
        } else {
            null
        }
    }

}
