/*
 * Returns a fresh base manager when the system WebView is in use, otherwise the provider's
 * manager. In this class only the two debugging switches act, both setting the platform WebView
 * content-debugging flag.
 */
package com.heytap.tbl.webkit;

import android.util.Log;

public class XlogManager {
    public static XlogManager getInstance() {
        if (TBLSdk.isSystemWebView()) {
            Log.w("TBLSdk.XlogManager", "XlogManager not support in sys webview");
            return new XlogManager();
        } else {
            // On this path the call creates the provider if needed and can throw
            // AndroidRuntimeException.
            return WebViewFactory.getProvider().getXlogManager();
        }
    }
    public void enableWebDebugging(boolean enable) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enable);
    }

    public void enableDebugging(boolean enable) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enable);
    }
    public void setLogHook(ILogHook hook) {

    }

    public void setMaxLogSize(long maxLogSize) {

    }

    public void setRetentionTime(long retentionTime) {

    }

    public void flushLog() {

    }

    public void closeLog() {

    }

    public void configure(boolean closeSpider, boolean allLog) {

    }
}
