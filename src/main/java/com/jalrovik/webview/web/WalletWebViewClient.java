/*
 * A WebViewClient that logs the page lifecycle and forwards page start, finish, load errors, SSL
 * failures and navigation decisions to a main delegate and an optional sub delegate, always
 * calling the main one first. Most callbacks dereference the main delegate, so it must be set
 * while the WebView can fire them. HTTP errors for the main delegate's own URL are held back and
 * delivered from onPageFinished, while those for other URLs go out at once. Start, finish and
 * generic errors are forwarded only while the main delegate reports isAdded and has a WebView.
 */
package com.jalrovik.webview.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.jalrovik.webview.client.BaseWebViewClient;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.statistic.WebLibStatisticManager;

/**
 * 自定义 WalletWebViewClient
 *
 */
public class WalletWebViewClient extends BaseWebViewClient {
    private static final String TAG = "WalletWebViewClient";
    /**
     * Together with statusCode and httpException, holds a deferred main-page HTTP error. It is set
     * in onReceivedHttpError, then delivered and cleared in onPageFinished.
     */
    private boolean isReceivedHttpError = false;
    private int statusCode;
    private String httpException;

    /**
     * These codes are passed to customReceivedNetError from the SSL handler.
     */
    private static final int NO_NETWORK_CONNECT = 3;
    private static final int MOBILE_SSL_DATE_INVALID = 4;

    private WebViewDelegate mainWebViewDelegate;
    private WebViewDelegate subWebViewDelegate;
    private boolean debugable;

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Log.w(TAG, "doUpdateVisitedHistory url====" + url + "    isReload ====" + isReload);
    }

    @Override
    public String getWebviewOrgUrl() {
        // Returns an empty string once releaseDelegate has cleared the delegates.
        return mainWebViewDelegate == null ? "" : mainWebViewDelegate.getUrl();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        Log.w(TAG, "onPageCommitVisible url = " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.w(TAG, "onPageFinished url=" + url);
        // If this guard fails, a pending HTTP error stays flagged and is delivered at the next
        // finish that passes it.
        if ((mainWebViewDelegate.isAdded()) && (mainWebViewDelegate.getWebView() != null)) {
            onStatWebViewLoad("finished", url);
            mainWebViewDelegate.customPageFinished(view, url);
            if (subWebViewDelegate != null) {
                subWebViewDelegate.customPageFinished(view, url);
            }
            if (isReceivedHttpError) {
                mainWebViewDelegate.customReceivedError(view, statusCode, url, httpException);
                if (subWebViewDelegate != null) {
                    subWebViewDelegate.customReceivedError(view, statusCode, url, httpException);
                }
                // Cleared so the next page does not report this page's error again.
                isReceivedHttpError = false;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.w(TAG, "onPageStarted url=" + url);
        if ((mainWebViewDelegate.isAdded()) && (mainWebViewDelegate.getWebView() != null)) {
            onStatWebViewLoad("start", url);
            mainWebViewDelegate.customPageStart(view, url);
            if (subWebViewDelegate != null) {
                subWebViewDelegate.customPageStart(view, url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.w(TAG, "onReceivedError errorCode = " + errorCode + " failingUrl:" + failingUrl);
        if ((mainWebViewDelegate.isAdded()) && (mainWebViewDelegate.getWebView() != null)) {
            // This older callback forwards only below API 23. From 23 the request-based overload
            // handles errors, so they are not reported twice.
            if (Build.VERSION.SDK_INT < 23) {
                mainWebViewDelegate.customReceivedError(view, errorCode, failingUrl, description);
                if (subWebViewDelegate != null) {
                    subWebViewDelegate.customReceivedError(view, errorCode, failingUrl, description);
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.w(TAG, "onReceivedError WebResourceError = " + error.getErrorCode() + " errorDesc:" + error.getDescription()
                + " url=" + request.getUrl());
        if ((mainWebViewDelegate.isAdded()) && (mainWebViewDelegate.getWebView() != null)) {
            if (Build.VERSION.SDK_INT >= 23) {
                mainWebViewDelegate.customReceivedError(view, error.getErrorCode(), request.getUrl().toString(), error.getDescription().toString());
                if (subWebViewDelegate != null) {
                    subWebViewDelegate.customReceivedError(view, error.getErrorCode(), request.getUrl().toString(), error.getDescription().toString());
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.w(TAG, "onReceived HttpError WebResourceResponse = " + errorResponse.getStatusCode() + " url=" + request.getUrl());

        String httpErrorUrl = request.getUrl().toString();
        String reasonPhrase = errorResponse.getReasonPhrase();
        // Example: a 404 for an image URL goes to the delegates at once. A 404 for the main URL is
        // stored until the page finishes. Unlike other callbacks, this one has no isAdded guard.
        if (!httpErrorUrl.equals(mainWebViewDelegate.getUrl())) {
            mainWebViewDelegate.customReceivedError(view, errorResponse.getStatusCode(), httpErrorUrl, reasonPhrase);
            if (subWebViewDelegate != null) {
                subWebViewDelegate.customReceivedError(view, errorResponse.getStatusCode(), httpErrorUrl, reasonPhrase);
            }
        } else {
            // 主页面的错误延后到 onPageFinished 时再分发
            statusCode = errorResponse.getStatusCode();
            httpException = reasonPhrase;
            isReceivedHttpError = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (JalroVikWebLib.getInstance().getConfig().isDevMode()) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
            Log.d(TAG, "onReceivedSslError error = " + error.toString());
            int netError = 0;
            // An expired or not-yet-valid certificate maps to 4. Every other primary SSL error
            // maps to 3.
            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    netError = MOBILE_SSL_DATE_INVALID;
                    break;

                default:
                    netError = NO_NETWORK_CONNECT;
            }
            mainWebViewDelegate.customReceivedNetError(netError, error.getUrl(), error.toString());
            if (subWebViewDelegate != null) {
                subWebViewDelegate.customReceivedNetError(netError, error.getUrl(), error.toString());
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.w(TAG, "onRenderProcessGone detail, return " + super.onRenderProcessGone(view, detail));
        return super.onRenderProcessGone(view, detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        super.onSafeBrowsingHit(view, request, threatType, callback);
        Log.d(TAG, "onSafeBrowsingHit request url = " + request.getUrl().toString());
    }

    /**
     * A fresh statistics manager is created for each recorded event.
     */
    protected void onStatWebViewLoad(String plag, String url) {
        WebLibStatisticManager statisticManger = new WebLibStatisticManager();
        statisticManger.onStatWebViewLoad(plag, url);
    }

    /**
     * After this, getWebviewOrgUrl returns an empty string.
     */
    public void releaseDelegate() {
        mainWebViewDelegate = null;
        subWebViewDelegate = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.w(TAG, "shouldOverride:" + url);
        // If the main delegate returns true, the URL is treated as handled and the WebView does
        // not load it. Otherwise the URL is stored as the delegate's current one, which
        // onReceivedHttpError later compares against.
        boolean result = mainWebViewDelegate.customShouldOverrideUrlLoading(view, url);
        if (!result) {
            mainWebViewDelegate.setUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    /**
     * getUrl gives the current main-page URL, which is used to match HTTP errors. isAdded and
     * getWebView gate the lifecycle forwarding.
     */
    public interface WebViewDelegate {

        WebView getWebView();

        void setUrl(String url);

        String getUrl();

        boolean isAdded();

        boolean customShouldOverrideUrlLoading(WebView view, String url);

        void customPageStart(WebView view, String url);

        void customPageFinished(WebView view, String url);

        void customReceivedError(WebView view, int errorCode, String failingUrl, String description);

        void customReceivedNetError(int netError, String failingUrl, String data);
    }

    /**
     * The sub delegate may be null, and every call to it is null-checked.
     */
    public WalletWebViewClient(WebViewDelegate mainWebViewDelegate, WebViewDelegate subWebViewDelegate) {
        this.mainWebViewDelegate = mainWebViewDelegate;
        this.subWebViewDelegate = subWebViewDelegate;
    }

}
