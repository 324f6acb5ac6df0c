/*
 * Grants a web page's camera and microphone requests after the runtime permission check, and
 * records videos for the page's file chooser. Page requests go through request, which hands an
 * already granted set straight to onRequestPermissionsResult; videos go through startVideoCapture.
 * The hosting screen must forward its permission and activity results to the two result methods. A
 * full grant for a page request goes to the hook's grantOrGoBack. A capture goes to the hook's
 * face verification when faceVerify is set, or else to a plain camera intent whose result reaches
 * the page through deliver, which clears the callback so one request gets one answer.
 */
package com.oppo.store.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oppo.store.webview.manager.webhook.H5FaceWebChromeClientHook;

/**
 * Runtime permissions and video capture for the web page's camera requests. Face verification
 * pages go through WBH5FaceVerifySDK (via the chrome client hook); other pages get a plain video
 * capture whose result goes to the page's file chooser callback.
 */
public class WBH5FaceVerifyHelper {

    /**
     * The request codes come back through the two result methods and differ from VIDEO_REQUEST,
     * which onActivityResult checks first.
     */
    public static final int REQUEST_CAMERA = 0x21;
    public static final int REQUEST_FACE_VERIFY = 0x22;
    public static final int REQUEST_AUDIO = 0x23;
    public static final int REQUEST_VIDEO_CAPTURE = 0x24;
    /**
     * Request code of the plain capture that capture starts.
     */
    public static final int VIDEO_RESULT = 0x25;

    private final Activity activity;
    private final H5FaceWebChromeClientHook hook;
    /**
     * When set, capture first offers the capture to the hook's face verification.
     */
    private boolean faceVerify;
    /**
     * The page's pending chooser callback; deliver clears it after one answer.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    /** Whether the pending capture used the single-file chooser. */
    private boolean pendingLegacy;

    public WBH5FaceVerifyHelper(Activity activity, H5FaceWebChromeClientHook hook) {
        this.activity = activity;
        this.hook = hook;
    }

    public void setFaceVerify(boolean faceVerify) {
        this.faceVerify = faceVerify;
    }

    public void setFilePathsCallback(ValueCallback<Uri[]> callback) {
        this.filePathsCallback = callback;
    }

    /** Camera permission for a web page's camera request; granted requests go back to the page. */
    public void requestCameraPermission() {
        request(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /** Microphone permission for a web page's audio request. */
    public void requestAudioPermission() {
        request(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
    }

    /** Camera and, when asked, microphone permission for a verification page. */
    public void requestFaceVerifyPermission(boolean withCamera, boolean withAudio) {
        String[] permissions;
        // Both flags false still asks for the camera, because the last branch covers both
        // remaining cases.
        if (withCamera && withAudio) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else if (withAudio) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA};
        }
        // All three sets share one code, so onRequestPermissionsResult treats them alike.
        request(permissions, REQUEST_FACE_VERIFY);
    }

    /** Records a video for the page, asking for the camera first when it is not granted yet. */
    public void startVideoCapture(String acceptType, boolean legacy) {
        // Stored before the early exits, so a capture made now or after the permission result
        // passes it to the hook.
        pendingLegacy = legacy;
        if (activity == null) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes to onRequestPermissionsResult under REQUEST_VIDEO_CAPTURE, which
            // then captures or answers the page with null.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_CAPTURE);
            return;
        }
        capture();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant needs at least one result with every entry granted, so an empty array (a
        // cancelled dialog) counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
            case REQUEST_AUDIO:
            case REQUEST_FACE_VERIFY:
                // On denial the hook is not called at all; it hears only of a full grant.
                if (granted && hook != null) {
                    hook.grantOrGoBack();
                }
                break;
            case REQUEST_VIDEO_CAPTURE:
                // The retried capture reads pendingLegacy from the earlier startVideoCapture call.
                if (granted) {
                    capture();
                } else {
                    deliver(null);
                }
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK matches its own request code first; only other codes reach the plain capture
        // branch.
        if (WBH5FaceVerifySDK.getInstance().receiveVideo(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == VIDEO_RESULT) {
            // A cancelled capture or missing data delivers null, which ends the page's chooser
            // request with no file.
            Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
            deliver(uri);
        }
    }

    private void capture() {
        // When the hook accepts, it handles the capture and no plain camera intent starts.
        if (faceVerify && hook != null && hook.verifyFace(pendingLegacy)) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // Starting throws when no app handles the intent, and the page then gets null rather
            // than waiting.
            activity.startActivityForResult(intent, VIDEO_RESULT);
        } catch (Exception e) {
            deliver(null);
        }
    }

    private void deliver(Uri uri) {
        if (filePathsCallback != null) {
            // The single uri is wrapped in a one-element array, as the chooser callback takes an
            // array.
            filePathsCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathsCallback = null;
        }
    }

    private void request(String[] permissions, int code) {
        if (activity == null) return;
        boolean all = true;
        for (String p : permissions) {
            // One missing permission is enough to show the system dialog for the whole set.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        if (all) {
            // Everything is already held, so the result method runs at once with a one-entry grant
            // array and follows the same path as after a dialog.
            onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            ActivityCompat.requestPermissions(activity, permissions, code);
        }
    }
}
