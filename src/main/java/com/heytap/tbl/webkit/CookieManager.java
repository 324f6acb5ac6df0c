/*
 * Abstract CookieManager built on the platform class. Loading the class runs
 * WebViewInitializer.initialize(false) once. The platform third-party-cookie methods that take
 * android.webkit.WebView throw, and the abstract variants taking this package's WebView replace
 * them.
 */
package com.heytap.tbl.webkit;

public abstract class CookieManager extends android.webkit.CookieManager {
    static {
        WebViewInitializer.initialize(false);
    }

    public static CookieManager getWrappedInstance() {
        // Converts the platform singleton through TypeConversionUtils.
        return TypeConversionUtils.toCookieManager(android.webkit.CookieManager.getInstance());
    }

    @Override
    public boolean acceptThirdPartyCookies(android.webkit.WebView webView) {
        throw new RuntimeException("No Reach");
    }

    @Override
    public void setAcceptThirdPartyCookies(android.webkit.WebView webView, boolean accept) {
        throw new RuntimeException("No Reach");
    }

    /**
     * Synchronized on this instance; it passes the address's string form to getCookie.
     */
    public synchronized String getCookieFor(WebAddress url) {
        return getCookie(url.toString());
    }

    public abstract boolean getAcceptThirdPartyCookies(WebView webView);

    public abstract void setThirdPartyCookieAccepted(WebView webView, boolean accept);
}
