// Stand-in for the HeyTap WebView-extension SDK (not served by any registry): follows the system night mode for web pages.
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;

public final class H5ThemeHelper {
    private H5ThemeHelper() {
    }

    public static boolean isNightMode(Configuration configuration) {
        return configuration != null
                && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The system WebView picks its theme from the context, so there is nothing to set up here. */
    public static void initTheme(WebView webView, boolean enableTheme) {
    }

    /** Nothing to pass on: the system WebView follows the configuration by itself. */
    public static void notifyThemeChanged(Activity activity, Configuration configuration) {
    }
}
