/*
 * Sets up a WebView for account pages. The constructor ties the observer to the fragment's
 * lifecycle, enables cookies and third-party cookies, and starts with the H5 theme and forced dark
 * mode off. Pages can later switch dark mode through applyDarkModeFromUrl, which reads the
 * isHTSystemDarkMode query parameter and passes the result to applyForceDark. Forced dark settings
 * are only touched on Android Q and later.
 */
package com.platform.account.webview.observer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.account.webview.util.Version;

/**
 * @Description web 扩展能力
 * 暗黑适配
 */
public class WebExtObserver extends BaseObserver {
    private static final String darkModeParamName = "isHTSystemDarkMode";

    public WebExtObserver(WebView webView, Fragment fragment) {
        // Registration happens before the null check, so a null WebView still gets a lifecycle
        // observer that just skips the cookie and theme setup.
        fragment.getLifecycle().addObserver(this);
        if (null == webView) {
            return;
        }
        setupCookies(webView);
        applyTheme(webView);
    }

    private void applyTheme(WebView webView) {
        // H5 暗夜模式适配：默认不开启
        H5ThemeHelper.initTheme(webView, false);

        if (Version.hasQ()) {
            applyForceDark(webView, false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupCookies(WebView webView) {
        if (null == webView) {
            return;
        }
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        if (Version.hasLollipop()) {
            instance.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * 根据 url 中的 isHTSystemDarkMode 参数进行暗黑模式适配，返回是否为暗黑模式
     */
    public boolean applyDarkModeFromUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
            String value = urlQuerySanitizer.getValue(darkModeParamName);
            // Only the value "true", in any letter case, turns dark mode on; a missing parameter
            // gives null and counts as light.
            boolean isDarkMode = "true".equalsIgnoreCase(value);
            if (Version.hasQ()) {
                applyForceDark(webView, isDarkMode);
            }
            return isDarkMode;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 暗黑模式适配
     */
    public void applyForceDark(WebView webView, boolean isDarkMode) {
        if (Version.hasQ() && null != webView) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setForceDarkAllowed(isDarkMode);
            WebSettings webSettings = webView.getSettings();
            // Every call also disables file and content access in the settings, whatever the dark
            // flag is.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            // 1：FORCE_DARK_AUTO，0：FORCE_DARK_OFF
            webSettings.setForceDark(isDarkMode ? 1 : 0);
        }
    }
}
