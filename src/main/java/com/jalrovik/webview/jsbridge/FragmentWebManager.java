/*
 * Gives fragments access to the application context and to the current Activity, which is held
 * only weakly. The host keeps the Activity fresh by calling onHostResume and onHostDestroy. The
 * manager also carries a JS callback and an int id set by its owner.
 */
package com.jalrovik.webview.jsbridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 该实例类用来提供给Fragment 访问希望获得的资源
 */

public class FragmentWebManager {

    public interface CallJsCallback {
        public void onCallJsCallback(String jsData);
    }


    /**
     * Stays null until onHostResume runs and again after onHostDestroy.
     */
    @Nullable
    private WeakReference<Activity> mWeakReferenceActivity;

    private CallJsCallback callJsCallback;

    /**
     * Plain value that setHashCode assigns; it reads 0 until it is set.
     */
    private int hashCode;

    //获取ApplicationContext
    private final Context mApplicationContext;

    /**
     * Only the application context is kept, so holding this manager does not keep the passed
     * Context alive.
     */
    public FragmentWebManager(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    //当前的Activity
    @Nullable
    public Activity getCurrentActivity() {
        // Null before any resume, after destroy, or once the Activity has been collected.
        if (mWeakReferenceActivity == null) {
            return null;
        }
        return mWeakReferenceActivity.get();
    }

    public CallJsCallback getCallJsCallback() {
        return callJsCallback;
    }

    public int getHashCode() {
        return hashCode;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Safe to call more than once or before any resume.
     */
    public void onHostDestroy() {
        if (mWeakReferenceActivity != null) {
            mWeakReferenceActivity.clear();
        }
        this.mWeakReferenceActivity = null;
    }

    public void onHostResume(Activity activity) {
        mWeakReferenceActivity = new WeakReference<>(activity);
    }

    public void setCallJsCallback(CallJsCallback callJsCallback) {
        this.callJsCallback = callJsCallback;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
