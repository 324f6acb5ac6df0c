/*
 * Subclasses the platform WebView so that its getters return the package types and its lifecycle
 * calls go either to the platform or to the provider's view delegate. The static initializer runs
 * once, at class load. If WebViewInitializer.checkSupport(false) passes, it marks the performance
 * start time and calls TBLSdk.preInit; otherwise it forces the system WebView. Many methods then
 * branch on TBLSdk.isSystemWebView(), and some extra features are also gated by
 * TBLFeatureUtil.isFeatureSupported with a feature-name string.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Picture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A View that displays web pages.
 */
public class WebView extends android.webkit.WebView {


    public static final int ORIGIN_CACHE = 3;
    /**
     * WebView 初始化来源
     */
    public static final int ORIGIN_PRELOAD = 2;
    public static final int ORIGIN_SYSTEM = 0;
    public static final int ORIGIN_TBL = 1;

    static {
        // The static initializer runs before any constructor or static method of this class, so
        // the system-or-not choice is made before the first WebView exists.
        initialize();
    }


    /**
     * Construct a new WebView with an Activity Context object.
     */
    public WebView(Context context) {
        super(context);
    }

    /**
     * Construct a new WebView with layout parameters.
     */
    public WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Construct a new WebView with layout parameters and a default style.
     */
    public WebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Construct a new WebView with layout parameters, a default style and a style resource.
     */
    @SuppressLint("NewApi")
    public WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static void initialize() {
        if (WebViewInitializer.checkSupport(false)) {
            // Because the start field is static, a later WebPerformanceClient.reportStartTime
            // reports this class-load time unless markStart is called again.
            WebPerformanceClient.markStart();
            TBLSdk.preInit();
        } else {
            // Fall back to the system WebView.
            TBLSdk.setForceSystemWebView(true);
        }
    }

    /**
     * In system mode this only logs a warning. Otherwise it forwards only when the predictWithUrls
     * feature is supported, and it silently does nothing when that feature is not.
     */
    public static void predictUrls(String[] urls, int connectNum) {
        if (TBLSdk.isSystemWebView()) {
            Log.w("TBLSdk.WebView", "predictWithUrls not support in sys webview");
            return ;
        }
        if (TBLFeatureUtil.isFeatureSupported("predictWithUrls"))
            WebViewFactory.predictPreconnect(urls, connectNum);
    }

    public static void startPreconnectPredictor() {
        if (TBLSdk.isSystemWebView()) {
            Log.w("TBLSdk.WebView", "startPreconnectPredictorInitialization not support in sys webview");
            return ;
        }
        if (TBLFeatureUtil.isFeatureSupported("startPreconnectPredictorInitialization"))
            WebViewFactory.startPreconnectPredictor();
    }

    public static void setWebPerformanceClient(WebPerformanceClient webPerformanceClient) {
        WebViewFactory.setPerformanceClient(webPerformanceClient);
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        // The same conversion applies to restoreState and saveState below: a list of the package
        // type passes through, any other list is wrapped, and null stays null.
        return TypeConversionUtils.toBackForwardList(super.copyBackForwardList());
    }

    @Override
    public WebSettings getSettings() {
        // If super returns null, that null is still passed on to toWebSettings, which has no null
        // check.
        return TypeConversionUtils.toWebSettings(super.getSettings());
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return TypeConversionUtils.toWebChromeClient(super.getWebChromeClient());
    }

    @Override
    public WebViewClient getWebViewClient() {
        return TypeConversionUtils.toWebViewClient(super.getWebViewClient());
    }

    public boolean isTblEnabled() {
        return !TBLSdk.isSystemWebView();
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return TypeConversionUtils.toBackForwardList(super.restoreState(inState));
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return TypeConversionUtils.toBackForwardList(super.saveState(outState));
    }

    @Override
    protected void onAttachedToWindow() {
        // In non-system mode the platform super method is skipped, and the call goes only to the
        // provider's view delegate. onConfigurationChanged below follows the same rule.
        if (TBLSdk.isSystemWebView()) {
            super.onAttachedToWindow();
        } else {
            getWebViewProvider().getViewDelegate().onAttachedToWindow();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (TBLSdk.isSystemWebView()) {
            super.onConfigurationChanged(newConfig);
        } else {
            getWebViewProvider().getViewDelegate().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setForceDarkAllowed(boolean allow) {
        // super is always called first. The flag is then passed to a package provider whose
        // feature is supported.
        super.setForceDarkAllowed(allow);
        // With any other provider type, only the platform call above takes effect, and a debug
        // line is logged.
        android.webkit.WebViewProvider provider = getWebViewProvider();
        if (provider instanceof WebViewProvider) {
            if (TBLFeatureUtil.isFeatureSupported("setForceDarkAllowed")) {
                ((WebViewProvider) provider).setForceDarkAllowed(allow);
            }
        } else {
            Log.d("TBLSdk.WebView", "Use system webview for setForceDarkAllowed");
        }

    }

    @Deprecated
    public void setPictureListener(
            WebView.PictureListener listener) {
        // A null listener stays null, so the platform listener is cleared.
        super.setPictureListener(TypeConversionUtils.toPlatformPictureListener(listener));
    }

    /**
     * Set Using for business to set statistic client
     **/
    public void setStatisticClient(StatisticClient statisticClient) {
        if (TBLSdk.isSystemWebView()) {
            Log.w("TBLSdk.WebView", "StatisticClient not support in sys webview");
            return;
        }
        // If the provider is not the package WebViewProvider, the cast throws ClassCastException.
        // That exception is caught and logged like any other, so no exception leaves this method.
        try {
            ((WebViewProvider) getWebViewProvider()).bindStatisticClient(statisticClient);
        } catch (Exception e) {
            Log.e("TBLSdk.WebView", "Invoke setStatisticClient exception: " + e);
        }
    }

    @Override
    public String toString() {
        // Prefixes "tbl " to the platform text, so log output shows these views.
        return "tbl " + super.toString();
    }

    @Deprecated
    public static interface PictureListener {

        /**
         * Used to provide notification that the WebView's picture has changed.
         *
         * @param view    the WebView that owns the picture
         * @param picture the new picture
         */
        @Deprecated
        void onNewPicture(WebView view, Picture picture);
    }

    /**
     * Because retention is SOURCE, the annotation is dropped at compile time and does nothing at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORIGIN {

    }
}
