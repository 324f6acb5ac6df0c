/*
 * Asks the page's poster-share JavaScript function for a value and relays the result to a Handler
 * as a message.
 */
package com.oppo.store.webview.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

public class PosterUtil {
    private static final int RETRY_DELAY_MS = 1000;

    public static void requestPosterShare(WebView webView, final Handler handler) {
        JavaCallJs.callJsFunction(webView, "OPPO_MODULE_FN['app'].pdPosterShare", null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (handler == null) {
                    return;
                }
                // A real value is sent at once as what 1, with the string as obj. The literal
                // string "null" schedules what 2 after RETRY_DELAY_MS. An empty or null value
                // sends nothing.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    Message message = Message.obtain(null, 1, value);
                    handler.sendMessage(message);
                } else if ("null".equals(value)) {
                    Message message = Message.obtain(null, 2);
                    handler.sendMessageDelayed(message, RETRY_DELAY_MS);
                }
            }
        });
    }
}
