package com.jalrovik.webview.client;

import android.webkit.WebViewClient;

/**
 * The web library's page client: a WebViewClient that knows the url its page was opened with.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    public abstract String getWebviewOrgUrl();
}
