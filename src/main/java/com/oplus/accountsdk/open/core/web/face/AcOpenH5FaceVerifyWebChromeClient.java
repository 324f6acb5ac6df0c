/*
 * Runs the face-verification side of a WebView page. It answers two kinds of page request: WebView
 * camera permission requests, which take the TRTC path, and file-chooser requests, which go to the
 * camera, the crop screen or the old face-verify SDK path. The constructor registers four
 * activity-result launchers up front, because AndroidX requires registration before the fragment
 * is started. The results come back asynchronously to onPermissionResult, onSettingsResult, the
 * camera callback and onSelectImageResult. Those callbacks read the fields stored earlier by
 * onPermissionRequest, onShowFileChooser and enterFaceVerify: pendingRequest, filePathCallback,
 * webView, fileChooserParams, trtcEnabled and belowApi21.
 */
package com.oplus.accountsdk.open.core.web.face;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.open.AcOpencoreAvatarTrace;
import com.oplus.accountsdk.open.R;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.utils.AcPhotoPathUtil;
import com.oplus.accountsdk.open.core.web.fragment.AcOpenWebViewFragment;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.webview.util.AccountLogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;

/**
 * Requests this class does not take over fall through to the base client's handling through super
 * calls.
 */
public class AcOpenH5FaceVerifyWebChromeClient extends BaseWebViewFragment.AccountWebChromeClientInner {

    private static final String LOG_TAG = "H5FaceVerifyWebChromeClient";
    /**
     * Host fragment, used for launcher registration, the activity behind permission checks and
     * dialogs, and the context for temp photo paths and traces.
     */
    private final AcOpenWebViewFragment fragment2;
    private ValueCallback<Uri> fileUriCallback;
    private String pendingFilePath;
    /**
     * Set by each onShowFileChooser call. Every chooser outcome, success or failure, is reported
     * through it, and the notify methods do nothing while it is still null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ActivityResultLauncher permissionLauncher;
    private ActivityResultLauncher settingsLauncher;
    /**
     * Latest WebView permission request, kept so it can be granted or denied after the
     * asynchronous Android permission flow finishes.
     */
    private PermissionRequest pendingRequest;
    private ActivityResultLauncher<Intent> cameraLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    /**
     * Assigned only in onShowFileChooser. cropPhoto and the TRTC back-navigation read it later.
     */
    private WebView webView;
    private WebChromeClient.FileChooserParams fileChooserParams;

    private String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    /**
     * Mode saved by enterFaceVerify so the later permission and settings callbacks resume the same
     * path; the TRTC path is the default.
     */
    private boolean trtcEnabled = true;
    private boolean belowApi21;

    public AcOpenH5FaceVerifyWebChromeClient(@NonNull AcOpenWebViewFragment fragment) {
        super(fragment);
        this.fragment2 = fragment;

        // 相机权限申请
        permissionLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult);
        // 权限设置
        settingsLauncher = fragment2.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSettingsResult);
        // 相机拍照
        cameraLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        AccountLogUtil.info(LOG_TAG, "receiver camera take image, activityResultCode = "
                                + (activityResult != null ? activityResult.getResultCode() : 0));
                        if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                            // 因为拍出来大图后, 在此进行裁剪, 所以通知的文件和输出路径一致
                            cropPhoto(AcPhotoPathUtil.getTempPhotoUri(fragment.getContext()), true);
                        } else {
                            notifyChooseFileFail();
                        }
                    }
                }
        );
        // Crop results are routed to onSelectImageResult, which decides whether to deliver,
        // copy-and-crop, or fail.
        cropLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSelectImageResult(fragment, result));
    }
    /**
     * Builds the crop intent through AcPhotoPathUtil and launches it. Any exception while building
     * or launching is turned into a null chooser result, so the page's callback is still answered.
     */
    private void cropPhoto(Uri mUri, boolean isCameraInternal) {
        try {
            Intent intent = AcPhotoPathUtil.createCropIntent(webView.getContext(), mUri, isCameraInternal);
            cropLauncher.launch(intent);
        } catch (Exception e) {
            AccountLogUtil.error(LOG_TAG, "cropPhoto error " + e.getLocalizedMessage());
            notifyChooseFileFail();
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can switch the camera on
     * after refusing it permanently.
     */
    private void openAppSettings() {
        Uri uri = Uri.fromParts("package", fragment2.requireActivity().getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);

        // Launching an intent no activity can handle would throw, so when nothing resolves, the
        // web request is denied immediately instead.
        if (fragment2.requireActivity().getPackageManager().resolveActivity(intent, 0) != null) {
            settingsLauncher.launch(intent);
        } else {
            denyPermission();
        }
    }

    private void onPermissionResult(Boolean isGranted) {
        // On a grant, the path is chosen from the mode enterFaceVerify stored. On a refusal, an
        // explanatory dialog is shown instead of denying at once.
        if (isGranted) {
            tracePermissionResult(true);

            if (trtcEnabled) {
                enterTrtcFaceVerify();
            } else {
                enterOldFaceVerify(belowApi21);
            }
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * The settings screen's result code says nothing about the permission, so it is read again
     * here. With TRTC off the old face verify is entered. Otherwise the pending web request is
     * granted only when its origin is a face-verify origin, and denied if not.
     */
    private void onSettingsResult(ActivityResult result) {
        boolean isGranted = checkPermission2(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            if (!trtcEnabled) {
                enterOldFaceVerify(belowApi21);
            } else if (pendingRequest != null && pendingRequest.getOrigin() != null) {
                if (AcOpenWBH5FaceVerifySDK.getInstance().isFaceVerifyOrigin(pendingRequest.getOrigin().toString())) {
                    pendingRequest.grant(pendingRequest.getResources());
                    pendingRequest.getOrigin();
                } else {
                    pendingRequest.deny();
                }
            }

            // The trace records that the Android permission was granted, whatever happened to the
            // web request.
            tracePermissionResult(true);
        } else {
            denyPermission();
        }
    }

    /**
     * Handles the crop screen's result by comparing the returned URI's path with the temp photo
     * path. For example, if the temp path is /x/tmp.jpg and the result is /x/tmp.jpg, that URI is
     * delivered as is. If it is some other path, that content is copied into the temp file and
     * cropped again. If the result has no data URI, the temp URI is delivered.
     */
    private void onSelectImageResult(AcOpenWebViewFragment fragment, ActivityResult activityResult) {
        AccountLogUtil.info(LOG_TAG, "receiver select image, activityResultCode = "
                + (activityResult != null ? activityResult.getResultCode() : 0));
        if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
            Uri defTempFile = AcPhotoPathUtil.getTempPhotoUri(fragment.getContext());
            Intent data = activityResult.getData();
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String path = uri.getPath();
                AccountLogUtil.info(LOG_TAG, "result path = " + path + "\n defTempFile = " + defTempFile.getPath());
                if (path.equals(defTempFile.getPath())) {
                    // 是拍照结果, 结果就是原图片结果，是大图
                    notifyChooseFileResult(uri);
                } else {
                    //相册, 拷贝并进行裁剪用记一个小文件.
                    File localFile = AcPhotoPathUtil.getTempPhotoFile(fragment.getContext());
                    try {
                        // The copy comes first so the second crop reads from the local temp file.
                        // A failed copy is reported as a null result.
                        AcPhotoPathUtil.copyUriToFile(fragment.getContext(), uri, localFile);
                        cropPhoto(defTempFile, true);
                    } catch (IOException e) {
                        AccountLogUtil.error(LOG_TAG, "copyUriToFile error = " + e.getMessage());
                        notifyChooseFileFail();
                    }
                }
            } else {
                notifyChooseFileResult(defTempFile);
            }
        } else {
            notifyChooseFileFail();
        }
    }

    /**
     * A null value tells the WebView that the chooser ended with no file.
     */
    private void notifyChooseFileFail() {
        AccountLogUtil.info(LOG_TAG, "notifyChooseFileFail = " + filePathCallback);
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

    private void notifyChooseFileResult(Uri uri) {
        AccountLogUtil.info(LOG_TAG, "notifyChooseFileResult = " + uri);
        // The WebView callback takes an array, so the single chosen URI is wrapped in a
        // one-element array.
        Uri[] uris = {uri};
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
        }
    }

    /**
     * Denies the stored web request when one with an origin exists. The false trace is recorded
     * even when there is nothing to deny.
     */
    private void denyPermission() {
        if (pendingRequest != null && pendingRequest.getOrigin() != null) {
            pendingRequest.deny();
        }

        tracePermissionResult(false);
    }


    /**
     * 人脸识别入口
     * @param trtc 是否trtc
     * @param below21 是否小于 21
     */
    private void enterFaceVerify(Boolean trtc,Boolean below21) {
        // The mode is stored before anything else, because when permission is missing the answer
        // arrives later in onPermissionResult, which reads these fields. Example:
        // onPermissionRequest calls with (true, false), so after a grant enterTrtcFaceVerify runs.
        this.trtcEnabled = trtc;
        this.belowApi21 = below21;
        boolean gent  = checkPermission2(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        AccountLogUtil.debug(LOG_TAG,"gent = " + gent);
        if (gent) {
            AccountLogUtil.debug(LOG_TAG,"trtc = " + trtc);
            if (trtc) {
                enterTrtcFaceVerify();
            } else {
                enterOldFaceVerify(below21);
            }
        } else {
            permissionLauncher.launch(CAMERA_PERMISSION);
        }
    }

    /**
     * A non-cancelable dialog, so the user must pick a button and the pending request always
     * reaches a grant or deny path.
     */
    private void showPermissionDeniedDialog() {
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            // While the system can still show a rationale, the permission is asked for again. Once
            // it can't, the prompt would not appear, so the settings screen is opened instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment2.requireActivity(), CAMERA_PERMISSION)) {
                permissionLauncher.launch(CAMERA_PERMISSION);
            } else {
                openAppSettings();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };

        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            // Cancelling resets the face-verify SDK singleton before the web request is denied.
            AcOpenWBH5FaceVerifySDK.getInstance().reset();

            denyPermission();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };

        new COUIAlertDialogBuilder(fragment2.requireActivity())
                .setCancelable(false)
                .setTitle(R.string.ac_open_verify_sys_permission_dialog_title_denied)
                .setMessage(R.string.ac_open_verify_sys_permission_dialog_content_denied)
                .setPositiveButton(R.string.ac_open_verify_sys_permission_dialog_positive, positiveListener)
                .setNegativeButton(R.string.ac_open_verify_sys_permission_dialog_negative, negativeListener)
                .show();
    }

    /**
     * Reports the camera-permission outcome as the text "true" or "false" under a new trace id
     * built from the configured app id. Without a config, only a log line is written.
     */
    private void tracePermissionResult(Boolean result) {
        AccountLogUtil.info(LOG_TAG, "tracePermissonResult " + result);
        AcOpenCoreConfig config = AcOpenConfigManager.getInstance().getConfig();
        if (config != null) {
            String traceId = AcBaseTraceHelper.createTraceId(config.getAppI());
            AcOpenCoreTraceManager.getInstance(fragment2.getContext()).reportEnd(config.getAppI(), traceId, AcOpencoreAvatarTrace.cameraPermissionTrace(fragment2.getContext().getPackageName(),String.valueOf(result)));
        } else {
            AccountLogUtil.info(LOG_TAG, "upload permission is fail config is null");
        }
    }

    /**
     * Check permission of application.
     *
     * @param permission 权限  android.Manifest.permission
     * @return permission Status
     */
    public int checkPermission2(String permission) {
        int permissionResult;
        // From API 23 the runtime grant is checked. On older releases the package manager reports
        // the install-time grant. Either way the result is PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionResult = ContextCompat.checkSelfPermission(fragment2.requireActivity(), permission);
            AccountLogUtil.debug(LOG_TAG,"checkSdkPermission >=23 $permissionResult permission=$permission");
        } else {
            PackageManager packageManager = fragment2.requireActivity().getPackageManager();
            permissionResult = packageManager.checkPermission(permission, fragment2.requireActivity().getPackageName());
            AccountLogUtil.debug(LOG_TAG,"checkSdkPermission <23 =$permissionResult permission=$permission");
        }
        return permissionResult;
    }

    /**
     * 进入旧版的人脸识别
     * @param below21 是否21
     * @return 是否
     */
    public boolean enterOldFaceVerify(boolean below21) {
        AccountLogUtil.debug(LOG_TAG,"enterOldFaceVerify");
        // Below API 21 the SDK is given the single-URI callback. Otherwise it gets the WebView,
        // the array callback and the chooser params from onShowFileChooser. The method returns
        // true only when the SDK reports that it started.
        if (below21) {
            if (AcOpenWBH5FaceVerifySDK.getInstance().startFaceVerifyBelow21(fileUriCallback, pendingFilePath, fragment2.requireActivity())) {
                return true;
            }
        } else {
            if (AcOpenWBH5FaceVerifySDK.getInstance().startFaceVerify(webView, filePathCallback, fragment2.requireActivity(), fileChooserParams)) {
                return true;
            }
        }
        return false;
    }

    public void openCamera(Context context) {
        // This path does not ask for the permission: without the camera grant, the chooser is
        // simply answered with null.
        if (!(checkPermission2(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED)) {
            AccountLogUtil.debug(LOG_TAG, "openCamera no CAMERA_PERMISSION");
            notifyChooseFileFail();
            return;
        }

        // EXTRA_OUTPUT makes the camera write the full-size image to the shared temp URI, which
        // the camera callback then crops.
        Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, AcPhotoPathUtil.getTempPhotoUri(context));
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraLauncher.launch(camera);
    }

    /**
     * 进入 TRTC 人脸识别，授予待处理的权限请求
     */
    public void enterTrtcFaceVerify() {

        AccountLogUtil.info(LOG_TAG,"enterTrtcFaceVerify");

        if (pendingRequest != null && pendingRequest.getOrigin() != null) {

            AccountLogUtil.debug(LOG_TAG,"enterTrtcFaceVerify getOrigin()!=null");

            // All resources in the request are granted together, but only for an origin the SDK
            // recognises as face-verify; any other origin is denied.
            if (AcOpenWBH5FaceVerifySDK.getInstance().isFaceVerifyOrigin(pendingRequest.getOrigin().toString())) {
                AccountLogUtil.debug(LOG_TAG,"enterTrtcFaceVerify 授权成功");
                pendingRequest.grant(pendingRequest.getResources());
                pendingRequest.getOrigin();
                AccountLogUtil.debug(LOG_TAG,"enterTrtcFaceVerify 授权成功   end ~~~~~");
            } else {
                AccountLogUtil.debug(LOG_TAG,"enterTrtcFaceVerify 授权成识别");
                pendingRequest.deny();
            }
        } else {
            // With no pending request at all, the WebView goes back a page if it can. A request
            // without an origin is left untouched.
            if (pendingRequest == null) {
                AccountLogUtil.debug(LOG_TAG,"enterTrtcFaceVerify request==null");
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }

    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // 实现确认对话框, 不显示直接让其的结果默认ture 不用弹框
        jsResult.confirm();
        // Returning true tells the WebView the dialog was handled, so it shows none of its own.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Requests without an origin or resources are returned from without being granted or
        // denied here.
        if (request == null || request.getOrigin() == null) {
            AccountLogUtil.info(LOG_TAG, "onPermissionRequest request == null || request.getOrigin() == null");
            return;
        }

        if (request.getResources() == null || request.getResources().length == 0) {
            AccountLogUtil.info(LOG_TAG, "request.getResources() == null || request.getResources().length == 0");
            return;
        }

        // The request is stored before its type is checked, so a non-camera request becomes
        // pendingRequest but is neither granted nor denied in this method.
        pendingRequest = request;
        // Only the first resource decides the path. Example: [VIDEO_CAPTURE, AUDIO_CAPTURE] enters
        // the TRTC path, and a grant there passes both resources.
        String permission = request.getResources()[0];
        AccountLogUtil.debug(LOG_TAG, "onPermissionRequest 发起授权请求 " + request.getOrigin() + "  " + permission);
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission) || CAMERA_PERMISSION.equals(permission)) {
            AccountLogUtil.debug(LOG_TAG, "onPermissionRequest 发起授权请求 " + request.getOrigin() + "  " + permission);
            if (fragment2 != null) {
                // 申请TRTC相机权限
                enterFaceVerify(true,false);
            }
        }

    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // These three are kept for the later camera, crop and old-SDK steps, which run after this
        // method returns.
        this.webView = webView;
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;

        boolean isHasImage = false;
        boolean isCapture = false;

        boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();

        if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {

            for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                String acceptType = fileChooserParams.getAcceptTypes()[i];
                AccountLogUtil.debug(LOG_TAG, "onShowFileChooser---- " + i + " acceptType = " + acceptType);

                if (acceptType.contains("image")) {
                    isHasImage = true;
                }
                if ("image/camera".equals(acceptType)) {
                    isCapture = true;
                }
            }
        }

        if (isCapture) {
            if (isCaptureEnabled) {
                openCamera(webView.getContext());
            } else {
                notifyChooseFileFail();
            }
            // Returning true commits this client to answering filePathCallback later, which every
            // branch does through the notify methods or the SDK.
            return true;
        }

        if (isHasImage) {
            cropPhoto(AcPhotoPathUtil.getTempPhotoUri(fragment2.getContext()), false);
            return true;
        }

        // Only the first accept type is given to the SDK check. When the SDK claims the chooser,
        // it takes the callback and the old face-verify path starts.
        if (AcOpenWBH5FaceVerifySDK.getInstance().isFaceVerifyFileChooser(webView, fileChooserParams, fileChooserParams.getAcceptTypes()[0])) {
            AcOpenWBH5FaceVerifySDK.getInstance().setFilePathCallback(filePathCallback);
            if (fragment2 != null) {
                // 申请老版本相机权限
                enterFaceVerify(false,false);
            }
            return true;
        }

        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

}
