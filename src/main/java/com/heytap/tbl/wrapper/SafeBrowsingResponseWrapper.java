package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.SafeBrowsingResponse;

/**
 * Forwards each Safe Browsing decision to the platform response. The boolean flag passes unchanged
 * for backToSafety, proceed and showInterstitial.
 */
@SuppressLint({"NewApi"})
public class SafeBrowsingResponseWrapper extends SafeBrowsingResponse {
    private android.webkit.SafeBrowsingResponse delegate;

    public SafeBrowsingResponseWrapper(android.webkit.SafeBrowsingResponse safeBrowsingResponse) {
        this.delegate = safeBrowsingResponse;
    }

    @Override
    public void backToSafety(boolean z) {
        this.delegate.backToSafety(z);
    }

    @Override
    public void proceed(boolean z) {
        this.delegate.proceed(z);
    }

    @Override
    public void showInterstitial(boolean z) {
        this.delegate.showInterstitial(z);
    }
}
