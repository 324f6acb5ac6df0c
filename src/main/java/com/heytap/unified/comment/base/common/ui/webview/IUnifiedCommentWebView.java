package com.heytap.unified.comment.base.common.ui.webview;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view that shows a comment page. A business supplies its own (usually a WebView
 * subclass); the comment component loads pages, registers JS APIs and reads its scroll through
 * this interface.
 */
public interface IUnifiedCommentWebView {

    /** Vertical scroll offset of the page, in pixels. */
    int getViewScrollY();

    /** The view to add to the layout. */
    View getRealView();

    /** The underlying platform WebView, or null when there is none. */
    WebView getRealWebView();

    /** Whether the comment component should apply its own WebView settings. */
    boolean isWebViewNeedConfig();

    void reLoadUrl();

    void setViewHeight(int miniHeight);

    /** Clears per-page state before the view is reused. */
    void reset();

    void executeJavascript(String script);

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    void addJavascriptInterface(Object object, String name);

    void destroy();
}
