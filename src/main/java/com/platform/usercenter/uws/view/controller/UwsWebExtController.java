/*
 * Sets up the fragment's web view: its general settings, theme initialization, and WebView force
 * dark on Android 10 and later. Dark mode is opt-in per page: initDarkMode reads the
 * isHTSystemDarkMode query parameter from the URL and allows force dark only when it equals
 * "true", ignoring case, while initTheme turns force dark off. The fragment is held through a soft
 * reference and is read for its activity in setForkDark and for its context in setWebViewSettings.
 */
package com.platform.usercenter.uws.view.controller;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

/**
 * Description : webview控制类
 */
public class UwsWebExtController {

    /**
     * Name of the query parameter that initDarkMode looks up in the page URL.
     */
    public static final String KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode";
    private SoftReference<UwsWebExtFragment> fragmentReference;

    public UwsWebExtController(UwsWebExtFragment webFragment) {
        fragmentReference = new SoftReference<>(webFragment);
    }

    /**
     * 初始化自变色
     *
     * @param webView mWebview
     * @param mUrl    加载网页的 url
     * @return 是否开启黑暗模式
     */
    public boolean initDarkMode(UwsCheckWebView webView, String mUrl) {
        boolean isDarkMode = false;
        // 先判断 mUrl 是否是空
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                UrlQuerySanitizer mUrlQuerySanitizer = new UrlQuerySanitizer(mUrl);
                // Example: "...?isHTSystemDarkMode=TRUE" gives true, while a missing parameter
                // makes getValue return null and the result false.
                isDarkMode = "true".equalsIgnoreCase(mUrlQuerySanitizer.getValue(KEY_IS_DARK_MODE_KEY));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForkDark(webView, isDarkMode);
                }
            } catch (Exception e) {
                // Any exception while parsing the URL or applying force dark reports dark mode as
                // off.
                isDarkMode = false;
            }
        }
        return isDarkMode;
    }

    /**
     * 给web初始化主题变色
     *
     * @param webView WebView
     */
    public void initTheme(UwsCheckWebView webView) {
        H5ThemeHelper.initTheme(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(webView, false);
        }
    }

    /**
     * Q设备 webview 设置 mForceDark 值，使 mWebview 自适应变色
     * <p>
     * android 10 以上
     *
     * @param mWebView      mWebView
     * @param isDarkModeUrl isDarkModeUrl
     */
    public void setForkDark(UwsCheckWebView mWebView, boolean isDarkModeUrl) {
        if (Version.hasQ() && (mWebView != null)) {
            if ((fragmentReference != null) && (fragmentReference.get() != null)) {
                // Makes the web view's own background transparent; this step is skipped when the
                // fragment is no longer reachable.
                mWebView.setBackgroundColor(ContextCompat.getColor(fragmentReference.get().getActivity(),
                        android.R.color.transparent));
            }
            // setForceDarkAllowed and WebSettings.setForceDark exist only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean forceDarkAllowed = isDarkModeUrl;
                mWebView.setForceDarkAllowed(forceDarkAllowed);
                // FORCE_DARK_AUTO lets WebView darken the page when the app uses a dark theme, and
                // FORCE_DARK_OFF leaves the page as authored.
                mWebView.getSettings().setForceDark(forceDarkAllowed ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }


    /**
     * 对 WebView 设置的一系列配置
     */
    public void setWebViewSettings(UwsCheckWebView webView) {

        if (webView == null) {
            return;
        }

        WebSettings mWebSettings = webView.getSettings();
        //设置是否支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        //自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        //启用或者禁用在WebView内的表单数据保存功能.
        mWebSettings.setSaveFormData(true);
        //指定WebView是否支持多个窗口.
        mWebSettings.setSupportMultipleWindows(true);
        // Together with the wide viewport, overview mode zooms pages out so that their content
        // fits the screen width.
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebSettings.setSupportZoom(false);
        //禁用页面上的所有Web内容不被加载为内容提供者
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowContentAccess(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // getDir creates the app-private database directory if it is absent; this needs the
        // fragment to still be attached to a context.
        String databasePath = fragmentReference.get().getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(databasePath);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Cookies are accepted globally through the shared CookieManager. On Lollipop and later,
        // third-party cookies, which are off by default there, are also accepted for this web
        // view.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

    }
}
