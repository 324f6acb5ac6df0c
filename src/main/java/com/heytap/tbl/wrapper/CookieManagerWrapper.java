/*
 * Adapts the platform cookie manager to the library's CookieManager API by forwarding each call to
 * one wrapped instance. A few methods are renamed on the way, such as the third-party cookie
 * getter and setter, and there are extra lookups that take a private-browsing flag. The callback
 * variants pass the caller's ValueCallback through, so results arrive from the platform rather
 * than as return values. The two file-scheme cookie hooks are not forwarded and throw
 * AbstractMethodError when called.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.WebView;

public class CookieManagerWrapper extends CookieManager {
    private android.webkit.CookieManager delegate;

    public CookieManagerWrapper(android.webkit.CookieManager cookieManager) {
        this.delegate = cookieManager;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean getAcceptThirdPartyCookies(WebView webView) {
        // The library getter name differs from the platform's acceptThirdPartyCookies; the WebView
        // argument is passed on as-is.
        return this.delegate.acceptThirdPartyCookies(webView);
    }

    @Override
    public boolean acceptCookie() {
        return this.delegate.acceptCookie();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setThirdPartyCookieAccepted(WebView webView, boolean accept) {
        // Platform counterpart is setAcceptThirdPartyCookies; the per-WebView setting is stored by
        // the platform, not here.
        this.delegate.setAcceptThirdPartyCookies(webView, accept);
    }

    /**
     * Not an override; forwards to the platform getCookie overload that also takes the
     * private-browsing flag.
     */
    public String getPrivateCookie(String url, boolean privateBrowsing) {
        return this.delegate.getCookie(url, privateBrowsing);
    }

    public boolean hasPrivateCookies(boolean privateBrowsing) {
        return this.delegate.hasCookies(privateBrowsing);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public String getCookie(String url) {
        return this.delegate.getCookie(url);
    }

    @Override
    public boolean hasCookies() {
        return this.delegate.hasCookies();
    }

    @Override
    @Deprecated
    public void removeAllCookie() {
        this.delegate.removeAllCookie();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void removeAllCookies(ValueCallback<Boolean> valueCallback) {
        // The callback gets the platform's result once the removal finishes, instead of a return
        // value.
        this.delegate.removeAllCookies(valueCallback);
    }

    @Override
    @Deprecated
    public void removeExpiredCookie() {
        this.delegate.removeExpiredCookie();
    }

    @Override
    @Deprecated
    public void removeSessionCookie() {
        this.delegate.removeSessionCookie();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void removeSessionCookies(ValueCallback<Boolean> valueCallback) {
        this.delegate.removeSessionCookies(valueCallback);
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        this.delegate.setAcceptCookie(accept);
    }

    @Override
    public void setCookie(String url, String value) {
        this.delegate.setCookie(url, value);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setCookie(String url, String value, ValueCallback<Boolean> valueCallback) {
        // Same as the two-argument setCookie, but the outcome is reported through valueCallback.
        this.delegate.setCookie(url, value, valueCallback);
    }

    /**
     * Not backed by the delegate; every call throws AbstractMethodError.
     */
    protected boolean allowFileSchemeCookiesImpl() {
        throw new AbstractMethodError();
    }

    protected void setAcceptFileSchemeCookiesImpl(boolean accept) {
        throw new AbstractMethodError();
    }
}
