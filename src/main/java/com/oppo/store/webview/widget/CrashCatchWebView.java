/*
 * A WebView that records a timestamp in WebViewReportUtil at the start of every loadUrl call,
 * reports scroll deltas to an optional callback, and absorbs exceptions thrown by
 * setOverScrollMode.
 */
package com.oppo.store.webview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.oppo.store.webview.util.WebViewReportUtil;

import java.util.Map;

public class CrashCatchWebView extends WebView {
    public static final String ABOUT_BLANK = "about:blank";
    public CrashCatchWebView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    /**
     * Null means no listener. It is set through setOnScrollChangedCallback.
     */
    private OnScrollChangedCallback scrollCallback;

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public CrashCatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrashCatchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // The time is stored before super.loadUrl, so it marks when the request was issued. Both
        // loadUrl overloads do this.
        recordLoadTime();
        super.loadUrl(url);
    }

    private void recordLoadTime() {
        WebViewReportUtil.INSTANCE.setPageLoadTime(System.currentTimeMillis());
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        recordLoadTime();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollCallback) {
            // The callback fires only below API 23 and is never called on newer versions. Deltas
            // are new minus old, so t=120 after oldt=100 gives dy=20.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                scrollCallback.onScroll(l - oldl, t - oldt);
            }
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // On an exception the trace is printed and the mode change is dropped, instead of crashing
        // the view.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
