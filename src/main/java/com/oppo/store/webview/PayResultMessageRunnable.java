/*
 * Loads the pay return URL into the WebView on the UI thread. It first records the URL in
 * navigation history unless the URL contains alipay.com.
 */
package com.oppo.store.webview;

import android.text.TextUtils;

class PayResultMessageRunnable implements Runnable {
    final PayResultCallback payCallback;
    final String url;

    PayResultMessageRunnable(PayResultCallback payCallback, String url) {
        this.payCallback = payCallback;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        // PayResultCallback only creates this with a non-empty URL, so this check repeats that
        // guard.
        if (!TextUtils.isEmpty(this.url)) {
            if (!this.url.contains("alipay.com")) {
                WebViewNavigationMaintainer webViewNavigationMaintainer = payCallback.fragment.navigationMaintainer;
                if (webViewNavigationMaintainer != null) {
                    webViewNavigationMaintainer.pushHistory(this.url);
                }
            }
        }
        PayResultCallback payCallbackCopy = payCallback;
        // The load happens even when the history push was skipped.
        WebBrowserFragment2.loadUrlInViewStatic(payCallbackCopy.fragment, payCallbackCopy.view, this.url);
    }
}
