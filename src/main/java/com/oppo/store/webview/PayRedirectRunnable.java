/*
 * Runs on the UI thread after a pay result that did not count as success. It reloads the
 * fragment's stored pay URL into the WebView and then clears it.
 */
package com.oppo.store.webview;

import android.text.TextUtils;

class PayRedirectRunnable implements Runnable {
    final PayResultCallback payCallback;

    PayRedirectRunnable(PayResultCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!TextUtils.isEmpty(payCallback.fragment.alipayUrl)) {
            // URLs containing "alipay.com" stay out of history; others are pushed onto the
            // navigation maintainer's history when it exists.
            if (!payCallback.fragment.alipayUrl.contains("alipay.com")) {
                WebBrowserFragment2 webBrowserFragment = payCallback.fragment;
                WebViewNavigationMaintainer webViewNavigationMaintainer = webBrowserFragment.navigationMaintainer;
                if (webViewNavigationMaintainer != null) {
                    webViewNavigationMaintainer.pushHistory(webBrowserFragment.alipayUrl);
                }
            }
        }
        PayResultCallback payCallbackCopy = payCallback;
        WebBrowserFragment2 webBrowserFragment2 = payCallbackCopy.fragment;
        WebBrowserFragment2.loadUrlInViewStatic(webBrowserFragment2, payCallbackCopy.view, webBrowserFragment2.alipayUrl);
        // Clearing the field means each stored URL is reloaded once; PayResultCallback skips the
        // redirect while the field is empty.
        payCallback.fragment.alipayUrl = null;
    }
}
