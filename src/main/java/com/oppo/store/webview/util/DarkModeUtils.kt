/*
 * Pushes a theme value into web pages. buildThemeScript only returns JavaScript that sets the root
 * element's data-theme attribute, for the caller to run. applyColorScheme runs similar script
 * itself and also sets window.COLOR_SCHEME.
 */
package com.oppo.store.webview.util

import android.webkit.WebView

object DarkModeUtils {

    /**
     * 生成设置页面 data-theme 的脚本。
     *
     * @param theme 需要设置的主题。
     */
    fun buildThemeScript(theme: String): String {
        return """
            (function() {     
                // 方案二：设置 data-theme
                if (document.documentElement) {
                    document.documentElement.setAttribute('data-theme', '$theme');
                }               
            })();
        """.trimIndent()
    }

    fun applyColorScheme(webView: WebView?, isDarkMode: String) {
        // A null WebView makes the call a no-op.
        if (webView == null) {
            return
        }
        // The callback is null, so the script runs asynchronously and its result is dropped; pages
        // without a root element skip the attribute but still get COLOR_SCHEME.
        webView.evaluateJavascript(
            """
            javascript:(function() {
                window.COLOR_SCHEME = '${isDarkMode}';
                if (document.documentElement) {
                    document.documentElement.setAttribute('data-theme', '${isDarkMode}');
                }
            })();
            """.trimIndent(),
            null
        )
    }
}
