package com.oplus.web.container.engine.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.web.container.engine.IWebView;

/**
 * Receives page and loading events for one IWebView. The url in shouldOverrideUrlLoading may be
 * null, so handle that case. The favicon in onFaviconReceived may also be null, while the icon
 * passed to onIconSaved is declared non-null. The shouldOverrideUrlLoading return value decides
 * whether the load is intercepted (true) or continues (false).
 */
public interface IWebViewCallback {
    /**
     * 接收到页面 title
     *
     * @param webView WebView 实例
     * @param title   页面标题
     */
    void onTitleReceived(@NonNull IWebView webView, @Nullable String title);

    /**
     * 页面开始加载
     *
     * @param webView WebView 实例
     * @param url     页面 URL
     */
    void onPageStarted(@NonNull IWebView webView, @NonNull String url);

    /**
     * 页面加载完成
     *
     * @param webView WebView 实例
     * @param url     页面 URL
     */
    void onPageFinished(@NonNull IWebView webView, @NonNull String url);

    /**
     * 页面加载进度变化
     *
     * @param webView  WebView 实例
     * @param newProgress 进度值
     */
    void onProgressChanged(@NonNull IWebView webView, int newProgress);

    /**
     * 资源加载
     *
     * @param webView WebView 实例
     * @param url     资源 URL
     */
    void onLoadResource(@NonNull IWebView webView, @NonNull String url);

    /**
     * shouldOverrideUrlLoading
     *
     * @param webView WebView 实例
     * @param url     要加载的 URL
     * @return true 表示拦截，false 表示继续加载
     */
    boolean shouldOverrideUrlLoading(@NonNull IWebView webView, @Nullable String url);

    /**
     * 接收到 WebView 错误
     *
     * @param webView     WebView 实例
     * @param errorCode   错误码
     * @param description 描述
     * @param url         URL
     * @param isForMainFrame 是否为主框架
     */
    void onReceivedError(@NonNull IWebView webView, @NonNull int errorCode, @NonNull String description, @NonNull String url, boolean isForMainFrame);

    /**
     * 接收到 favicon
     *
     * @param webView WebView 实例
     * @param icon 图标
     */
    void onFaviconReceived(@NonNull IWebView webView, @Nullable Bitmap icon);

    /**
     * favicon 已保存
     *
     * @param webView WebView 实例
     * @param url 图标 URL
     * @param icon 图标
     */
    void onIconSaved(@NonNull IWebView webView, @NonNull String url, @NonNull Bitmap icon);
}
