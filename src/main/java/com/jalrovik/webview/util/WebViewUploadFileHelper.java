/*
 * Connects a WebView's file-upload request to Android camera, recorder and picker activities, and
 * returns the chosen Uri to the page. The host stores one callback with a setter (single Uri or
 * Uri array), calls an openImageActivity overload, and forwards its own onActivityResult here.
 * openImageActivity turns the accept type and capture hint into a method code, requestPermission
 * checks the camera permission, and selectMethod starts the matching intent under its own request
 * code. onActivityResult sorts results by that code and by which callback is set, answers the
 * callback once and clears it. imageUri is set when a capture is started and read back when the
 * result arrives.
 */
package com.jalrovik.webview.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.DirUtil;

import java.io.File;

public class WebViewUploadFileHelper {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private final String TAG = WebViewUploadFileHelper.class.getName();

    /* 拍照回调码 */
    private static final int CRAME_CHOOSER_RESULT_CODE = 10011;
    /* 录制视频回调码 */
    private static final int VIDEO_CHOOSER_RESULT_CODE = 20022;
    /* 录音回调码 */
    private static final int RECORD_CHOOSER_RESULT_CODE = 40044;
    /* 图片选择，不包含拍照回调码 */
    private static final int IMAGE_CHOOSER_RESULT_CODE = 30033;
    /* 文件选择，包含所有结果回调码(除1，2，3外均归属为Alltype) */
    private static final int ALL_MEDIA_CHOOSER_RESULT_CODE = 50055;

    /* 拍照 */
    private static final int CRAME_TYPE = 1;
    /* 录制视频 */
    private static final int VIDEO_TYPE = 2;
    /* 录音 */
    private static final int RECORD_TYPE = 3;
    /* 图片选择，不包含拍照 */
    private static final int IMAGE_CHOOSE_TYPE = 4;
    /* 文件选择，包含所有(除1，2，3外均归属为Alltype) */
    private static final int ALL_TYPE = 5;

    /* 低版本回调，返回单个 Uri */
    private ValueCallback<Uri> uploadMessage;
    /* 高版本回调，返回 Uri 数组 */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Host activity: it starts every intent, receives the results, and supplies the package name
     * for the FileProvider authority.
     */
    private Activity activity;
    /**
     * Output target of the last camera intent, set by takePhoto, openImageChooserActivity and
     * openFile just before launch. The result handlers fall back to it when the returned intent
     * has no data, because a capture written to EXTRA_OUTPUT may come back without a data Uri.
     */
    private Uri imageUri;

    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";
    private static final String AUDIO = "audio/*";

    /**
     * Hidden so that every instance gets an activity, which all launch methods dereference.
     */
    private WebViewUploadFileHelper() {
    }

    public WebViewUploadFileHelper(Activity activity) {
        this.activity = activity;
    }

    /***
     * 开始上传页面
     */
    public void openImageActivity(String acceptType, String capture) {

        Log.i(TAG, "acceptType : " + acceptType);
        Log.i(TAG, "capture : " + capture);

        int method;
        if (TextUtils.equals(acceptType, IMAGE) && TextUtils.equals(capture, "camera")) {
            method = CRAME_TYPE;
        } else if (TextUtils.equals(acceptType, VIDEO) && TextUtils.equals(capture, "camcorder")) {
            method = VIDEO_TYPE;
        } else if (TextUtils.equals(acceptType, AUDIO) && TextUtils.equals(capture, "microphone")) {
            // Audio recording starts at once and skips the permission check used by the other
            // branches.
            startRecord();
            return;
        } else if (TextUtils.equals(acceptType, IMAGE) && TextUtils.equals(capture, "")) {
            method = IMAGE_CHOOSE_TYPE;
        } else {
            // Any other accept/capture pair, such as video with an empty capture, starts nothing
            // and answers the stored callback with null.
            cancelCallback();
            return;
        }
        // Every branch that reaches this point asks for the camera permission, whichever activity
        // it will start.
        requestPermission(Manifest.permission.CAMERA, method);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openImageActivity(String[] acceptType, boolean isCaptureEnabled) {

        Log.i(TAG, "acceptType : " + acceptType);
        Log.i(TAG, "isCaptureEnabled : " + isCaptureEnabled);

        int method = ALL_TYPE;
        // Only element 0 of acceptType is examined, so the array must hold at least one element.
        if (TextUtils.equals(acceptType[0], IMAGE) && isCaptureEnabled) {
            method = CRAME_TYPE;
        } else if (TextUtils.equals(acceptType[0], VIDEO) && isCaptureEnabled) {
            method = VIDEO_TYPE;
        } else if (TextUtils.equals(acceptType[0], AUDIO) && isCaptureEnabled) {
            startRecord();
            return;
        } else if (TextUtils.equals(acceptType[0], IMAGE) && !isCaptureEnabled) {
            method = IMAGE_CHOOSE_TYPE;
        }
        requestPermission(Manifest.permission.CAMERA, method);
    }

    /**
     * Maps a method code to its launcher; any code outside 1 to 5 starts nothing and leaves the
     * callbacks untouched.
     */
    private void selectMethod(int method) {
        if (method == CRAME_TYPE) {
            takePhoto();
        } else if (method == VIDEO_TYPE) {
            recordVideo();
        } else if (method == RECORD_TYPE) {
            startRecord();
        } else if (method == IMAGE_CHOOSE_TYPE) {
            openImageChooserActivity();
        } else if (method == ALL_TYPE) {
            openFile();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The file is named after the current time in milliseconds inside the temp images
        // directory, whose parent folders are created on demand.
        String fileName = DirUtil.getTempImagesPath() + File.separator + System.currentTimeMillis() + ".jpg";// 保存到临时文件夹
        File imageFile = new File(fileName);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider", imageFile) : Uri.fromFile(imageFile);
        Intent openCameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the receiving camera app read the content Uri in imageUri.
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The result comes back through the host's onActivityResult with code 10011 and is handled
        // by choosePhotoBelow or choosePhotoAbove.
        activity.startActivityForResult(openCameraIntent, CRAME_CHOOSER_RESULT_CODE);
    }

    /**
     * 录像
     */
    private void recordVideo() {
        Intent recordVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        activity.startActivityForResult(recordVideoIntent, VIDEO_CHOOSER_RESULT_CODE);
    }

    /**
     * 录音
     */
    private void startRecord() {
        // No output Uri is supplied, so the recording's location can only come from the result
        // intent's data.
        Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        activity.startActivityForResult(recordIntent, RECORD_CHOOSER_RESULT_CODE);
    }

    /**
     * 图片选择，可拍照或从相册选取
     */
    private void openImageChooserActivity() {
        // Prepares the same camera output file as takePhoto, because the camera is offered as one
        // option in this chooser.
        String fileName = DirUtil.getTempImagesPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(fileName);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider", imageFile) : Uri.fromFile(imageFile);

        Intent cameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent fileIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Replaces the data given in the constructor with the same Uri and sets the
        // image-directory MIME type, so the pick target lists images.
        fileIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        // Gallery pick is the main target and the camera is added as an extra option. Both return
        // under code 30033, and choosePhoto* tells them apart by whether the result carries a data
        // Uri.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        activity.startActivityForResult(chooserIntent, IMAGE_CHOOSER_RESULT_CODE);
    }


    /**
     * 文件选择，可选择视频，图片，音频，照相
     */
    private void openFile() {
        String dirPath = DirUtil.getTempImagesPath();
        String fileName = dirPath + File.separator + System.currentTimeMillis() + ".jpg";// 保存到临时文件夹
        File imageFile = new File(fileName);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        imageFile) : Uri.fromFile(imageFile);

        Intent openCameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent recordVideoIntent = new Intent();
        recordVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);

        Intent fileIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The wildcard type widens the pick beyond images, while photo and video capture are
        // offered through the extra intents below.
        fileIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{openCameraIntent, recordVideoIntent});
        // Results for every option in this chooser arrive under 50055 and reach chooseMedia.
        activity.startActivityForResult(chooserIntent, ALL_MEDIA_CHOOSER_RESULT_CODE);
    }

    /**
     * 主动申请权限
     */
    private void requestPermission(String permission, final int method) {
        // The method code is captured in the callback, so the launch can be deferred until the
        // grant arrives.
        boolean isPermission = PermissionUtils.getInstance().checkPermission(activity, permission);
        if (!isPermission) {
            PermissionUtils.getInstance().doRequestPermission(activity, permission, new PermissionUtils.RequestPermissionCallBack() {
                @Override
                public void onDenied(String[] permissions) {
                    // A denial still answers the pending callback, so the page is not left waiting
                    // on an upload that will never start.
                    cancelCallback();
                }

                @Override
                public void onGranted() {
                    selectMethod(method);
                }
            });
        } else {
            selectMethod(method);
        }
    }

    /**
     * Answers whichever callbacks are pending with null and clears them, and does nothing when
     * neither is set.
     */
    private void cancelCallback() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * 回调方法，选择文件后的操作
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that this helper did not issue reach the default branch and are ignored,
        // so the host can forward every result here. When both callbacks are set, the single-Uri
        // one is served first.
        switch (requestCode) {
            case CRAME_CHOOSER_RESULT_CODE:
                if (null != uploadMessage) {
                    choosePhotoBelow(resultCode, data);
                } else if (null != uploadMessageAboveL) {
                    choosePhotoAbove(resultCode, data);
                } else {
                    return;
                }
                break;
            case VIDEO_CHOOSER_RESULT_CODE:
                if (null != uploadMessage) {
                    chooseVideoBelow(resultCode, data);
                } else if (null != uploadMessageAboveL) {
                    chooseVideoAbove(resultCode, data);
                }
                break;
            case RECORD_CHOOSER_RESULT_CODE:
                if (null != uploadMessage) {
                    chooseRecordBelow(resultCode, data);
                } else if (null != uploadMessageAboveL) {
                    chooseRecordAbove(resultCode, data);
                }
                break;
            case IMAGE_CHOOSER_RESULT_CODE:
                if (null != uploadMessage) {
                    choosePhotoBelow(resultCode, data);
                } else if (null != uploadMessageAboveL) {
                    choosePhotoAbove(resultCode, data);
                } else {
                    return;
                }
                break;
            case ALL_MEDIA_CHOOSER_RESULT_CODE:
                // This code is only delivered to the array callback; a pending single-Uri callback
                // is left as it is.
                if (null != uploadMessageAboveL) {
                    chooseMedia(resultCode, data);
                }
                break;
            default:
                break;
        }

    }

    private void chooseImagesAbove(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            Uri[] results = null;
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int index = 0; index < clipData.getItemCount(); index++) {
                    results[index] = clipData.getItemAt(index).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            uploadMessageAboveL.onReceiveValue(results);
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }

    private void chooseImagesBelow(int resultCode, Intent data) {
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }
        if (resultCode == Activity.RESULT_OK) {
            uploadMessage.onReceiveValue(result);
        } else {
            uploadMessage.onReceiveValue(Uri.EMPTY);
        }
        uploadMessage = null;
    }

    private void chooseMedia(int resultCode, Intent data) {
        Uri result = null;
        // data.getData() is used only on RESULT_OK with a non-null intent.
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();//获取到media的值
        }
        if (resultCode == Activity.RESULT_OK) {
            if (result == null) {
                // An OK result without a data Uri is taken to be a camera capture from the
                // chooser, so the prepared imageUri is sent.
                result = imageUri;
            }
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            // A cancel is reported as an empty array rather than null.
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }

    private void chooseRecordAbove(int resultCode, Intent data) {
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();//获取到录音的值
        }
        if (resultCode == Activity.RESULT_OK) {
            // The array always has one slot on success, filled with whatever data.getData()
            // returned.
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }

    private void chooseRecordBelow(int resultCode, Intent data) {
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();//获取到录音的值
        }
        if (resultCode == Activity.RESULT_OK) {
            uploadMessage.onReceiveValue(result);
        } else {
            // A cancelled single-Uri result is reported as Uri.EMPTY, while the photo handlers
            // report null.
            uploadMessage.onReceiveValue(Uri.EMPTY);
        }
        uploadMessage = null;
    }

    private void chooseVideoAbove(int resultCode, Intent data) {
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();//获取到视频的值
        }
        if (resultCode == Activity.RESULT_OK) {
            // Same rule as the recording handlers: one Uri on RESULT_OK, an empty array on cancel,
            // then the callback is cleared.
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }

    private void chooseVideoBelow(int resultCode, Intent data) {
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();//获取到视频的值
        }
        if (resultCode == Activity.RESULT_OK) {
            uploadMessage.onReceiveValue(result);
        } else {
            uploadMessage.onReceiveValue(Uri.EMPTY);
        }
        uploadMessage = null;
    }

    private void choosePhotoAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // The scan runs on every OK result, whether the photo came from the camera or the
            // gallery.
            updatePhotos();
            // Precedence is a non-null data Uri first, then imageUri. A gallery pick returns a
            // data Uri, while a camera capture to EXTRA_OUTPUT falls through to imageUri.
            if (null == data) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
            } else {
                Uri result = data.getData();
                if (null != result) {
                    Uri[] uris = new Uri[1];
                    uris[0] = result;
                    uploadMessageAboveL.onReceiveValue(uris);
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            }
        } else {
            // A cancel answers null here, unlike the empty array used by the video, recording and
            // media handlers.
            uploadMessageAboveL.onReceiveValue(null);
        }
        // Clearing the callback makes each callback single-use; a second result for the same
        // request finds it null and is skipped in onActivityResult.
        uploadMessageAboveL = null;

    }

    private void choosePhotoBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null == data) {
                // Same precedence as choosePhotoAbove: the data Uri when present, otherwise the
                // prepared imageUri.
                uploadMessage.onReceiveValue(imageUri);
            } else {
                Uri result = data.getData();
                if (null != result) {
                    uploadMessage.onReceiveValue(result);
                } else {
                    uploadMessage.onReceiveValue(imageUri);
                }
            }

        } else {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = null;
    }

    /**
     * 更新相册
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Points the media scanner at the camera output Uri so the new photo is picked up by the
        // media store.
        intent.setData(imageUri);
        activity.sendBroadcast(intent);
    }

    /**
     * Must be set before openImageActivity starts a picker, since the result handlers deliver only
     * to a callback that is already stored.
     */
    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    /**
     * Array-form counterpart of setUploadMessage; it is the only callback that ALL_MEDIA results
     * reach.
     */
    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }
}
