/*
 * Sets the H5 theme on a WebView and then attaches the client; the theme is off whenever
 * DeviceUtil.isRealMePNightMode() is true and otherwise follows enableTheme, which defaults to
 * true.
 */
package com.jalrovik.webview.util;

import android.webkit.WebView;

import com.jalrovik.webview.client.BaseWebViewClient;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.common.util.DeviceUtil;

public class WebExtUtils {
    public static void setWebExtClient(WebView webView, BaseWebViewClient client) {
        setWebExtClient(webView, client, true);
    }

    public static void setWebExtClient(WebView webView, BaseWebViewClient client, boolean enableTheme) {
        H5ThemeHelper.initTheme(webView, DeviceUtil.isRealMePNightMode() ? false : enableTheme);
         webView.setWebViewClient(client);
    }

}
