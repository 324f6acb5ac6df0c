/*
 * Page scripts call analyzeInnerLink through this JavaScript interface object. The method passes
 * the link on as a Message with what 0 to the Handler of the JsCallJavaMessageHandler given at
 * construction, so the link is handled on that Handler's looper. Once the handler is missing or
 * released, calls are only logged with currentUrl.
 */
package com.oppo.store.web.jsbridge.jscalljava1;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;

/**
 * WebView中设置JavaScriptInterface对象，以供JS调用到Java
 */
@Deprecated
public final class JavaScriptInterfaceObject {
    private final JsCallJavaMessageHandler messageHandler;

    /** The page the WebView shows now; kept up to date by the fragment. */
    private String currentUrl;

    public JavaScriptInterfaceObject(JsCallJavaMessageHandler jsCallJavaMessageHandler) {
        this.messageHandler = jsCallJavaMessageHandler;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    @JavascriptInterface
    public void analyzeInnerLink(String url) {
        // A late script call after release does no work, and the page gets no answer.
        if (messageHandler == null || messageHandler.isReleased()) {
            LogUtils.INSTANCE.d("JavaScriptInterfaceObject", "analyzeInnerLink on " + currentUrl + ", but the page is released");
            return;
        }
        Handler handler = messageHandler.getWeakHandler();
        Message message = handler.obtainMessage();
        message.what = 0;
        // The link string rides as the message object, unchanged.
        message.obj = url;
        handler.sendMessage(message);
    }
}
