package com.oppo.store.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Opens the system picker for a web page's file input and hands the chosen files to the page's
 * file chooser callback (through onActivityResult of the hosting screen).
 */
public class SelectImageActivityWrapper {

    public static final int REQUEST_SELECT_IMAGE = 0x31;
    public static final int REQUEST_CHOOSE_FILE = 0x32;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathsCallback;

    public SelectImageActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public void setFilePathsCallback(ValueCallback<Uri[]> callback) {
        this.filePathsCallback = callback;
    }

    /** Any file type. */
    public void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        start(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }

    /** Images from the gallery. */
    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, REQUEST_SELECT_IMAGE);
    }

    /** Returns true when the result belonged to a pick started here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_IMAGE && requestCode != REQUEST_CHOOSE_FILE) return false;
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        deliver(uri == null ? null : new Uri[]{uri});
        return true;
    }

    private void start(Intent intent, int requestCode) {
        if (activity == null) {
            deliver(null);
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            deliver(null);
        }
    }

    private void deliver(Uri[] uris) {
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(uris);
            filePathsCallback = null;
        }
    }
}
