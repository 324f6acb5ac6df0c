/*
 * Base for API handler classes, holding the web view their calls report to.
 */
package com.heytap.browser.jsapi;

public class BaseApi {
    protected IJsApiWebView webView;

    public void setWebView(IJsApiWebView webView) {
        this.webView = webView;
    }
}
