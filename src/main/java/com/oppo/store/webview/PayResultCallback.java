/*
 * Receives the Alipay H5 pay result for a WebView and records on the fragment whether payment
 * succeeded. Any WebView loads are handed to runnables through runOnUiThread.
 */
package com.oppo.store.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class PayResultCallback implements H5PayCallback {
    final WebBrowserFragment2 fragment;
    final WebView view;

    PayResultCallback(WebBrowserFragment2 fragment, WebView webView) {
        this.fragment = fragment;
        this.view = webView;
    }

    @Override // com.alipay.sdk.app.H5PayCallback
    public void onPayResult(H5PayResultModel h5PayResultModel) {

        // Results that arrive after the fragment is detached are ignored.
        if (!this.fragment.isAdded()) {
            return;
        }

        String url= h5PayResultModel.getReturnUrl();
        String resultCode=h5PayResultModel.getResultCode();

        if (!TextUtils.isEmpty(resultCode)) {

            // Any non-empty code other than "6001" or "4000" counts as success; an empty code
            // leaves the flag unchanged.
            if (!"6001".equals(resultCode) && !"4000".equals(resultCode)) {
                WebBrowserFragment2.setPaySucceeded(this.fragment, true);
            }
            else {
                WebBrowserFragment2.setPaySucceeded(this.fragment, false);
                if (TextUtils.isEmpty(fragment.alipayUrl)) {
                    // With no stored URL the method returns here, so the return URL is not loaded
                    // either.
                    return;
                }
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().runOnUiThread(new PayRedirectRunnable(this));
                }
            }
        }

        // Example: code "4000" with a stored URL and return URL "r" queues PayRedirectRunnable and
        // then PayResultMessageRunnable, and they run in that order.
        if (!TextUtils.isEmpty(url) && this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new PayResultMessageRunnable(this, url));
        }
    }
}
