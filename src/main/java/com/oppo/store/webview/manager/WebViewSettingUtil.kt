/*
 * Configures a WebView's settings and connects its Chrome and view clients to one shared hook
 * dispatcher. applySettings turns on JavaScript, image loading, geolocation and wide viewport, and
 * turns off file access, zoom and DOM storage. It also appends the configured user-agent suffix
 * and ties content debugging to the debug flag in WebViewInitializer's config.
 * attachClientsAndHooks gives both base clients the same dispatcher, then adds the three default
 * hooks. Each hook is added only if no hook of its class is already present, so repeated calls do
 * not duplicate them.
 */
package com.oppo.store.webview.manager

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.oppo.store.webview.manager.client.BaseWebChromeClient
import com.oppo.store.webview.manager.client.BaseWebViewClient
import com.oppo.store.webview.manager.init.WebViewInitializer
import com.oppo.store.webview.manager.init.webhook.BaseWebChromeClientHook
import com.oppo.store.webview.manager.init.webhook.BaseWebViewClientHook
import com.oppo.store.webview.manager.init.webhook.WebHookDispatcher
import com.oppo.store.webview.whitePage.WhitePageWebHook

object WebViewSettingUtil {

    fun applySettings(mWebView: WebView) {
        with(mWebView.settings) {
            javaScriptEnabled = true
            blockNetworkImage = false
            pluginState = WebSettings.PluginState.ON
            loadsImagesAutomatically = true
            setSupportZoom(false)
            builtInZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = false
            allowContentAccess = false
            setGeolocationEnabled(true);
            defaultZoom = WebSettings.ZoomDensity.FAR

            useWideViewPort = true
            allowFileAccess = false
            displayZoomControls = false
            // 统一 UA 后缀
            val uaSuffix = WebViewInitializer.mWebViewConfig.paramProvider.userAgent
            // If the current UA already contains the suffix anywhere, it is left alone, so
            // applying settings twice to the same WebView does not append the suffix a second
            // time.
            if (!userAgentString.contains(uaSuffix)) {
                userAgentString = userAgentString + uaSuffix
            }

            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            // Third-party cookie acceptance is set on the process-wide CookieManager, but only for
            // this particular WebView instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            defaultTextEncodingName = "utf-8"
            textZoom = 100
            // This is a static WebView call, so the debug flag applies to every WebView in the
            // process, not just mWebView.
            WebView.setWebContentsDebuggingEnabled(WebViewInitializer.mWebViewConfig.isDebug)
        }

    }



    fun attachClientsAndHooks(webView: WebView, mWebHookDispatcher: WebHookDispatcher) {
        webView.webChromeClient = BaseWebChromeClient(mWebHookDispatcher)
        webView.webViewClient = BaseWebViewClient(mWebHookDispatcher)
        // Lookup is by hook class, so a hook of that class registered earlier by the caller is
        // kept and the default one is skipped.
        if (mWebHookDispatcher.findHook(BaseWebViewClientHook::class.java) == null) {
            mWebHookDispatcher.addHook(BaseWebViewClientHook())
        }
        if (mWebHookDispatcher.findHook(BaseWebChromeClientHook::class.java) == null) {
            mWebHookDispatcher.addHook(BaseWebChromeClientHook())
        }
        if (mWebHookDispatcher.findHook(WhitePageWebHook::class.java) == null) {
            mWebHookDispatcher.addHook(WhitePageWebHook())
        }
    }
}
