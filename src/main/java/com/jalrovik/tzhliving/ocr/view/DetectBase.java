/*
 * Shared base for detection helpers: holds the hosting activity weakly and the application context
 * strongly, and offers Base64 encoding, finishing the host and local broadcasting.
 */
package com.jalrovik.tzhliving.ocr.view;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public abstract class DetectBase implements DetectImpl {
    /**
     * Weak so the helper does not keep a finished activity alive; callers must handle
     * getDetectActivity returning null.
     */
    private final WeakReference<DetectActivityImpl> mActivity;
    protected Context mAppContext;

    public DetectBase(Context context, DetectActivityImpl detectActivity) {
        this.mActivity = new WeakReference(detectActivity);
        this.mAppContext = context.getApplicationContext();
    }

    protected String base64(byte[] array) {
        try {
            // NO_WRAP yields one line without newline characters; any exception thrown during
            // encoding becomes a null result.
            return Base64.encodeToString(array, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    protected void finishActivity() {
        DetectActivityImpl detectActivity = getDetectActivity();
        if (detectActivity != null) {
            detectActivity.finishActivity();
        }
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    protected DetectActivityImpl getDetectActivity() {
        if (mActivity != null) {
            return mActivity.get();
        }
        return null;
    }

    /**
     * Local broadcasts reach only receivers registered in this app process; a null intent is
     * ignored.
     */
    protected void senBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
        }
    }
}
