/*
 * Shared base for detection flows. It keeps the application context and a weak reference to the
 * hosting screen, and gives subclasses helpers for finishing that screen, base64 encoding and
 * sending local broadcasts, each of which tolerates a missing host or intent.
 */
package com.nearme.livingauth.megvii;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public abstract class DetectBase implements DetectImpl {
    protected Context mAppContext;
    /**
     * Weak, so a worker thread that still holds the flow does not keep a destroyed host alive.
     * Callers of getDetectActivity must therefore handle null.
     */
    private WeakReference<DetectActivityImpl> mActivity;

    public DetectBase(Context context, DetectActivityImpl activity) {
        mActivity = new WeakReference<>(activity);
        mAppContext = context.getApplicationContext();
    }

    /**
     * Uses NO_WRAP so the string has no line breaks. Any exception during encoding yields null
     * instead of propagating, and the result extra then carries null.
     */
    protected String base64(byte[] bytes) {
        try {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    protected void finishActivity() {
        DetectActivityImpl activityImpl = getDetectActivity();
        if (activityImpl != null) {
            activityImpl.finishActivity();
        }
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    protected DetectActivityImpl getDetectActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * Sends on the same in-process bus that the receivers in Living listen on. A null intent is
     * ignored.
     */
    protected void senBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
        }
    }
}
