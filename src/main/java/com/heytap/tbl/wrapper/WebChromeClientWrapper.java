/*
 * Adapts a platform WebChromeClient to the library's WebChromeClient, so an app's existing
 * platform client receives the library's callbacks. Most callbacks forward argument for argument
 * to the platform method of the same name. The JavaScript dialog hooks for alert, confirm, prompt
 * and before-unload arrive under handleSystemJs names with library result objects.
 * TypeConversionUtils turns those into platform results before the platform handler sees them. The
 * custom-view and legacy file-chooser hooks are also renamed on the way through. Every boolean
 * return carries the platform client's answer back unchanged.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.JsResult;
import com.heytap.tbl.webkit.TypeConversionUtils;
import com.heytap.tbl.webkit.WebChromeClient;

public class WebChromeClientWrapper extends WebChromeClient {
    /**
     * The app's platform client; every override calls it, so it has to be non-null.
     */
    private android.webkit.WebChromeClient delegate;

    public WebChromeClientWrapper(android.webkit.WebChromeClient webChromeClient) {
        this.delegate = webChromeClient;
    }

    @Override
    public boolean handleSystemJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Every dialog kind goes through toPlatformPromptResult; a true return tells the caller
        // that the platform handler took over the dialog.
        return this.delegate.onJsAlert(webView, url, message, TypeConversionUtils.toPlatformPromptResult(jsResult));
    }

    @Override
    public boolean handleSystemJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        // Follows the alert path; the handler confirms or cancels leaving the page through the
        // converted result.
        return this.delegate.onJsBeforeUnload(webView, url, message, TypeConversionUtils.toPlatformPromptResult(jsResult));
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return this.delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return this.delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        // The platform client fills valueCallback with the visited URLs instead of returning them.
        this.delegate.getVisitedHistory(valueCallback);
    }

    @Override
    public boolean handleSystemJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return this.delegate.onJsConfirm(webView, url, message, TypeConversionUtils.toPlatformPromptResult(jsResult));
    }

    @Override
    public boolean handleSystemJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // defaultValue is the prompt's initial text; the handler's reply, including any entered
        // value, goes back through the converted prompt result.
        return this.delegate.onJsPrompt(webView, url, message, defaultValue, TypeConversionUtils.toPlatformPromptResult(jsPromptResult));
    }

    @Override
    public void onCloseWindow(WebView webView) {
        this.delegate.onCloseWindow(webView);
    }

    @Override
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        // Legacy three-argument console overload; the ConsoleMessage overload at the end forwards
        // on its own, and the two do not call each other.
        this.delegate.onConsoleMessage(message, lineNumber, sourceId);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // message is the platform Message that carries the new window's WebView back; true means
        // the client is creating a window.
        return this.delegate.onCreateWindow(webView, isDialog, isUserGesture, message);
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // All quota figures go through unchanged, and the platform QuotaUpdater receives the new
        // quota from the client.
        this.delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        this.delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // callback is the platform GeolocationPermissions callback, so the answer for origin goes
        // straight to the platform.
        this.delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        this.delegate.onHideCustomView();
    }

    @Override
    @Deprecated
    public boolean onJsTimeout() {
        return this.delegate.onJsTimeout();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // The platform PermissionRequest is passed as-is; it is not wrapped in
        // PermissionRequestWrapper on this path.
        this.delegate.onPermissionRequest(permissionRequest);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        this.delegate.onPermissionRequestCanceled(permissionRequest);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        this.delegate.onProgressChanged(webView, newProgress);
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        this.delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        this.delegate.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        this.delegate.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean isPrecomposed) {
        this.delegate.onReceivedTouchIconUrl(webView, url, isPrecomposed);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        this.delegate.onRequestFocus(webView);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        // valueCallback receives the chosen file URIs; returning true claims the chooser, and the
        // client is then the one expected to call it.
        return this.delegate.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    @Deprecated
    public void handleShowCustomViewOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback) {
        // The deprecated orientation variant maps to the platform's three-argument
        // onShowCustomView.
        this.delegate.onShowCustomView(view, requestedOrientation, customViewCallback);
    }

    @Override
    public void handleShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.delegate.onShowCustomView(view, customViewCallback);
    }

    @Override
    @Deprecated
    public void handleReceiveValue(ValueCallback<Uri> valueCallback, String acceptType, String imgCapture) {
        // Legacy single-file chooser; forwards to the platform client's openFileChooser with the
        // accept type and the capture hint.
        this.delegate.openFileChooser(valueCallback, acceptType, imgCapture);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A true return tells the caller that the client has handled the message.
        return this.delegate.onConsoleMessage(consoleMessage);
    }
}
