package com.oppo.community.core.service.web.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its activity weakly, so pending messages do not keep a finished
 * activity alive. {@link #getReference()} returns null once the activity is gone or finishing.
 */
public class WeakActivityHandler<T extends Activity> extends Handler {

    private final WeakReference<T> activityReference;

    public WeakActivityHandler(T activity) {
        super(Looper.getMainLooper());
        activityReference = new WeakReference<>(activity);
    }

    /** The activity, or null when it has been collected or is finishing. */
    public T getReference() {
        T activity = activityReference.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
