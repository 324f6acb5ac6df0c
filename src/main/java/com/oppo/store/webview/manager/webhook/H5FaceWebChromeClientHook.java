/*
 * WebChromeClient hook that answers page camera and microphone requests with a bottom confirmation
 * dialog, routes file-chooser requests to image picking or to video capture, and confirms JS
 * alerts silently. onPermissionRequest stores the request, and grantPermissionType and
 * grantOrGoBack later read its origin. onShowFileChooser saves the WebView, callback, params and
 * first accept type, and verifyFace passes them on to the face-verify SDK. setVerifyHelper must be
 * called first, because chooser routing and most permission paths do nothing without the helper.
 */
package com.oppo.store.webview.manager.webhook;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.webview.R;
import com.oppo.store.webview.SelectImageActivityWrapper;
import com.oppo.store.webview.WBH5FaceVerifyHelper;
import com.oppo.store.webview.WBH5FaceVerifySDK;
import com.oppo.store.webview.manager.init.webhook.SimpleWebHook;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class H5FaceWebChromeClientHook extends SimpleWebHook {

    /**
     * Tag for the warnings logged when a permission request was already answered.
     */
    private static final String TAG = "H5FaceWebChromeClient";


    private Activity activity;
    /**
     * Single-Uri callback that verifyFace passes to the legacy SDK chooser handler.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Multi-Uri callback from the latest onShowFileChooser; verifyFace reuses it.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * Picker built from the activity in the constructor; it serves image and generic file choices.
     */
    public SelectImageActivityWrapper selectImageWrapper;

    /**
     * Set through setVerifyHelper; while it is null, chooser routing launches nothing.
     */
    private WBH5FaceVerifyHelper verifyHelper;

    /**
     * WebView from the latest chooser call; grantOrGoBack navigates it back when no permission
     * request is stored.
     */
    private WebView webView;
    private String acceptType;
    /**
     * Latest request from onPermissionRequest, kept after the dialog so its origin can be checked
     * and it can be granted later.
     */
    private PermissionRequest permissionRequest;
    private WebChromeClient.FileChooserParams fileChooserParams;

    public H5FaceWebChromeClientHook(final Activity activity) {
        super();
        this.activity = activity;
        selectImageWrapper = new SelectImageActivityWrapper(this.activity);
    }

    //权限使用场景枚举
    private enum PermissionType {
        VIDEO,                //相机权限
        AUDIO,               //麦克风权限
        VIDEO_AND_AUDIO,     //相机并麦克风权限
        NONE                 //无权限
    }

    // 获取权限中文描述
    private String getPermissionName(PermissionType type) {
        // NONE never arrives from handlePermissionRequest, which returns first; it would map to
        // the unknown label.
        switch (type) {
            case VIDEO:
                return "相机";
            case AUDIO:
                return "麦克风";
            case VIDEO_AND_AUDIO:
                return "相机和麦克风";
            default:
                return "未知";
        }
    }

    // 根据权限类型判断当前场景
    private PermissionType getPermissionType(String[] resources) {
        // Resources other than video and audio capture are ignored: [VIDEO_CAPTURE, MIDI_SYSEX]
        // gives VIDEO, and an empty array gives NONE.
        boolean hasVideo = false;
        boolean hasAudio = false;
        for (String resource : resources) {
            switch (resource) {
                case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                    hasVideo = true;
                    break;
                case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                    hasAudio = true;
                    break;
                default:
                    break;
            }
        }

        // Both flags take precedence, so video and audio in either order give VIDEO_AND_AUDIO.
        if (hasVideo && hasAudio) {
            return PermissionType.VIDEO_AND_AUDIO;
        }
        if (hasVideo) {
            return PermissionType.VIDEO;
        }
        if (hasAudio) {
            return PermissionType.AUDIO;
        }
        return PermissionType.NONE;
    }

    private void handlePermissionRequest(PermissionRequest request) {
        // A null origin shows a placeholder site label in the dialog text.
        String origin = request.getOrigin() != null ? request.getOrigin().toString() : "未知网站";
        PermissionType type = getPermissionType(request.getResources());
        // Requests for neither camera nor microphone get no dialog and are neither granted nor
        // denied here.
        if (type == PermissionType.NONE) {
            return;
        }
        showPermissionDialog(origin, type, request);
    }

    private void showPermissionDialog(String origin, PermissionType type, PermissionRequest request) {
        // The message format takes the quoted origin and the resource label as its two arguments.
        String content = activity.getString(
                R.string.webbrowser_permission_dialog_content,
                "\"" + origin + "\"",  // 添加双引号
                getPermissionName(type)
        );

        // The dialog is not cancelable, so the user must press a button; confirm delegates to
        // grantPermissionType, and the web request itself is granted only in grantOrGoBack.
        new COUIAlertDialogBuilder(activity)
                .setTitle(content)
                .E0(Gravity.BOTTOM)  // 设置为底部显示
                .setPositiveButton(R.string.webbrowser_permission_dialog_confirm, (dialog, option) -> {
                    dialog.dismiss();
                    grantPermissionType(type);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, option);})
                .setNegativeButton(R.string.webbrowser_permission_dialog_cancel, (dialog, option) -> {
                    dialog.dismiss();
                    if (null != request) {
                        // deny on a request that was already answered throws
                        // IllegalStateException, which is logged and swallowed so the dialog still
                        // closes.
                        try {
                            request.deny();
                        } catch(IllegalStateException e){
                            LogUtils.INSTANCE.w(TAG, "PermissionRequest already handled "
                                    + "  Exception= " + e.toString());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, option);})
                .setCancelable(false)
                .show();
    }

    /**
     * Grants every resource of the stored request only when the SDK treats its origin as a
     * face-verify URL; a stored request with a null origin does nothing; with no stored request,
     * the last chooser's WebView goes back if it has history.
     */
    public void grantOrGoBack() {
        if (null != permissionRequest && null != permissionRequest.getOrigin()) {
            if (WBH5FaceVerifySDK.getInstance().isFaceVerifyUrl(permissionRequest.getOrigin().toString())) {
                try {
                    permissionRequest.grant(permissionRequest.getResources());
                } catch(IllegalStateException e){
                    LogUtils.INSTANCE.w(TAG, "PermissionRequest already handled when granting "
                            + "  Exception= " + e.toString());
                }
                permissionRequest.getOrigin();
            }
        } else if (permissionRequest == null) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    private void grantPermissionType(final PermissionType type) {
        switch (type) {
            case VIDEO:
                if (null != verifyHelper) {
                    if (null == permissionRequest.getOrigin() || !WBH5FaceVerifySDK.getInstance().isFaceVerifyUrl(permissionRequest.getOrigin().toString())) {
                        verifyHelper.requestCameraPermission();
                    } else {
                        verifyHelper.requestFaceVerifyPermission(true, false);
                    }
                }
                break;
            case AUDIO:
                verifyHelper.requestAudioPermission();
                break;
            case VIDEO_AND_AUDIO:
                if (null != verifyHelper) {
                    verifyHelper.startVideoCapture("video/*", false);
                }
                break;
        }
    }

    /**
     * Call this before chooser or permission callbacks arrive, or they will not reach the helper.
     */
    public void setVerifyHelper(WBH5FaceVerifyHelper verifyHelper) {
        this.verifyHelper = verifyHelper;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String m, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        permissionRequest = request;
        handlePermissionRequest(request);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.webView = webView;
        this.filePathsCallback = valueCallback;
        this.fileChooserParams = fileChooserParams;
        if (verifyHelper != null && fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
            if (TextUtils.isEmpty(acceptType)) {
                selectImageWrapper.setFilePathsCallback(valueCallback);
                selectImageWrapper.openFileChooser();
            } else if (acceptType.contains("image")) {
                selectImageWrapper.setFilePathsCallback(valueCallback);
                selectImageWrapper.selectImage();
            } else if (acceptType.contains("video")) {
                // The SDK decides from the view, params and type whether this capture is a
                // face-verify request, and the helper receives that flag.
                boolean isXiaocang = WBH5FaceVerifySDK.getInstance().isFaceVerifyRequest(webView, fileChooserParams, acceptType);
                if (null != verifyHelper) {
                    verifyHelper.setFaceVerify(isXiaocang);
                    verifyHelper.setFilePathsCallback(valueCallback);
                    verifyHelper.startVideoCapture(acceptType, false);
                }
            } else {
                selectImageWrapper.setFilePathsCallback(valueCallback);
                selectImageWrapper.openFileChooser();
            }
        }
        return true;
    }

    /**
     * With isUistype true, the stored single-Uri callback and accept type go to the SDK's legacy
     * handler; otherwise the saved WebView, multi-Uri callback and params go to the SDK's current
     * handler. The result is that handler's boolean.
     */
    public boolean verifyFace(boolean isUistype) {
        if (isUistype) {
            if (WBH5FaceVerifySDK.getInstance().handleLegacyFileChooser(filePathCallback, acceptType, activity)) {
                return true;
            }
        } else {
            if (WBH5FaceVerifySDK.getInstance().handleFileChooser(webView, filePathsCallback, activity, fileChooserParams)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
