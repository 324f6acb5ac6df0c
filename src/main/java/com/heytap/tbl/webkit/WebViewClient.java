/*
 * Adapts the platform WebViewClient callbacks to TBL types. Each platform override converts the
 * platform WebView through TypeConversionUtils, wraps platform requests, handlers and details in
 * wrapper objects, and forwards to a handle, intercept or should method that subclasses override.
 * Request-based methods fall back to the URL-based ones, so a subclass that overrides only the URL
 * form still sees both paths. By default it cancels SSL errors, HTTP auth and client certificate
 * requests, declines form resubmission and redirect loops, shows the safe-browsing interstitial,
 * and reports render-process loss as handled.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import com.heytap.tbl.wrapper.ClientCertRequestWrapper;
import com.heytap.tbl.wrapper.HttpAuthHandlerWrapper;
import com.heytap.tbl.wrapper.RenderProcessGoneDetailWrapper;
import com.heytap.tbl.wrapper.SafeBrowsingResponseWrapper;
import com.heytap.tbl.wrapper.SslErrorHandlerWrapper;
import com.heytap.tbl.wrapper.WebResourceErrorWrapper;
import com.heytap.tbl.wrapper.WebResourceRequestWrapper;

public class WebViewClient extends android.webkit.WebViewClient{
    /**
     * Sends the event back to the view root so it propagates like ordinary unhandled input. It
     * does nothing below API 21 or when the view is not attached and has no root.
     */
    private void dispatchUnhandledInput(WebView webView, InputEvent event) {
        if (Build.VERSION.SDK_INT >= 21) {
            ViewRootImpl root = webView.getViewRootImpl();
            if (root != null) {
                root.dispatchUnhandledInputEvent(event);
            }

        }
    }

    @SuppressLint("NewApi")
    public WebResourceResponse interceptWebResourceRequest(WebView webView, WebResourceRequest request) {
        // Reduces the request to its URL string, so overriding interceptUrlRequest covers both the
        // request-based and the string-based platform callbacks. A null result lets the WebView
        // load the resource itself.
        return interceptUrlRequest(webView, request.getUrl().toString());
    }

    public WebResourceResponse interceptUrlRequest(WebView webView, String url) {
        return null;
    }

    public void handleFormResubmission(WebView webView, Message dontResend, Message resend) {
        // Sending only dontResend tells the WebView not to repost the form; resend is never sent
        // unless a subclass overrides this.
        dontResend.sendToTarget();
    }

    public void updateVisitedHistory(WebView webView, String url, boolean isReLoad) {
    }

    public String resolveUrl(WebView webView, String url) {
        return null;
    }

    @SuppressLint("NewApi")
    public boolean shouldOverrideWebRequest(WebView webView, WebResourceRequest request) {
        // Defaults to false through shouldOverrideUrl, which lets the WebView load the URL itself.
        return shouldOverrideUrl(webView, request.getUrl().toString());
    }

    @Deprecated
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @SuppressLint("NewApi")
    public void handleMainFrameError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures reach the legacy callback, so subresource errors are dropped
        // unless a subclass overrides this method.
        if (request.isForMainFrame()) {
            this.handleLegacyError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

    }

    @Deprecated
    public void handleLegacyError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public void handleHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse response) {
    }

    public void handleSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling makes the load fail on any certificate error; a subclass must override this
        // to let the page load.
        handler.cancel();
    }

    public void handleHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        // Cancelling rejects the auth challenge, so protected pages fail unless this is
        // overridden.
        handler.cancel();
    }

    public void handleLoginRequest(WebView webView, String realm, String account, String args) {
    }

    public void cancelClientCertRequest(WebView webView, ClientCertRequest request) {
        // Handler for every client certificate request, which by default cancels it so no
        // certificate is sent.
        request.cancel();
    }

    public void handlePageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    public void handlePageFinished(WebView webView, String url) {
    }

    public void handleLoadResource(WebView webView, String url) {
    }

    public void handleProgress(WebView webView, String progress, int i) {
    }

    public void handleSurfaceTexture(WebView webView, String s, int i, SurfaceTexture texture) {
    }

    public boolean handleRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        // Returning true tells the platform the app has dealt with the dead renderer, so the app
        // process is not killed.
        return true;
    }

    public void handleSafeBrowsingHit(WebView webView, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // Shows the warning page rather than proceeding, passing true for the option to report the
        // page.
        callback.showInterstitial(true);
    }

    public void handleScaleChanged(WebView webView, float oldScale, float newScale) {
    }

    @Deprecated
    public void handleTooManyRedirects(WebView webView, Message dontResend, Message resend) {
        // Like form resubmission, only dontResend is sent, so the redirect chain stops.
        dontResend.sendToTarget();
    }

    public void handleUnhandledInputEvent(android.webkit.WebView webView, InputEvent event) {
        // Entry point taking the platform WebView; it converts the view and then routes the event
        // by type.
        routeUnhandledInputEvent(TypeConversionUtils.toWebView(webView), event);
    }

    public void routeUnhandledInputEvent(WebView webView, InputEvent event) {
        // Key events go through handleUnhandledKeyEvent so that one override sees keys from both
        // entry points; other input goes straight to the view root.
        if (event instanceof KeyEvent) {
            this.handleUnhandledKeyEvent(webView, (KeyEvent)event);
        } else {
            this.dispatchUnhandledInput(webView, event);
        }

    }

    public void handleUnhandledKeyEvent(WebView webView, KeyEvent event) {
        this.dispatchUnhandledInput(webView, event);
    }

    public boolean shouldOverrideKey(WebView webView, KeyEvent event) {
        // False means the WebView itself handles the key.
        return false;
    }
    @Override
    @SuppressLint("NewApi")
    public  WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, android.webkit.WebResourceRequest request) {
        // A new WebResourceRequestWrapper is built for each call.
        return interceptWebResourceRequest(TypeConversionUtils.toWebView(webView), new WebResourceRequestWrapper(request));
    }
    @Override
    public  WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String url) {
        return interceptUrlRequest(TypeConversionUtils.toWebView(webView), url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView webView, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
        // Older platforms invoke only the int-code overload below, which forwards to
        // handleLegacyError directly. On API 23 and later this path applies the main-frame filter
        // in handleMainFrameError.
        if (Build.VERSION.SDK_INT >= 23) {
            handleMainFrameError(TypeConversionUtils.toWebView(webView), new WebResourceRequestWrapper(request), new WebResourceErrorWrapper(error));
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest request) {
        // The platform request is wrapped on each call, and the decision falls back to
        // shouldOverrideUrl unless shouldOverrideWebRequest is overridden.
        return shouldOverrideWebRequest(TypeConversionUtils.toWebView(webView), new WebResourceRequestWrapper(request));
    }
    @Override
    public  void doUpdateVisitedHistory(android.webkit.WebView webView, String url, boolean isReLoad) {
        updateVisitedHistory(TypeConversionUtils.toWebView(webView), url, isReLoad);
    }
    @Override
    public  void onFormResubmission(android.webkit.WebView webView, Message dontResend, Message resend) {
        handleFormResubmission(TypeConversionUtils.toWebView(webView), dontResend, resend);
    }
    @Override
    public  void onLoadResource(android.webkit.WebView webView, String url) {
        handleLoadResource(TypeConversionUtils.toWebView(webView), url);
    }
    @Override
    public  void onPageCommitVisible(android.webkit.WebView webView, String url) {
        handlePageCommitVisible(TypeConversionUtils.toWebView(webView), url);
    }
    @Override
    public void onPageFinished(android.webkit.WebView webView, String url) {
        handlePageFinished(TypeConversionUtils.toWebView(webView), url);

    }
    @Override
    public  void onPageStarted(android.webkit.WebView webView, String url, Bitmap bitmap) {
        // The superclass runs first, and then the subclass hook receives the converted view.
        super.onPageStarted(webView,url,bitmap);
        handlePageStarted(TypeConversionUtils.toWebView(webView), url, bitmap);
    }

    public void handlePageCommitVisible(WebView webView, String url) {
    }

    @Deprecated
    @Override
    public  boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
        // Legacy string callback that goes to the same shouldOverrideUrl hook as the request-based
        // path.
        return shouldOverrideUrl(TypeConversionUtils.toWebView(webView), url);
    }

    @Override
    public  boolean shouldOverrideKeyEvent(android.webkit.WebView webView, KeyEvent event) {
        return shouldOverrideKey(TypeConversionUtils.toWebView(webView), event);
    }

    @Deprecated
    @Override
    public  void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String url) {
        // Platform errors reported by code go unfiltered to handleLegacyError, whereas the
        // request-based path forwards only main-frame errors.
        handleLegacyError(TypeConversionUtils.toWebView(webView), errorCode, description, url);
    }

    @Override
    public  void onReceivedClientCertRequest(android.webkit.WebView webView, android.webkit.ClientCertRequest request) {
        cancelClientCertRequest(TypeConversionUtils.toWebView(webView), new ClientCertRequestWrapper(request));
    }
    @Override
    public  void onReceivedHttpAuthRequest(android.webkit.WebView webView, android.webkit.HttpAuthHandler handler, String host, String realm) {
        handleHttpAuthRequest(TypeConversionUtils.toWebView(webView), new HttpAuthHandlerWrapper(handler), host, realm);
    }

    @Override
    public  void onReceivedHttpError(android.webkit.WebView webView, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
        // The response is converted through TypeConversionUtils instead of a wrapper class, unlike
        // the request.
        handleHttpError(TypeConversionUtils.toWebView(webView), new WebResourceRequestWrapper(request), TypeConversionUtils.toWebResourceResponse(response));
    }
    @Override
    public  void onReceivedLoginRequest(android.webkit.WebView webView, String realm, String account, String args) {
        handleLoginRequest(TypeConversionUtils.toWebView(webView), realm, account, args);
    }
    @Override
    public  void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler handler, SslError error) {
        handleSslError(TypeConversionUtils.toWebView(webView), new SslErrorHandlerWrapper(handler), error);
    }
    @Override
    public  boolean onRenderProcessGone(android.webkit.WebView webView, android.webkit.RenderProcessGoneDetail detail) {
        // The subclass result goes back to the platform unchanged, so true keeps the app process
        // alive.
        return handleRenderProcessGone(TypeConversionUtils.toWebView(webView), new RenderProcessGoneDetailWrapper(detail));
    }

    /**
     * This callback exists only on newer platforms, hence the lint suppression for the override
     * check.
     */
    @Override
    @SuppressLint("Override")
    public  void onSafeBrowsingHit(android.webkit.WebView webView, android.webkit.WebResourceRequest request, int threatType, android.webkit.SafeBrowsingResponse callback) {
        handleSafeBrowsingHit(TypeConversionUtils.toWebView(webView), new WebResourceRequestWrapper(request), threatType, new SafeBrowsingResponseWrapper(callback));
    }

    @Override
    public  void onScaleChanged(android.webkit.WebView webView, float oldScale, float newScale) {
        handleScaleChanged(TypeConversionUtils.toWebView(webView), oldScale, newScale);
    }
    @Override
    public  void onUnhandledKeyEvent(android.webkit.WebView webView, KeyEvent event) {
        // Platform key events enter at handleUnhandledKeyEvent, which by default sends them back
        // to the view root.
        handleUnhandledKeyEvent(TypeConversionUtils.toWebView(webView), event);
    }

    @Deprecated
    @Override
    public  void onTooManyRedirects(android.webkit.WebView webView, Message dontResend, Message resend) {
        // The default sends dontResend through handleTooManyRedirects.
        handleTooManyRedirects(TypeConversionUtils.toWebView(webView), dontResend, resend);
    }

}
