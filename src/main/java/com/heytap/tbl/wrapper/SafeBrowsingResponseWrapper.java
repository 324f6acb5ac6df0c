/*
 * Forwards a Safe Browsing decision from the library's SafeBrowsingResponse to the platform one.
 * The choices are to go back to safety, proceed to the flagged page, or show the interstitial, and
 * each passes its reporting flag through unchanged.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.SafeBrowsingResponse;

@SuppressLint({"NewApi"})
public class SafeBrowsingResponseWrapper extends SafeBrowsingResponse {
    private android.webkit.SafeBrowsingResponse delegate;

    public SafeBrowsingResponseWrapper(android.webkit.SafeBrowsingResponse safeBrowsingResponse) {
        this.delegate = safeBrowsingResponse;
    }

    @Override
    public void backToSafety(boolean report) {
        this.delegate.backToSafety(report);
    }

    @Override
    public void proceed(boolean report) {
        this.delegate.proceed(report);
    }

    @Override
    public void showInterstitial(boolean allowReporting) {
        this.delegate.showInterstitial(allowReporting);
    }
}
