package com.oppo.store.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.oppo.store.webview.WBH5FaceVerifyHelper;
import com.oppo.store.webview.manager.webhook.H5FaceWebChromeClientHook;

/**
 * Chrome client of the web page that answers camera, microphone and file chooser requests, face
 * verification pages included, through the web page hook that the newer web screen uses.
 */
public class H5FaceWebChromeClient extends WebChromeClient {

    private final H5FaceWebChromeClientHook hook;

    public H5FaceWebChromeClient(Activity activity) {
        hook = new H5FaceWebChromeClientHook(activity);
    }

    public H5FaceWebChromeClientHook getHook() {
        return hook;
    }

    public void setWbh5FaceVerifyHelper(WBH5FaceVerifyHelper helper) {
        hook.setVerifyHelper(helper);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        hook.onPermissionRequest(request);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return hook.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
