package com.oplus.web.container.engine;

import android.view.View;

import com.oplus.web.container.engine.callback.IWebViewCallback;

/**
 * WebViewUtils2 - IWebView 辅助方法封装类
 */
public final class WebViewUtils2 {
    
    /**
     * 重置WebView设置
     * 
     * @param webView IWebView 实例
     */
    public static void resetSettings(IWebView webView) {
        {
            // webView must be non-null, since it is dereferenced without a check.
            webView.getSettings().reset();
        }
    }
    
    /**
     * 获取原生View对象
     * 
     * @param webView IWebView 实例
     * @return 始终返回 null
     */
    public static View getNativeView(IWebView webView) {
        {
            // Always returns null, whatever webView is passed. Callers must not rely on getting a
            // View from this helper.
            return null;
        }
    }
    
    /**
     * 设置进度值，空实现
     * 
     * @param webView IWebView 实例
     * @param progress 进度值
     */
    public static void setProgressValue(IWebView webView, int progress) {
        // 不做任何处理
    }
    
    /**
     * 设置回调监听器，空实现
     * 
     * @param webView IWebView 实例
     * @param callback 回调监听器实例
     */
    public static void setCallbackListener(IWebView webView, IWebViewCallback callback) {
        // 不做任何处理
    }
}
