/*
 * Keeps one process-wide WebView request interceptor that passes every call on to a delegate which
 * can be replaced. The delegate starts as a WebViewCacheInterceptor built from the application
 * context, and setmInterceptor can swap it. Callers reach the object only through getInstance, so
 * a swap takes effect for all of them at once. Apart from one context conversion, no method adds
 * logic of its own.
 */
package com.platform.usercenter.uws.core.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.cachewebview.WebViewCacheInterceptor;
import com.platform.usercenter.cachewebview.WebViewRequestInterceptor;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 单例：将调用转发给可替换的框架拦截器
 *
 * @see WebViewCacheInterceptor
 */
public class UwsWebViewCacheInterceptorInst implements WebViewRequestInterceptor {

    /**
     * Built when the singleton is first created, so BaseApp.mContext must already be set by then.
     * This delegate is the only state the class holds.
     */
    private WebViewRequestInterceptor mInterceptor = new WebViewCacheInterceptor.Builder(BaseApp.mContext).build();

    /**
     * Holder idiom: INSTANCE is created lazily on the first getInstance call, and JVM class
     * initialization makes sure it is created only once, even when calls arrive concurrently.
     */
    private static class SingletonHolder {
        private static UwsWebViewCacheInterceptorInst INSTANCE = new UwsWebViewCacheInterceptorInst();
    }

    public static UwsWebViewCacheInterceptorInst getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UwsWebViewCacheInterceptorInst() {
    }

    /**
     * Replaces the delegate for every user of the singleton. Passing null would make each
     * forwarding method throw NullPointerException.
     */
    public void setmInterceptor(WebViewRequestInterceptor mInterceptor) {
        this.mInterceptor = mInterceptor;
    }

    @Override
    public void clearCache(Context context) {
        mInterceptor.clearCache(context);
    }

    @Override
    public void enableForce(Context context, boolean enable) {
        mInterceptor.enableForce(context, enable);
    }

    @Override
    public InputStream getCacheFile(Context context, String url) {
        return mInterceptor.getCacheFile(context, url);
    }

    @Override
    public File getCachePath(Context context) {
        return mInterceptor.getCachePath(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        // Only this overload hands the delegate the application context instead of the caller's
        // context, so an Activity passed here does not reach the delegate.
        return mInterceptor.interceptRequest(context.getApplicationContext(), request);
    }

    @Override
    public WebResourceResponse interceptRequest(Context context, String url) {
        return mInterceptor.interceptRequest(context, url);
    }

    @Override
    public void loadUrl(Context context, String url, String theme) {
        mInterceptor.loadUrl(context, url, theme);
    }

    @Override
    public void loadUrl(Context context, String url, Map<String, String> headers, String theme) {
        mInterceptor.loadUrl(context, url, headers, theme);

    }

    @Override
    public void loadUrl(Context context, WebView webView, String url) {
        mInterceptor.loadUrl(context, webView, url);
    }

    @Override
    public void loadUrl(Context context, WebView webView, String url, Map<String, String> headers) {
        mInterceptor.loadUrl(context, webView, url, headers);
    }
}
