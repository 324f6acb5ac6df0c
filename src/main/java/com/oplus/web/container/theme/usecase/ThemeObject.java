package com.oplus.web.container.theme.usecase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.JavascriptInterface;

import com.oplus.web.container.engine.IWebView;

import java.lang.ref.WeakReference;

/**
 * The page's view of the app theme, added to the web view as the "HeytapTheme" JS object: the page
 * asks isDarkMode() and isThemeColorEnable(), and is told of a change by a "heytapThemeChange"
 * event on window whose detail is {darkMode: true|false}.
 */
public class ThemeObject {

    private final WeakReference<IWebView> webViewRef;

    private final boolean themeColorEnable;

    private volatile boolean darkMode;

    public ThemeObject(IWebView webView, boolean themeColorEnable, boolean darkMode) {
        this.webViewRef = new WeakReference<>(webView);
        this.themeColorEnable = themeColorEnable;
        this.darkMode = darkMode;
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        return darkMode;
    }

    @JavascriptInterface
    public boolean isThemeColorEnable() {
        return themeColorEnable;
    }

    /** The activity that shows the web view, or null. */
    public Activity getActivity() {
        IWebView webView = webViewRef.get();
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Takes the new night mode and tells the page when it changed. */
    public void updateNightMode(boolean nightMode) {
        if (darkMode != nightMode) {
            darkMode = nightMode;
            refreshTheme();
        }
    }

    /** Tells the page the current theme again. */
    public void refreshTheme() {
        IWebView webView = webViewRef.get();
        if (webView == null || webView.isDestroyed()) {
            return;
        }
        webView.evaluateScript("window.dispatchEvent(new CustomEvent('heytapThemeChange',"
                + " {detail: {darkMode: " + darkMode + "}}));");
    }
}
