package com.jalrovik.webview.web;

import java.io.Serializable;

/**
 * The delegate handed to the web pages in the intent; FragmentWebLoadingBase reads it as a WalletWebViewClient.WebViewDelegate.
 */
public abstract class DefaultWebViewDelegate implements WalletWebViewClient.WebViewDelegate, Serializable {
}
