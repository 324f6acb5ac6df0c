/*
 * A WebChromeClient that treats JavaScript prompt() messages as bridge calls and hands them to
 * JsCallJava together with the FragmentWebManager. It grants location to page geolocation requests
 * only when the app holds both location permissions, requesting them from the activity when
 * needed. File chooser requests go to WebViewUploadFileHelper only when JsCallMethodCheck allows
 * the current page URL to use the method id of "useNativeInputResource". That id is resolved once
 * in the constructor through JSIBindUtil, so JSInstallInit.init must have run first. setHtmlUrl
 * must be called before file choosing can work.
 */
package com.jalrovik.webview.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.jalrovik.webview.util.JsCallMethodCheck;
import com.jalrovik.webview.util.WebViewUploadFileHelper;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.ContextUtils;

import java.lang.ref.WeakReference;

public class JsBridgeWebChromeClient extends WebChromeClient {
    private String KEY_USE_NATIVE_INPUT_RESOURCE = "useNativeInputResource";
    private FragmentWebManager fragmentWebManager;
    /**
     * Weak so the client does not keep the activity alive; get() can return null once it is
     * collected.
     */
    private WeakReference<Activity> mActivity;
    private WebViewUploadFileHelper mWebViewUploadFileHelper;
    /**
     * Stays 0 when the constructor lookup fails.
     */
    protected int methodId;
    /**
     * Null until setHtmlUrl is called; while null, both file chooser paths use the default
     * behaviour.
     */
    private String mHtmlUrl;

    private  static final String TAG = "JsBridgeWebChromeClient";

    /**
     * Leaves every collaborator null, so the file chooser paths fall back to the default.
     */
    public JsBridgeWebChromeClient() {

    }

    public JsBridgeWebChromeClient(Activity activity , FragmentWebManager fragmentWebManager , WebViewUploadFileHelper aWebViewUploadFileHelper) {
        mActivity = new WeakReference<>(activity);
        this.fragmentWebManager = fragmentWebManager ;
        this.mWebViewUploadFileHelper = aWebViewUploadFileHelper;
        try {
            // findJSBridgeBean returns null for an unregistered name, and calling getMethodId on
            // null throws, which the catch below turns into a statistic event.
            methodId = JSIBindUtil.getInstance().findJSBridgeBean(KEY_USE_NATIVE_INPUT_RESOURCE).getMethodId();
        } catch (Exception e) {
            new WebLibStatisticManager().onJSAPIMethodNoExit(mHtmlUrl , "JSCommondMethod"+" "+KEY_USE_NATIVE_INPUT_RESOURCE);
        }
    }

    /**
     * for location
     */
    private boolean checkLocationPermisson() {
        int result1 = ContextCompat.checkSelfPermission(AppUtil.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(AppUtil.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Both coarse and fine location must be granted; either one alone counts as not granted.
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (checkLocationPermisson()) {
            Log.w(TAG, "location permission is granted");
            // The third argument, retain, is false, so WebView does not remember this decision for
            // the origin.
            callback.invoke(origin, true, false);
        } else {
            // With no usable activity, the request is denied at once so the page still gets an
            // answer.
            if (!ContextUtils.isValidContext(mActivity.get())) {
                Log.w(TAG, "context is null");
                callback.invoke(origin, false, false);
                return;
            }
            Log.w(TAG, "do location permission request");
            // The request is asynchronous; the page's callback is answered later, from onDenied or
            // onGranted.
            PermissionUtils.getInstance().doRequestPermission(mActivity.get(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionUtils.RequestPermissionCallBackWithWeakRef(mActivity.get()) {

                        @Override
                        public void onDenied(String[] permissions) {
                            Log.w(TAG, "location permission request granted");
                            callback.invoke(origin, false, false);
                        }

                        @Override
                        public void onGranted() {
                            Log.w(TAG, "location permission request granted");
                            callback.invoke(origin, true, false);
                        }
                    });
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
        String defaultValue, JsPromptResult result) {
        // Completes the page's prompt() at once, so the message is handled as a bridge call and
        // never shown. Returning true tells WebView that no dialog is needed.
        result.confirm();
        JsCallJava.newInstance().call(message, fragmentWebManager, url);
        return true;
    }

    //For Android 5.0+
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without an upload helper or a known page URL, the WebView default handles the request.
        if(mWebViewUploadFileHelper == null || mHtmlUrl == null){
            Log.d(TAG, "url not Allowed");
            return super.onShowFileChooser(webView,filePathCallback,fileChooserParams);
        }
        // Only pages allowed to use the "useNativeInputResource" method id get the native picker.
        if(JsCallMethodCheck.isInvokeNativeMethod(mHtmlUrl,methodId)) {
            // The helper keeps the callback; after returning true, WebView expects it to be
            // answered, even with null on cancel.
            mWebViewUploadFileHelper.setUploadMessageAboveL(filePathCallback);
            mWebViewUploadFileHelper.openImageActivity(fileChooserParams.getAcceptTypes(),fileChooserParams.isCaptureEnabled());
            return true;
        } else{
            // A denied page is reported, then falls through to the default handling.
            new WebLibStatisticManager().onJSAPIAuthenticationFail(mHtmlUrl , KEY_USE_NATIVE_INPUT_RESOURCE  ,"");
        }
        return super.onShowFileChooser(webView,filePathCallback,fileChooserParams);
    }

    //For Android  >= 4.1
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // This overload takes a single-Uri callback and has no @Override. It applies the same null
        // and permission checks as onShowFileChooser, but on failure it simply returns without
        // calling the default.
        if(mWebViewUploadFileHelper == null || mHtmlUrl == null){
            Log.d(TAG, "url not Allowed");
            return;
        }
        if(JsCallMethodCheck.isInvokeNativeMethod(mHtmlUrl,methodId)) {
            mWebViewUploadFileHelper.setUploadMessage(valueCallback);
            mWebViewUploadFileHelper.openImageActivity(acceptType,capture);
        } else{
            new WebLibStatisticManager().onJSAPIAuthenticationFail(mHtmlUrl , KEY_USE_NATIVE_INPUT_RESOURCE  ,"");
        }
    }

    /**
     * Sets the URL used for the permission check and statistics; call it whenever the page
     * changes.
     */
    public void setHtmlUrl(String url) {
        this.mHtmlUrl = url;
    }
}
