/*
 * Object set on a WebView so page script can call analyzeInnerLink, which turns the URL into a
 * Handler message with what set to 0 and the URL as obj, leaving the work to the handler's thread.
 * After releaseWebView clears the reference, calls only log and return.
 */
package com.oppo.store.webview.jsbridge.jscalljava1;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.webview.widget.BaseWebView;

/**
 * WebView中设置JavaScriptInterface对象，以供JS调用到Java
 */
@Deprecated
public final class JavaScriptInterfaceObject {
    private JsCallJavaMessageHandler messageHandler;

    private BaseWebView webView;

    public JavaScriptInterfaceObject(JsCallJavaMessageHandler jsCallJavaMessageHandler, BaseWebView webView) {
        this.messageHandler = jsCallJavaMessageHandler;
        this.webView = webView;
    }

    public void releaseWebView() {
        this.webView = null;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, which is why the URL is
     * handed over as a message instead of being handled here.
     */
    @JavascriptInterface
    public void analyzeInnerLink(String url) {
        if (webView == null) {
            LogUtils.INSTANCE.log(WebViewConstants.webTagPrefix + "JavaScriptInterfaceObject", "analyzeInnerLink,  but mWebView is null");
            return;
        }
        // A missing or released handler drops the URL silently.
        if (messageHandler != null && !messageHandler.isReleased()) {
            Handler handler = messageHandler.getHandler();
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = url;
            handler.sendMessage(message);
        }
    }
}
