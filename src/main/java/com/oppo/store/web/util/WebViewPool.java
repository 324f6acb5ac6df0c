/*
 * Keeps up to three prebuilt WebViews in a static queue so pages can reuse them. Every pooled view
 * wraps its context in a MutableContextWrapper, which lets acquire rebind it to the caller's
 * context and recycle rebind it to the application.
 */
package com.oppo.store.web.util;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.heytap.tbl.webkit.WebView;
import com.oppo.store.ContextGetter;
import com.oppo.store.web.widget.ScrollInterceptWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class WebViewPool {
    private static Queue<WebView> mCachedWebViewQueue = new LinkedBlockingDeque<>();
    private static final int MAX_WEBVIEW_POOL_SIZE = 3;

    /**
     * 从缓冲池队列里拿出一个历史缓冲WebView 来进行加载
     */
    public static WebView acquireWebViewInternal(Context context) {
        WebView webView = null;
        // An empty pool yields a fresh view; otherwise the head of the queue is reused after its
        // base context is switched to the caller's.
        if (mCachedWebViewQueue.isEmpty()) {
            webView = new ScrollInterceptWebView(new MutableContextWrapper(context));
        } else {
            webView = mCachedWebViewQueue.poll();
            MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
            mutableContextWrapper.setBaseContext(context);
        }
        return webView;
    }

    /**
     * 往缓冲池中预先加载WebView
     * init WebView of MutableContextWrapper with ApplicationContext
     */
    public static void prepareNewWebView(Context context) {
        for (int i = 0; i < MAX_WEBVIEW_POOL_SIZE; i++) {
            mCachedWebViewQueue.offer(new ScrollInterceptWebView(new MutableContextWrapper(context.getApplicationContext())));
        }
    }

    /**
     * 回收WebView到缓冲池
     */
    public static void recycleWebViewInternal(WebView webView) {
        // With three views already queued, the passed view is not kept. Pointing pooled views at
        // the application stops them from holding on to a finished Activity.
        if (mCachedWebViewQueue.size() < MAX_WEBVIEW_POOL_SIZE) {
            MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
            // 将WebView的基础上下文切换为应用上下文
            contextWrapper.setBaseContext(ContextGetter.getApplication());
            mCachedWebViewQueue.offer(webView);
        }
    }
}
