package com.heytap.tbl.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * Handle JavaScript dialogs, favicons, titles, and the progress.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    // Default constructor.
    public WebChromeClient() {
    }

    // Obtains a list of all visited history items; does nothing by default.
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
    }

    // Forwards the console message to the legacy three-argument callback.
    public boolean handleConsoleMessage(ConsoleMessage consoleMessage) {
        // Arguments are passed in the legacy order: message, line number, source id. The return of
        // false reports the message as not handled.
        this.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return false;
    }

    // Denies the request by default, as the platform client does; override to grant resources.
    public void grantPermissionRequest(PermissionRequest permissionRequest) {
        // Because onPermissionRequest routes here, every request is denied unless a subclass
        // overrides this method.
        permissionRequest.deny();
    }

    @Override
    public void onCloseWindow(android.webkit.WebView webView) {
        // toWebView yields null when the platform view is not a package WebView. Every handle*
        // method reached from a platform callback here can therefore receive a null view.
        handleCloseWindow(TypeConversionUtils.toWebView(webView));
    }

    /**
     * Tell the client that a new view needs to be created.
     **/
    @Override
    public boolean onCreateWindow(android.webkit.WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        return handleCreateWindow(TypeConversionUtils.toWebView(webView), isDialog, isUserGesture, message);
    }

    // Grants the requested database quota.
    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        // The quota argument is passed to the updater unchanged, with no check against
        // estimatedDatabaseSize or totalQuota.
        quotaUpdater.updateQuota(quota);
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView webView, String url, String message, android.webkit.JsResult result) {
        // A new JsResultWrapper is created on each call. The handler must confirm or cancel
        // through it for the page to continue.
        return handleJsAlert(TypeConversionUtils.toWebView(webView), url, message, TypeConversionUtils.toJsResult(result));
    }

    /**
     * This method always returns false. onJsAlert routes to handleJsAlert, not to this method.
     */
    public boolean handleSystemJsAlert(android.webkit.WebView webView, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Report a JavaScript message to the client. The ConsoleMessage parameter contains
     * information about the source of the message, the message text, and the message level.
     **/
    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        // The platform message is copied into a package ConsoleMessage, whose constructor takes
        // source id before line number. That order differs from the one used in
        // handleConsoleMessage.
        return handleConsoleMessage(new ConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.messageLevel()));
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView webView, String url, String message, android.webkit.JsResult result) {
        // The result is wrapped before the handler sees it. With the default return of false, the
        // platform's own handling applies.
        return handleJsBeforeUnload(TypeConversionUtils.toWebView(webView), url, message, TypeConversionUtils.toJsResult(result));
    }

    public boolean handleSystemJsBeforeUnload(android.webkit.WebView webView, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView webView, String url, String message, android.webkit.JsResult result) {
        return handleJsConfirm(TypeConversionUtils.toWebView(webView), url, message, TypeConversionUtils.toJsResult(result));
    }

    public boolean handleSystemJsConfirm(android.webkit.WebView webView, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView webView, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        // A null platform result becomes a null JsPromptResult for the handler.
        return handleJsPrompt(TypeConversionUtils.toWebView(webView), url, message, defaultValue, TypeConversionUtils.toJsPromptResult(result));
    }

    public boolean handleSystemJsPrompt(android.webkit.WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    // Notify the host application that web content is requesting permission to access resources.
    @Override
    public void onPermissionRequest(android.webkit.PermissionRequest request) {
        // The platform request is wrapped and sent to grantPermissionRequest, which denies it
        // unless that method is overridden.
        grantPermissionRequest(TypeConversionUtils.toPermissionRequest(request));
    }

    @Override
    public void onPermissionRequestCanceled(android.webkit.PermissionRequest permissionRequest) {
        // Cancellation goes to a separate hook. The default hook does nothing.
        handlePermissionRequestCanceled(TypeConversionUtils.toPermissionRequest(permissionRequest));
    }

    /**
     * Tell the host application the current progress of loading a page. Called every time the page has been laid out, no matter if it is the same layout or not (for instance, due to new image dimensions). Can be used to manage the state of a progress bar
     **/
    @Override
    public void onProgressChanged(android.webkit.WebView webView, int newProgress) {
        handleProgressChanged(TypeConversionUtils.toWebView(webView), newProgress);
    }

    // Grants the requested application cache quota.
    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        // The quota argument is granted unchanged, and requiredStorage is ignored.
        quotaUpdater.updateQuota(quota);
    }

    /**
     * Tell the host application that the current page has a new favicon.
     **/
    @Override
    public void onReceivedIcon(android.webkit.WebView webView, Bitmap bitmap) {
        handleReceivedIcon(TypeConversionUtils.toWebView(webView), bitmap);
    }

    /**
     * Tell the host application the current title of the page. Called once the page has received its title.
     **/
    @Override
    public void onReceivedTitle(android.webkit.WebView webView, String title) {
        handleReceivedTitle(TypeConversionUtils.toWebView(webView), title);
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView webView, String url, boolean isPrecomposed) {
        handleReceivedTouchIconUrl(TypeConversionUtils.toWebView(webView), url, isPrecomposed);
    }

    /**
     * Request display and focus for this WebView.
     **/
    @Override
    public void onRequestFocus(android.webkit.WebView webView) {
        handleRequestFocus(TypeConversionUtils.toWebView(webView));
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // The deprecated orientation variant has its own hook. It does not reach
        // handleShowCustomView.
        handleShowCustomViewOrientation(view, requestedOrientation, TypeConversionUtils.toCustomViewCallback(callback));
    }

    /**
     * This method is final, so subclasses must override handleShowCustomView. The callback is
     * always wrapped, since toCustomViewCallback never returns the argument itself.
     */
    @Override
    final public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        handleShowCustomView(view, TypeConversionUtils.toCustomViewCallback(callback));
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback and params are passed through unconverted. A return of false tells the
        // platform that no chooser was shown.
        return handleShowFileChooser(TypeConversionUtils.toWebView(webView), filePathCallback, fileChooserParams);
    }

    /**
     * Legacy file chooser callback. Answers the callback with null by default.
     **/
    @Deprecated
    public void handleReceiveValue(ValueCallback<Uri> valueCallback, String acceptType, String imgCapture) {
        // valueCallback must be non-null, because it is always invoked.
        valueCallback.onReceiveValue(null);
    }

    /**
     * Mirror method for {WebChromeClient#onCloseWindow(WebView)}.
     * Notify the host application that the current window should be closed.
     **/
    public void handleCloseWindow(WebView webView) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onCreateWindow(WebView, boolean, boolean, Message)}.
     * Tell the client that a new view needs to be created. Returns false by default.
     **/
    public boolean handleCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // stub
        return false;
    }

    /**
     * Mirror method for {WebChromeClient#onJsAlert(WebView, String, String, JsResult)}.
     * Tell the client to display a javascript alert dialog. If the client returns true, WebView
     * will assume that the client will handle the dialog. If the client returns false, it will
     * continue execution.
     **/
    public boolean handleJsAlert(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Mirror method for {WebChromeClient#onJsBeforeUnload(WebView, String, String, JsResult)}.
     * Tell the client to display a confirm dialog to the user, to confirm or cancel a page navigation event.
     * If the client returns true, WebView assumes that the client will handle the confirmation dialog. If the client returns false, the default behavior is used.
     **/
    public boolean handleJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Mirror method for {WebChromeClient#onJsConfirm(WebView, String, String, JsResult)}.
     * Tell the client to display a javascript confirm dialog. If the client returns true, WebView
     * will assume that the client will handle the dialog. If the client returns false, it will
     * continue execution.
     **/
    public boolean handleJsConfirm(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Mirror method for {WebChromeClient#onJsPrompt(WebView, String, String, String, JsPromptResult)}.
     * Tell the client to display a prompt dialog to the user. If the client returns true, WebView will assume that the client will handle the prompt dialog. If the client returns false, the default prompt handler will be used.
     **/
    public boolean handleJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void handlePermissionRequestCanceled(PermissionRequest permissionRequest) {
    }

    /**
     * Mirror method for {WebChromeClient#onProgressChanged(WebView, int)}.
     * Tell the host application the current progress of loading a page. Called every time the page has been laid out, no matter if it is the same layout or not (for instance, due to new image dimensions). Can be used to manage the state of a progress bar
     **/
    public void handleProgressChanged(WebView webView, int newProgress) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onReceivedIcon(WebView, Bitmap)}.
     * Tell the host application that the current page has a new favicon.
     **/
    public void handleReceivedIcon(WebView webView, Bitmap icon) {
        // stub
    }

    /**
     * The callback is never invoked, so no geolocation answer is delivered unless a subclass
     * overrides this method.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onReceivedTitle(WebView, String)}.
     * Tell the host application the current title of the page. Called once the page has received its title.
     **/
    public void handleReceivedTitle(WebView webView, String title) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onReceivedTouchIconUrl(WebView, String, boolean)}.
     * Tell the host application the URL for an apple-touch-icon.
     **/
    public void handleReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onRequestFocus(WebView)}.
     * Request display and focus for this WebView.
     **/
    public void handleRequestFocus(WebView webView) {
        // stub
    }

    /**
     * Mirror method for {WebChromeClient#onShowCustomView(View, int, CustomViewCallback)}.
     **/
    @Deprecated
    public void handleShowCustomViewOrientation(View view, int requestedOrientation, CustomViewCallback callback) {
    }

    /**
     * Mirror method for {WebChromeClient#onShowCustomView(View, CustomViewCallback)}.
     * Notify the host application that the current page would like to show a custom View, for example, for video. The host application should add the View to the view hierarchy to display it to the user. When the page dismisses the full screen content, the callback provided here will fire to notify.
     **/
    public void handleShowCustomView(View view, CustomViewCallback callback) {
    }

    /**
     * Mirror method for {WebChromeClient#onShowFileChooser(WebView, ValueCallback, FileChooserParams)}.
     * Tell the client to show a file chooser. This is called to handle HTML forms with 'file' input type, in response to the user pressing the 'Select File' button.
     * To cancel the request, call <b>filePathCallback.onReceiveValue(null)</b> and return <b>true</b>.
     **/
    public boolean handleShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * This extends the platform interface, so any implementation can be passed wherever the
     * platform callback type is expected.
     */
    public interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
