/*
 * Process-wide helper, created lazily through a holder class, that reads a web view's URL on the
 * main thread. Called from another thread, getUrl posts the read to the main looper and blocks the
 * caller on a shared lock until the read finishes.
 */
package com.heytap.browser.jsapi;

import android.os.Handler;
import android.os.Looper;

/**
 * @Description：WebView调用辅助类
 */
class WebViewHelper {

    private static final String TAG = "WebViewHelper";

    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WebViewHelper getInstance() {

        return InstaceHolder.instance;
    }

    private WebViewHelper() {

    }

    /**
     * 获取当前url，非主线程时切换到主线程获取
     */
    public String getUrl(IJsApiWebView webView) {
        if (Looper.myLooper() == Looper.getMainLooper()) return webView.getUrl();

        final WebViewResult result = new WebViewResult();
        String url = "";
        // The post happens while the lock is held, and the runnable needs the lock to notify. So
        // notify can only run after wait releases the lock, and the wakeup is not lost.
        synchronized (lock) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    result.url = webView.getUrl();

                    synchronized (lock) {
                        lock.notify();
                    }
                }
            });

            try {
                lock.wait();
                url = result.url;
            } catch (InterruptedException ex) {
                ApiLog.errorWithThrowable(TAG, ex, "getUrl failed");
            }

            return (url == null) ? "" : url;
        }
    }

    /**
     * 结果类
     */
    private static class WebViewResult {

        String url;
    }

    private static class InstaceHolder {
        static WebViewHelper instance = new WebViewHelper();
    }
}
