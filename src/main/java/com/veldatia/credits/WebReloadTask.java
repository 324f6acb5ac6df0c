/*
 * Runnable that makes the fragment's WebView call the page's onDBNewOpenBack function if the page
 * defines one. It reads mWebView when run, and because WebView calls belong on the UI thread, it
 * must be posted there.
 */
package com.veldatia.credits;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class WebReloadTask implements Runnable {
    public final CreditMarketFragment fragment;

    public WebReloadTask(final CreditMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebView touchDest = fragment.mWebView;
        JSHookAop.loadUrl(touchDest,
                "javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
        touchDest.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
    }
}
