package com.oppo.store.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 face verification inside the store's web view: the verification page asks for a front camera
 * video through a file chooser; this class recognises such pages and requests, records the video
 * with the system camera and hands the result back to the page.
 */
public class WBH5FaceVerifySDK {

    /** Request code of the video capture started for a verification page. */
    public static final int VIDEO_REQUEST = 0x11;

    /** Hosts that serve the face verification pages. */
    private static final String[] FACE_VERIFY_HOSTS = {"kyc.qcloud.com", "ida.webank.com", "miniprogram-kyc.tencentcloudapi.com"};

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> legacyCallback;
    private ValueCallback<Uri[]> filePathsCallback;

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** Lets the verification page play and record media without a user gesture. */
    public void setupWebView(WebView webView, Context context, String url) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
    }

    /** True when the url's host is one of the verification hosts or a sub domain of one. */
    public boolean isFaceVerifyUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return false;
        for (String h : FACE_VERIFY_HOSTS) {
            if (host.equals(h) || host.endsWith("." + h)) return true;
        }
        return false;
    }

    /** A video request from a verification page. */
    public boolean isFaceVerifyRequest(WebView webView, WebChromeClient.FileChooserParams params, String acceptType) {
        if (webView == null || acceptType == null || !acceptType.contains("video")) return false;
        return isFaceVerifyUrl(webView.getUrl());
    }

    /** Single-file chooser of old web views: records a video when a video is asked for. */
    public boolean handleLegacyFileChooser(ValueCallback<Uri> callback, String acceptType, Activity activity) {
        if (callback == null || activity == null || acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        legacyCallback = callback;
        filePathsCallback = null;
        return startVideoCapture(activity);
    }

    /** Multi-file chooser: records a video for a verification page's video request. */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        if (callback == null || activity == null || params == null || params.getAcceptTypes() == null
                || params.getAcceptTypes().length == 0
                || !isFaceVerifyRequest(webView, params, params.getAcceptTypes()[0])) {
            return false;
        }
        filePathsCallback = callback;
        legacyCallback = null;
        return startVideoCapture(activity);
    }

    /**
     * Delivers the recorded video (or nothing, when cancelled) to the waiting page. Returns false
     * for other request codes.
     */
    public boolean receiveVideo(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) return false;
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        } else if (legacyCallback != null) {
            legacyCallback.onReceiveValue(uri);
        }
        filePathsCallback = null;
        legacyCallback = null;
        return true;
    }

    private boolean startVideoCapture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Front camera, as the verification films the user's face.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
            return true;
        } catch (Exception e) {
            filePathsCallback = null;
            legacyCallback = null;
            return false;
        }
    }
}
