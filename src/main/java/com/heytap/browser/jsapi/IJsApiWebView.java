/*
 * Web view abstraction the bridge uses to run scripts, expose its object, and read or load URLs.
 */
package com.heytap.browser.jsapi;

public interface IJsApiWebView {
    void executeJavascript(String script);

    void addJavascriptInterface(Object object, String name);

    String getUrl();

    void loadUrl(String url);
}
