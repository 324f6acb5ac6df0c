/*
 * Adds to the platform factory provider a log manager accessor, callback-driven initialization and
 * per-WebView provider creation.
 */
package com.heytap.tbl.webkit;

public interface WebViewFactoryProvider extends android.webkit.WebViewFactoryProvider {
    XlogManager getXlogManager();

    void initialize(StartupCallback startupCallback,boolean flag);

    WebViewProvider createWebViewProvider(WebView webView, android.webkit.WebView.PrivateAccess privateAccess);
}
