package com.oppo.store.webview.jfstore.webbridge;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.heytap.store.platform.tools.LogUtils;

/**
 * The credit-centre bridge of one WebView, added to it as the "HeytapNativeApi" JS object. The page
 * calls {@link #invoke} with a method name ("vip.getToken", ...), its arguments as JSON text and the
 * name of its callback function; the call goes to the handler that CreditBridgeInitializer
 * registered under that name. Calls made before {@link #onCreate} are refused.
 */
public class CreditWebViewManager {

    private static final String TAG = "CreditWebViewManager";

    private final CreditBridgeManager bridgeManager = new CreditBridgeManager();

    private WebView webView;

    private volatile boolean created = false;

    public CreditWebViewManager() {
    }

    public CreditBridgeManager getBridgeManager() {
        return bridgeManager;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Starts taking calls; the web view and the handlers are set by then. */
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        created = true;
    }

    @JavascriptInterface
    public void invoke(String method, String args, String callbackName) {
        CreditJsApiCallback callback = new CreditJsApiCallback(webView, callbackName);
        if (!created) {
            LogUtils.INSTANCE.w(TAG, "bridge not ready: " + method);
            callback.fail(1, "bridge not ready");
            return;
        }
        bridgeManager.dispatch(method, args, callback);
    }
}
