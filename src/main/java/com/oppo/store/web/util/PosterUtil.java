/*
 * Asks the page in a WebView for a poster by calling a JavaScript function and reports the result
 * to a Handler. A usable string is posted at once as a what=1 message that carries it. A literal
 * "null" result schedules a what=2 message one second later, so the Handler's owner can request
 * the poster again.
 */
package com.oppo.store.web.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

public class PosterUtil {
    /**
     * Delay in milliseconds before the retry message is delivered.
     */
    private static final int REQUEST_POSTER_DELAYED = 1000;

    /**
     * 获取web提供的海报
     * @param webView
     */
    public static void getPosterUrl(WebView webView, final Handler handler) {
        JavaCallJs.javaCallJs(webView, "OPPO_MODULE_FN['app'].pdPosterShare", null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (handler == null) {
                    return;
                }
                // An empty result matches neither branch, so it is neither posted nor retried;
                // only the exact text "null" leads to a retry.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    // 成功获取web提供的海报, 弹出海报Dialog
                    Message msg = Message.obtain(null, 1, value);
                    handler.sendMessage(msg);
                } else if ("null".equals(value)) {
                    // 未获取到海报, 延迟重试
                    Message msg = Message.obtain(null, 2);
                    handler.sendMessageDelayed(msg, REQUEST_POSTER_DELAYED);
                }
            }
        });
    }
}
